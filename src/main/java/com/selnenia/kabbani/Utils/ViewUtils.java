/*
 * Converts density-independent pixels to whole screen pixels using the context's display metrics,
 * rounded to the nearest value; e.g. 16 dp at density 2.0 gives 32 px.
 */
package com.selnenia.kabbani.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class ViewUtils {


    public static int convertDpToPixels(Context context, int size) {

        Resources resources = context.getResources();
        int height = Math.round(TypedValue.
                applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, resources.getDisplayMetrics()));
        return height;
    }
}
