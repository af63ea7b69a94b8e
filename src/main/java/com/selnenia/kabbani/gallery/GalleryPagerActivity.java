/*
 * Displays a list of photos and videos one page at a time and lets the user save the shown one.
 * onCreate reads the list and start index from the intent, hands the list to the inner adapter,
 * then jumps to the index. The adapter inflates one page per item and picks an image view or a
 * video player by media type. The page listener, onPause and onBackPressed all use the video
 * player's static calls, so a playing video stops when the page changes or the screen is left. The
 * download handler reads the pager's current index back into the same list.
 */
package com.selnenia.kabbani.gallery;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Full-screen pager over gallery items, opened at the tapped position. Photos are shown from their
 * link, videos (media type 2) play in a video player. The download button saves the current item.
 * Extras: a Bundle "DATA" holding the Serializable list "DATA", and the int "position".
 */
public class GalleryPagerActivity extends BaseActivity {

    /**
     * Shared by the adapter and the download handler; a page index in the pager is an index into
     * this list.
     */
    private ArrayList<GalleryObjectInterface> lstItems;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.galleryblue);
        setTitleText(R.string.gallery);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        setMenuNotificationsVisible(false);

        // The extras must be present: a missing Bundle or list fails here with an exception before
        // any view is set up.
        lstItems = (ArrayList<GalleryObjectInterface>) getIntent().getBundleExtra("DATA").getSerializable("DATA");
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new GalleryPagerAdapter());
        // The adapter is set first so the count is known, and ViewPager clamps the index into the
        // list's range; with no extra, the first item opens.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        // Added after the initial jump, so opening at a position does not trigger a release.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A video left playing on the previous page is stopped.
                JCVideoPlayer.releaseAllVideos();
            }
        });

        findViewById(R.id.ivDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadCurrentItem();
            }
        });
    }

    /**
     * Saves the shown item as .mp4 for a video and .png otherwise. Without the storage permission
     * it is asked for first, and the user taps again once it is granted.
     */
    private void downloadCurrentItem() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return;
        }
        // The pager index equals the list index, because the adapter maps page n to
        // lstItems.get(n).
        GalleryObjectInterface item = lstItems.get(viewPager.getCurrentItem());
        // Media type 2 maps to download kind 2 and every other type to 1, matching the page's
        // choice between player and image.
        new DownloadTask(this, item.getMediaType() == 2 ? 2 : 1).execute(item.getLink());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen goes to the background, not only when the page changes.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves a full-screen video.
        if (JCVideoPlayer.backPress()) {
            // A true result means the player took the press; only a false one lets the activity
            // finish.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_gallery_pager;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    /**
     * Each page is its own key: instantiateItem returns the inflated view, isViewFromObject
     * compares by identity, and destroyItem removes that same view.
     */
    private class GalleryPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false because the view is added to the container explicitly below.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.gallery_pager_item, container, false);
            ImageView ivImage = view.findViewById(R.id.ivImage);
            JCVideoPlayerStandard videoPlayer = view.findViewById(R.id.videoPlayer);
            GalleryObjectInterface item = lstItems.get(position);
            // Only one of the two views stays visible: a video shows its thumb in the player until
            // played, while a photo loads its full link.
            if (item.getMediaType() == 2) {
                ivImage.setVisibility(View.GONE);
                videoPlayer.setUp(item.getLink(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, item.getName());
                Glide.with(GalleryPagerActivity.this).load(item.getThumb()).into(videoPlayer.thumbImageView);
            } else {
                videoPlayer.setVisibility(View.GONE);
                Glide.with(GalleryPagerActivity.this).load(item.getLink()).into(ivImage);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // ViewPager calls this for pages beyond its offscreen limit; without the removal, old
            // pages would pile up in the container.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return lstItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
