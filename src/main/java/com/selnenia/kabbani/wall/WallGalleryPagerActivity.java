package com.selnenia.kabbani.wall;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.gallery.GalleryPagerActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Full-screen viewer for wall media: the gallery pager, with the same "DATA" and "position"
 * extras. With "AUTO_PLAY" true, a video on the page it opens at starts playing at once.
 */
public class WallGalleryPagerActivity extends GalleryPagerActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!getIntent().getBooleanExtra("AUTO_PLAY", false))
            return;
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The pages exist only after the first layout. The page shown is the one placed at the
        // pager's scroll offset.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < viewPager.getChildCount(); i++) {
                    View page = viewPager.getChildAt(i);
                    JCVideoPlayerStandard player = (JCVideoPlayerStandard) page.findViewById(R.id.videoPlayer);
                    if (page.getLeft() == viewPager.getScrollX() && player != null && player.getVisibility() == View.VISIBLE)
                        player.startVideo();
                }
            }
        });
    }
}
