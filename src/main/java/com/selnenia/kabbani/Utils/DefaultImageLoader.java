/*
 * Single shared ImageLoader that loads an image URL into an ImageView through Glide, bound to the
 * app's current activity, with a placeholder resource shown while loading.
 */
package com.selnenia.kabbani.Utils;

import android.widget.ImageView;

import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.core.common_resources.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class DefaultImageLoader implements ImageLoader {
    private static DefaultImageLoader instance;

    private DefaultImageLoader() {
    }

    public static DefaultImageLoader getInstance() {
        if (instance == null)
            instance = new DefaultImageLoader();
        return instance;
    }

    @Override
    public void load(ImageView imageView, String imageUrl) {

    }

    @Override
    public void load(ImageView imageView, String imageUrl, int defaultImage) {
        // Loads only when an activity is current and a view is given; any exception is printed and
        // swallowed, and thumbnail(0.5f) first shows a half-size preview.
        try {
            if (BaseActivity.getCurrentActivity() != null&& imageView!=null) {
                Glide.with(BaseActivity.getCurrentActivity()).load(imageUrl).thumbnail(0.5f).apply(new RequestOptions().placeholder(defaultImage)).into(imageView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
