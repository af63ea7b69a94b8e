/*
 * Plays the video at the URL passed in ARG_VIDEO_URL on a black screen. onCreate only finds the
 * views; each onResume attaches a new MediaController, sets the URI, starts playback, hides the
 * spinner once the video is prepared, and wires the back icon to onBackPressed.
 */
package com.welletra.happychat.media;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.welletra.happychat.R;

public class VideoActivity extends AppCompatActivity{

    private VideoView videoView;
    private String video_url;
    private ProgressBar progressbar;
    private ImageView iv_back;
    /**
     * Intent extra key for the video address; the value is trimmed and parsed as a URI in
     * onResume.
     */
    public static final String ARG_VIDEO_URL = "video_url";
    public MediaController mediaController;

    /**
     * Called when the activity is first created.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_fragment);

        /** initiate the video path*/
        video_url = getIntent().getStringExtra(ARG_VIDEO_URL);
        // init ImageView for back action
        iv_back = (ImageView)findViewById(R.id.video_fragment_back);
        // init videoView
        videoView = (VideoView) findViewById(R.id.video_view);
        FrameLayout frameLayout_container = (FrameLayout) findViewById(R.id.frame_video_container);
        // A black container fills any letterbox space around the video.
        frameLayout_container.setBackgroundColor(Color.BLACK);
        // init progressbar
        progressbar = (ProgressBar)findViewById(R.id.video_fragment_progress);
    }

    @Override
    public void onResume() {
        super.onResume();
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        // Surrounding whitespace is trimmed from the extra before it is parsed.
        videoView.setVideoURI(Uri.parse(this.video_url.trim()));

        videoView.requestFocus();
        videoView.start();

        // The progress bar stays visible until the player reports that it is prepared.
        MediaPlayer.OnPreparedListener videoPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                progressbar.setVisibility(View.GONE);
            }
        };

        videoView.setOnPreparedListener(videoPreparedListener);
        // make onClick listener for back action
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoActivity.this.onBackPressed();
            }
        });

    }
}
