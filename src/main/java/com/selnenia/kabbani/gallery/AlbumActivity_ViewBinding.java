/*
 * Binds AlbumActivity's recycler_view on top of the bindings the base activity binding makes, then
 * tears them down in the reverse order.
 */
package com.selnenia.kabbani.gallery;

import android.view.View;

import butterknife.internal.Utils;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.selnenia.kabbani.BaseActivity_ViewBinding;
import com.selnenia.kabbani.R;

/**
 * The superclass binds and unbinds the base activity's views; this class handles only
 * recyclerView.
 */
public class AlbumActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AlbumActivity target;

    public AlbumActivity_ViewBinding(AlbumActivity target) {
        // Binding to the window's decor view requires the activity's content view to be set first.
        this(target, target.getWindow().getDecorView());
    }

    public AlbumActivity_ViewBinding(AlbumActivity target, View source) {
        // The base fields are bound before this class's own field.
        super(target, source);

        // Kept apart from the superclass's own reference so each class can detect its own second
        // unbind.
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AlbumActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // Calls the superclass last, so it clears the base fields after this class's field.
        super.unbind();
    }
}
