/*
 * Page fragment that loads one image URL into an ImageView with Glide; newInstance puts the URL
 * into the arguments and onViewCreated reads it back.
 */
package com.selnenia.kabbani.news.simpleNewsImplementation.galleryviewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.selnenia.kabbani.R;
import com.bumptech.glide.Glide;

/**
 * Shows one image of the viewer, fitted to the screen. The URL is kept in the arguments.
 */
public class ImageViewPagerFragment extends Fragment {
    private static final String ARG_IMAGE_URL = "arg_image_url";

    /**
     * Keeping the URL in the arguments lets it survive when the system recreates the fragment,
     * which a field set through the constructor would not.
     */
    public static Fragment newInstance(String imageUrl) {
        ImageViewPagerFragment fragment = new ImageViewPagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_image_view_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
        // getArguments is set only when the fragment was made through newInstance;
        // Glide.with(this) ties the load to the fragment's lifecycle.
        Glide.with(this).load(getArguments().getString(ARG_IMAGE_URL)).into(ivImage);
    }
}
