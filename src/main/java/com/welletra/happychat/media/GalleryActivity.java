/*
 * Shows one contact's media rows as swipeable full-screen pages. onCreate queries the media
 * provider for rows whose jid equals the JID extra, and the adapter builds a page for each cursor
 * row based on its type column: a zoomable image, a video thumbnail whose play button adds a
 * VideoFragment on the back stack, or an inline Audio player. The single cursor is shared by the
 * adapter and the click handlers, so each of them moves it to its own row before reading. Audio
 * objects are stored as view tags so destroyItem and onDestroy can release them, and lastAudio
 * lets a newly started clip pause the one playing before it.
 */
package com.welletra.happychat.media;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welletra.happychat.R;
import com.welletra.happychat.media.zoomableDrawee.zoomable.ZoomableDraweeView;
import com.welletra.happychat.provider.MediaContract;
import com.welletra.happychat.xmpp.XmppService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GalleryActivity extends AppCompatActivity implements VideoFragment.OnFragmentInteractionListener {
    public static final String EXTRA_LIST_IMAGES = "images-list";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_JID = "JID";
    private ViewPager mViewPager;
    /**
     * Set from the EXTRA_POSITION extra, defaulting to 0; the starting page is chosen from the
     * chatID match in onCreate.
     */
    int position = 0;
    /**
     * Holds the EXTRA_LIST_IMAGES extra; onCreate compares it with each row's chatID column to
     * find the first page to show.
     */
    String chatID = "";
    String JID = "";
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;

    /**
     * Media rows for JID, shared by every adapter method and click handler; whoever reads it must
     * first move it to the row they need.
     */
    Cursor cursor;
    Fragment fragment;
    /**
     * The Audio that last started playing; play() pauses it before starting another, and release()
     * clears it if it points at the released instance.
     */
    Audio lastAudio;

    /**
     * Inline player bound to one audio page; the constructor only finds views, initialize()
     * creates and asynchronously prepares the MediaPlayer, play()/pause() toggle it, and release()
     * frees it. It is an inner class so it can read and write the activity's lastAudio.
     */
    public class Audio {

        /**
         * Extra completion callbacks, called after the built-in completion handling has reset the
         * seek bar, label and buttons.
         */
        private ArrayList<MediaPlayer.OnCompletionListener> mCompletionListeners
                = new ArrayList<MediaPlayer.OnCompletionListener>();
        /**
         * Recreated on every play() and used to post mUpdateProgress; callbacks are removed on
         * completion and on release.
         */
        Handler mProgressUpdateHandler;

        /**
         * Milliseconds between progress ticks, so the seek bar and label refresh ten times a
         * second while playing.
         */
        private static final int AUDIO_PROGRESS_UPDATE_TIME = 100;

        Uri mUri;
        View view;
        ImageView mPlayButton;
        SeekBar mSeekBar;
        TextView mRunTime;
        ImageView mPauseButton;
        TextView mTotalTime;
        MediaPlayer mMediaPlayer;
        /**
         * Becomes true only in onPrepared; until then play() returns without doing anything, so a
         * tap while loading is ignored.
         */
        boolean mPrepared;

        /**
         * Any of the looked-up views may be null; most later methods check them before use.
         */
        public Audio(View view, Uri uri) {
            this.view = view;
            mPlayButton = (ImageView) view.findViewById(R.id.play);
            mSeekBar = (SeekBar) view.findViewById(R.id.media_seekbar);
            mRunTime = (TextView) view.findViewById(R.id.run_time);
            mPauseButton = (ImageView) view.findViewById(R.id.pause);
            mTotalTime = (TextView) view.findViewById(R.id.total_time);
            mUri = uri;
        }

        /**
         * On playback end, rewinds the seek bar and label to 00:00, shows the play button, fires
         * the extra listeners and stops the progress ticks.
         */
        private MediaPlayer.OnCompletionListener onCompletionListener
                = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                //reset time label and animation
                mSeekBar.setProgress(0);
                updateRuntime(0);
                setPlayable();

                //fire all custom on completion listeners
                fireCustomCompletionListeners(mediaPlayer);

                //remove the progress bar callbacks.
                if (mProgressUpdateHandler != null) {
                    mProgressUpdateHandler.removeCallbacks(mUpdateProgress);
                }
            }
        };

        /**
         * Does nothing if there is no player or it is not playing; otherwise it pauses and
         * switches back to the play button.
         */
        public void pause() {
            if (mMediaPlayer == null) {
                return;
            }
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                setPlayable();
            }
        }

        /**
         * Stops the progress ticks before releasing, because mUpdateProgress calls the player and
         * must not run on a released one. It also clears lastAudio so the activity no longer
         * refers to this instance.
         */
        private void release() {
            if (mProgressUpdateHandler != null) {
                mProgressUpdateHandler.removeCallbacks(mUpdateProgress);
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            if (lastAudio == this) {
                lastAudio = null;
            }
        }

        /**
         * Order matters: initPlayer must run first. setTotalTime and initMediaSeekBar read the
         * duration, so initPlayer runs them once the player is prepared. initMediaSeekBar calls
         * getDuration without a null check.
         */
        public void initialize() {
            initPlayer(view.getContext());
            updateRuntime(0);
            // Only the play button is wired here; the pause button gets its listener on the first
            // play().
            mPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    play();
                }
            });
        }


        /**
         * Checks the play view and the URI, then stops quietly if preparation has not finished.
         * Otherwise it schedules the first progress tick, makes the controls visible and, unless
         * already playing, pauses any other playing Audio, records itself in lastAudio and starts.
         */
        public void play() {
            mPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pause();
                }
            });
            mProgressUpdateHandler = new Handler();
            if (mPlayButton == null) {
                throw new IllegalStateException("ERROR_PLAYVIEW_NULL");
            }
            if (mUri == null) {
                throw new IllegalStateException(
                        "Uri cannot be null. Call init() before calling this method");
            }
            if (mMediaPlayer == null || !mPrepared) {
                return;
            }

            // The first tick runs 100 ms later and keeps reposting itself only while the player is
            // playing, so the chain stops as soon as playback stops.
            mProgressUpdateHandler.postDelayed(mUpdateProgress, 100);

            //show player
            setViewsVisibility();

            //start playing
            if (mMediaPlayer.isPlaying()) {
                return;
            }
            //start
            if (lastAudio != null && lastAudio != this) {
                lastAudio.pause();
            }
            lastAudio = this;
            mMediaPlayer.start();
            setPausable();
        }

        /**
         * Hides play and shows pause; used after start() so the page offers the opposite action.
         */
        private void setPausable() {
            if (mPlayButton != null) {
                mPlayButton.setVisibility(View.GONE);
            }
            if (mPauseButton != null) {
                mPauseButton.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Sets the seek bar's maximum to the duration in milliseconds, so progress values are
         * playback positions; a 95,000 ms clip gives max 95000. It is called only from onPrepared,
         * once the duration can be read.
         */
        private void initMediaSeekBar() {
            if (mSeekBar == null) {
                return;
            }

            long progress = mMediaPlayer.getDuration();
            mSeekBar.setMax((int) progress);
            mSeekBar.setProgress(0);
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    //handled in runnable
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    //do nothing
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks to the position where the thumb was dropped and updates the label at
                    // once, without waiting for the next tick.
                    mMediaPlayer.seekTo(seekBar.getProgress());
                    updateRuntime(seekBar.getProgress());
                }
            });
        }

        /**
         * Formats a millisecond position as mm:ss. For 95,000 ms, toMinutes gives 1, toSeconds
         * gives 95, and 95 − 60 = 35, so the text is "01:35". Minutes are not capped, so 3,723,000
         * ms shows "62:03".
         */
        private void updateRuntime(int currentPosition) {
            if (mRunTime == null) {
                return;
            }

            // Negative positions throw rather than producing a malformed label.
            if (currentPosition < 0) {
                throw new IllegalArgumentException("ERROR_PLAYTIME_CURRENT_NEGATIVE");
            }

            //update time label
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(currentPosition),
                    TimeUnit.MILLISECONDS.toSeconds(currentPosition)
                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentPosition))));
            mRunTime.setText(stringBuilder);
        }

        /**
         * Writes the clip length in the same mm:ss form as updateRuntime. If reading the duration
         * throws, audioLength stays 0 and the label is set to empty text.
         */
        private void setTotalTime() {

            if (mTotalTime == null) {
                return;
            }

            StringBuilder stringBuilder = new StringBuilder();
            long audioLength = 0;
            if (mMediaPlayer != null) {
                try {
                    audioLength = mMediaPlayer.getDuration();
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // A negative duration leaves the existing total-time text unchanged.
            if (audioLength < 0) {
                return;
            }

            if (audioLength != 0) {

                //set the length
                stringBuilder.append(String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(audioLength),
                        TimeUnit.MILLISECONDS.toSeconds(audioLength)
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(audioLength))));
            }

            mTotalTime.setText(stringBuilder);
        }

        /**
         * Shows the seek bar, both time labels and both buttons; the caller then hides whichever
         * button does not apply, as play() does with setPausable.
         */
        private void setViewsVisibility() {
            if (mSeekBar != null) {
                mSeekBar.setVisibility(View.VISIBLE);
            }

            if (mRunTime != null) {
                mRunTime.setVisibility(View.VISIBLE);
            }

            if (mTotalTime != null) {
                mTotalTime.setVisibility(View.VISIBLE);
            }

            if (mPlayButton != null) {
                mPlayButton.setVisibility(View.VISIBLE);
            }

            if (mPauseButton != null) {
                mPauseButton.setVisibility(View.VISIBLE);
            }
        }

        /**
         * mMediaPlayer is non-null after this even when setDataSource or prepareAsync threw,
         * because errors are only printed. prepareAsync() returns at once; mPrepared is set and the
         * duration is read when loading completes.
         */
        private void initPlayer(Context context) {

            //instantiate
            mMediaPlayer = new MediaPlayer();
            // The stream type is set before the data source and preparation.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mMediaPlayer.setDataSource(context, mUri);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The prepared listener is registered before prepareAsync so that the callback that
            // sets mPrepared and reads the duration is in place when loading finishes.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mPrepared = true;
                    setTotalTime();
                    initMediaSeekBar();
                }
            });
            try {
                mMediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
        }

        /**
         * Shows play and hides pause; used after pausing and after completion.
         */
        private void setPlayable() {
            if (mPlayButton != null) {
                mPlayButton.setVisibility(View.VISIBLE);
            }
            if (mPauseButton != null) {
                mPauseButton.setVisibility(View.GONE);
            }
        }

        /**
         * Each tick copies the current position in milliseconds into the seek bar and the label,
         * then reposts itself after AUDIO_PROGRESS_UPDATE_TIME. It does nothing more once the
         * player stops playing or the handler is null.
         */
        private Runnable mUpdateProgress = new Runnable() {
            @Override
            public void run() {
                if (mSeekBar == null) {
                    return;
                }

                if (mProgressUpdateHandler != null && mMediaPlayer.isPlaying()) {
                    mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                    int currentPlayTimeInSec = mMediaPlayer.getCurrentPosition();
                    updateRuntime(currentPlayTimeInSec);
                    //repeat
                    mProgressUpdateHandler.postDelayed(mUpdateProgress, AUDIO_PROGRESS_UPDATE_TIME);
                }
            }
        };

        private void fireCustomCompletionListeners(MediaPlayer mediaPlayer) {
            for (MediaPlayer.OnCompletionListener customCompletionListener : mCompletionListeners) {
                customCompletionListener.onCompletion(mediaPlayer);
            }
        }
    }

    /**
     * Sets up the toolbar with an up arrow, reads the three extras and queries the media rows for
     * JID. It attaches the adapter and then scans the rows for the first whose chatID column
     * equals chatID. If that is the third row, page 2 opens; if none match, the pager stays on
     * page 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        chatID = getIntent().getStringExtra(EXTRA_LIST_IMAGES);
        position  = getIntent().getIntExtra(EXTRA_POSITION,0);
        JID = getIntent().getStringExtra(EXTRA_JID);
        cursor = XmppService.context.getContentResolver().query(MediaContract.Entry.CONTENT_URI,
               null,"jid=?",new String[]{String.valueOf(JID)},null);
        // The adapter is attached before the scan; the scan leaves the cursor on the matched row,
        // and the adapter repositions it before each read.
        mViewPager.setAdapter((new SamplePagerAdapter()));
        if (cursor != null){
            while(cursor.moveToNext()) {
                if (cursor.getString(cursor.getColumnIndex("chatID")).equals(chatID)){
                    mViewPager.setCurrentItem(cursor.getPosition());
                    break;
                }
            }
        }

    }

    public View createDrawableFromView(View view,String thumbUrl) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        SimpleDraweeView draweeView = (SimpleDraweeView) view.findViewById(R.id.thumbnail);
        if (thumbUrl.equals("0") || thumbUrl.equals("")) {
            draweeView.setImageResource(android.R.drawable.ic_menu_gallery);
        } else {
            if (!thumbUrl.contains("http"))
                draweeView.setImageURI(Uri.parse("file://" + thumbUrl));
            else
                draweeView.setImageURI(Uri.parse(thumbUrl));
        }
        return view;
    }

    /**
     * Builds one page per cursor row, on demand. Each page object is the page's root view itself.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows the cursor's row count, so it is fixed once the query has
            // run.
            return cursor.getCount();
        }

        /**
         * Chooses a layout from the row's type column: 1 builds an image page, 2 a video thumbnail
         * page, 3 an audio page. Any other value returns null without adding a view.
         */
        @Override
        public View instantiateItem(ViewGroup container, final int position) {

            View layout;
            // The shared cursor may be anywhere, so it is moved to this page's row before any
            // column is read.
            cursor.moveToPosition(position);
            if (cursor.getInt(cursor.getColumnIndex("type")) == 1) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = inflater.inflate(R.layout.custom_image_gallery, null);
                loadImageInto(layout,position);
                container.addView(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                return layout;
            }else if (cursor.getInt(cursor.getColumnIndex("type")) == 2){
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = inflater.inflate(R.layout.custom_play_video, null);
                ImageView playBtn = (ImageView)layout.findViewById(R.id.play);
                playBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cursor.moveToPosition(position);
                        String _uri = cursor.getString(cursor.getColumnIndex("compressedLink"));
                        if (_uri == null || _uri.isEmpty()){
                            _uri = cursor.getString(cursor.getColumnIndex("localUrl"));
                        }
                        if (_uri == null || _uri.isEmpty()){
                            _uri = cursor.getString(cursor.getColumnIndex("url"));
                        }
                        if (!_uri.startsWith("http") && !_uri.startsWith("file"))
                            _uri = "file://"+_uri;
                        openMedia(_uri);
                    }
                });
                // The local thumbnail is preferred; thumbUrl is used when it is null or empty.
                String thumbUrl = cursor.getString(cursor.getColumnIndex("localThumbUrl"));
                if (thumbUrl == null || thumbUrl.isEmpty()){
                    thumbUrl = cursor.getString(cursor.getColumnIndex("thumbUrl"));
                }
                View drawable = createDrawableFromView(layout,thumbUrl);
                // drawable and layout are the same object, so the returned view matches what
                // isViewFromObject compares against.
                container.addView(drawable, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                return layout;
            }else if (cursor.getInt(cursor.getColumnIndex("type")) == 3){
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = inflater.inflate(R.layout.audio_fragment, null);
                // The local file is preferred; the url column is used when localUrl is null or
                // empty.
                String localUri = cursor.getString(cursor.getColumnIndex("localUrl"));
                if (localUri == null || localUri.equals(""))
                    localUri = cursor.getString(cursor.getColumnIndex("url"));
                Uri uri = Uri.parse(localUri);
                // Building a new audio page, such as a neighbouring page the pager prepares ahead
                // of time, pauses any clip that is playing.
                if (lastAudio != null) {
                    if (lastAudio.mMediaPlayer != null) {
                        if (lastAudio.mMediaPlayer.isPlaying())
                            lastAudio.mMediaPlayer.pause();
                    }
                }
                Audio audio = new Audio(layout, uri);
                // The tag is how destroyItem and onDestroy find this player to release it.
                layout.setTag(audio);
                audio.initialize();

                container.addView(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                return layout;
            }
            return null;
        }

        /**
         * If the row's thumbUrl is empty, the image is loaded from localUrl as a file; otherwise
         * it is loaded from the url column. Fresco draws it fit-centre, with tap-to-retry, a white
         * circular progress drawable, a placeholder image and a retry image.
         */
        void loadImageInto(View layout, int position) {
            cursor.moveToPosition(position);
            ZoomableDraweeView draweeView = (ZoomableDraweeView) layout.findViewById(R.id.image);
            final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progresssBar);
            final Button retry = (Button) layout.findViewById(R.id.retry_btn);
            Uri uri = null;
            String thumbUrl = cursor.getString(cursor.getColumnIndex("thumbUrl"));
            String localUrl = cursor.getString(cursor.getColumnIndex("localUrl"));
            if (thumbUrl.isEmpty()){
                uri = Uri.parse("file://"+localUrl);
            }else{
                uri = Uri.parse(cursor.getString(cursor.getColumnIndex("url")));
            }

            // drawable refers to the same progress bar; onFailure hides it through this alias.
            final View drawable = progressBar;
            progressBar.setVisibility(View.GONE);
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                    .setUri(uri).
                            setTapToRetryEnabled(true);
            controllerBuilder.setControllerListener(new ControllerListener<ImageInfo>() {
                @Override
                public void onSubmit(String id, Object callerContext) {

                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, @Nullable Animatable animatable) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {

                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    drawable.setVisibility(View.GONE);
                    retry.setVisibility(View.GONE);
                }

                @Override
                public void onRelease(String id) {

                }
            });
            DraweeController controller = controllerBuilder.build();
            draweeView.setController(controller);
            CircleProgressBarDrawable cpbd = new CircleProgressBarDrawable();
            cpbd.setColor(Color.WHITE);
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setProgressBarImage(cpbd)
                    .setRetryImage(R.drawable.ic_attach)
                    .setPlaceholderImage(R.drawable.attachment)
                    .build();

            draweeView.setHierarchy(hierarchy);

        }

        /**
         * Removes the page and, for audio pages, releases the player so that pages scrolled out of
         * the pager do not keep MediaPlayer resources.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            Object tag = ((View) object).getTag();
            if (tag instanceof Audio) {
                ((Audio) tag).release();
            }
        }

        /**
         * Pages are identified by their root view, which is what instantiateItem returns.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Adds a new VideoFragment for the URL over the pager in mediaFragmentContainer. The
     * transaction is put on the back stack, so back removes the fragment and shows the gallery
     * again. The fragment manager is fetched on the first call.
     */
    public void openMedia(String url) {
        fragment = VideoFragment.newInstance(url);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,
                R.anim.slid_in, R.anim.slide_out);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.mediaFragmentContainer, fragment);

        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow calls the superclass back handling directly, so this class's onBackPressed
        // does not run for it.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The video fragment's interaction callback is treated as back, which pops that fragment.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
        onBackPressed();
    }

    /**
     * The cursor is closed only when no fragment is attached. If a video fragment is showing, back
     * just pops it and the pager keeps its cursor.
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null)
          if (fragments.size() == 0)
              if (cursor != null){
                  cursor.close();
              }
        super.onBackPressed();
    }

    /**
     * Releases the players of the pages still attached to the pager, then closes the cursor.
     */
    @Override
    protected void onDestroy() {
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            Object tag = mViewPager.getChildAt(i).getTag();
            if (tag instanceof Audio) {
                ((Audio) tag).release();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        super.onDestroy();
    }
}
