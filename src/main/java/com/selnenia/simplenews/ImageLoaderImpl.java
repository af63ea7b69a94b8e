/*
 * An ImageLoader that uses Glide and offers a shared instance created on first use. Both load
 * overloads tie the request to the current activity and show a placeholder. They also request a
 * half-size thumbnail first and cache everything on disk.
 */
package com.selnenia.simplenews;

import android.widget.ImageView;

import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.core.common_resources.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoaderImpl implements ImageLoader {

    private static ImageLoaderImpl instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ImageLoaderImpl getInstance() {
        if (instance == null) {
            instance = new ImageLoaderImpl();
        }
        return instance;
    }

    @Override
    public void load(ImageView iv, String imageUrl) {
        try {
            // Does nothing when there is no current activity or the view is null. Any exception is
            // printed and swallowed, so a failed load never reaches the caller.
            if (BaseActivity.getCurrentActivity() != null && iv != null) {
                Glide.with(BaseActivity.getCurrentActivity())
                        .load(imageUrl)
                        .thumbnail(0.5f)
                        .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void load(ImageView iv, String imageUrl, int placeholder) {
        try {
            if (BaseActivity.getCurrentActivity() != null && iv != null) {
                Glide.with(BaseActivity.getCurrentActivity())
                        .load(imageUrl)
                        .thumbnail(0.5f)
                        .apply(new RequestOptions().placeholder(placeholder))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
