/*
 * Plays one video from a URL given at creation in a VideoView with standard playback controls.
 * Playback starts at once, and a progress view is hidden when the player is prepared. The back
 * button reaches the host activity through OnFragmentInteractionListener, but only if the activity
 * implements it and only between onAttach and onDetach.
 */
package com.welletra.happychat.media;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.welletra.happychat.R;

/**
 * Plays one video over the gallery, with the same layout as VideoActivity. Its back button asks
 * the activity to close it.
 */
public class VideoFragment extends Fragment {
    private static final String ARG_VIDEO_URL = "video_url";
    private OnFragmentInteractionListener mListener;

    public static VideoFragment newInstance(String url) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        // The URL is stored in the arguments so it survives the system recreating the fragment.
        args.putString(ARG_VIDEO_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_fragment, container, false);
        // Whitespace around the URL is trimmed before parsing.
        final Uri uri = Uri.parse(getArguments().getString(ARG_VIDEO_URL).trim());
        final View progress = view.findViewById(R.id.video_fragment_progress);
        view.findViewById(R.id.frame_video_container).setBackgroundColor(Color.BLACK);
        VideoView videoView = (VideoView) view.findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(getContext());
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // The progress view stays visible until the player reports it is prepared.
        videoView.setOnPreparedListener(mp -> progress.setVisibility(View.GONE));
        videoView.setVideoURI(uri);
        videoView.start();
        view.findViewById(R.id.video_fragment_back).setOnClickListener(v -> {
            // Hosts that do not implement the listener get no callback, so the back tap then does
            // nothing.
            if (mListener != null)
                mListener.onFragmentInteraction(uri);
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener)
            mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detaching.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
