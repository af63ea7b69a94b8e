/*
 * Reads the size once, in pixels, at construction and applies it to all four sides of each item.
 */
package com.selnenia.kabbani.survey.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same space, read from a dimension resource, around every grid cell.
 */
public class GridItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridItemSpaceDecoration(Context context, @DimenRes int spacingRes) {
        spacing = context.getResources().getDimensionPixelSize(spacingRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring cells each add this space, so with 8 px the gap between two cells is 16 px
        // and the margin at the edge is 8 px.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
