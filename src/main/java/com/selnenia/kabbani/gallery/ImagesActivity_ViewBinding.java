/*
 * Connects ImagesActivity's view fields to its layout after the base class binds its own, and
 * clears them again on unbind.
 */
package com.selnenia.kabbani.gallery;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.selnenia.kabbani.BaseActivity_ViewBinding;
import com.selnenia.kabbani.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImagesActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ImagesActivity target;

    public ImagesActivity_ViewBinding(ImagesActivity target) {
        // With no source given, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public ImagesActivity_ViewBinding(ImagesActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout change
        // fails here at once.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
        target.albumName = Utils.findRequiredViewAsType(source, R.id.album_name, "field 'albumName'", TextView.class);
        target.numberOfImage = Utils.findRequiredViewAsType(source, R.id.number_of_image, "field 'numberOfImage'", TextView.class);
        target.blueLine = Utils.findRequiredView(source, R.id.blue_line, "field 'blueLine'");
    }

    @Override
    public void unbind() {
        ImagesActivity target = this.target;
        // A second unbind throws rather than passing silently; super.unbind runs only after this
        // class's fields are cleared.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.image = null;
        target.albumName = null;
        target.numberOfImage = null;
        target.blueLine = null;

        super.unbind();
    }
}
