/*
 * Shows a chosen local video in a player with a first-frame thumbnail and a caption field, then
 * hands the path and the caption back to the activity that launched it. The path arrives in the
 * launch intent's extras. Tapping send returns the path and the trimmed caption with RESULT_OK and
 * finishes. All players are released when the activity is destroyed.
 */
package com.selnenia.kabbani.wall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class PreviewVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same key is used to read the path from the launch intent and to return it in the result,
     * so callers should use this constant on both sides.
     */
    public static final String BUNDLE_VIDEO_FILE_PATH = "image_file_path";
    public static final String BUNDLE_CAPTION = "image_caption";
    private static final String TAG = PreviewVideoActivity.class.getSimpleName();
    private JCVideoPlayerStandard mVideoPlayer;

    private String filePath;
    private ImageButton btnSend;
    private EditText etCaption;
    private RelativeLayout rlProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideToolbar();

        mVideoPlayer = (JCVideoPlayerStandard) findViewById(R.id.video_player);
        // Hides the player's battery indicator.
        mVideoPlayer.battery_level.setVisibility(View.GONE);

        btnSend = (ImageButton) findViewById(R.id.btn_send);
        etCaption = (EditText) findViewById(R.id.et_caption);
        rlProgressBar = (RelativeLayout) findViewById(R.id.rl_progress);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle data = intent.getExtras();
            if (data != null) {
                filePath = data.getString(BUNDLE_VIDEO_FILE_PATH);
                // Without extras, or without a path, the player is never set up and filePath stays
                // null, so send returns a null path.
                initVideoPlayer(filePath);
            }
        }

        btnSend.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_video_preview;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    private void initVideoPlayer(String filePath) {
        if (filePath == null) return;

        mVideoPlayer.setUp(filePath, 0, "");
        ImageView imgView = mVideoPlayer.thumbImageView;
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This is a static setter, so the no-op handler replaces the one used by every player in
        // the app.
        JCVideoPlayerStandard.setJcUserAction(new JCUserAction() {
            @Override
            public void onEvent(int type, String url, int screen, Object... objects) {

            }
        });

        // Grabs the nearest sync frame at or after time 0 as the thumbnail. The finally block
        // releases the retriever even when setDataSource or frame extraction throws; such an
        // exception still leaves this method, and any error from release itself is ignored.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(filePath);
            Bitmap bmp = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
            mVideoPlayer.thumbImageView.setImageBitmap(bmp);
        } finally {
            try {
                media.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases every player so that playback does not continue after this screen is
        // gone.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btn_send) {
            uploadVideo();
        }
    }

    private void uploadVideo() {
        rlProgressBar.setVisibility(View.VISIBLE);

        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_VIDEO_FILE_PATH, filePath);
        // An untouched caption is returned as an empty string, not null.
        bundle.putString(BUNDLE_CAPTION, etCaption.getText().toString().trim());
        returnIntent.putExtras(bundle);
        rlProgressBar.setVisibility(View.GONE);

        // Only this path sets RESULT_OK.
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Finishing here sets no result, so the caller receives RESULT_CANCELED.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
