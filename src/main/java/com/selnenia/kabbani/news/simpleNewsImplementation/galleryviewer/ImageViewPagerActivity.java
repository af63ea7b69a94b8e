/*
 * Full-screen image viewer that receives a list of ImageMedia and a selected id through Intent
 * extras. onCreate reads the list and binds the views. Each onResume shows either a swiping pager
 * over all images, placed on the item whose id matches the selected id, or a single fragment with
 * the first image in a plain container. The indicator shows the position and the total, with the
 * bar highlighted.
 */
package com.selnenia.kabbani.news.simpleNewsImplementation.galleryviewer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.kabbani.R;

import java.util.ArrayList;

public class ImageViewPagerActivity extends BaseActivity {

    public static final String EXTRA_IMAGES = "extra_images";
    public static final String EXTRA_SELECTED_ID = "extra_selected_id";
    private ArrayList<ImageMedia> lstImages;
    private ViewPager viewPager;
    private ImageViewPagerAdapter adapter;
    private FrameLayout fragmentContainer;
    private ImageView ivClose;
    SpannableTextView spannableTextView;

    /**
     * selectedId is later compared, ignoring case, with each ImageMedia id to pick the page shown
     * first.
     */
    public static Intent newIntent(Context packageContext, String selectedId, ArrayList<ImageMedia> images) {
        Intent intent = new Intent(packageContext, ImageViewPagerActivity.class);
        intent.putExtra(EXTRA_SELECTED_ID, selectedId);
        intent.putExtra(EXTRA_IMAGES, images);
        return intent;
    }

    /**
     * Wraps each string with its list position as text and starts the activity itself instead of
     * returning the Intent.
     */
    public static void newIntentBuild(Context packageContext, String selectedId, ArrayList<String> images) {
        ArrayList<ImageMedia> media = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageMedia imageMedia = new ImageMedia(i + "", images.get(i));
            media.add(imageMedia);
        }
        Intent intent = new Intent(packageContext, ImageViewPagerActivity.class);
        intent.putExtra(EXTRA_SELECTED_ID, selectedId);
        intent.putExtra(EXTRA_IMAGES, media);
        packageContext.startActivity(intent);
    }

    /**
     * The list always has one item, so onResume takes the single-fragment path.
     */
    public static void newIntentBuild(Context packageContext, String selectedId) {
        ArrayList<ImageMedia> media = new ArrayList<>();
        ImageMedia imageMedia = new ImageMedia(0 + "", selectedId);
        media.add(imageMedia);
        Intent intent = new Intent(packageContext, ImageViewPagerActivity.class);
        intent.putExtra(EXTRA_SELECTED_ID, selectedId);
        intent.putExtra(EXTRA_IMAGES, media);
        packageContext.startActivity(intent);
    }

    /**
     * The choice is made on every resume: more than one image uses the pager, otherwise the single
     * fragment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (lstImages.size() > 1)
            setAdapter();
        else
            startSingleFragment();
    }

    @Override
    public boolean isLauncherActivity() {
        return false;
    }

    /**
     * Reads the extra again on each call; setAdapter and the indicator use this rather than
     * lstImages.
     */
    private ArrayList<ImageMedia> getImages() {
        return getIntent().getExtras().getParcelableArrayList(EXTRA_IMAGES);
    }

    private String getSelectedId() {
        return getIntent().getStringExtra(EXTRA_SELECTED_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_pager);

        lstImages = getImages();
        fragmentContainer = findViewById(R.id.fragmentContainer);
        spannableTextView = findViewById(R.id.galler_indicator);
        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageViewPagerActivity.this.finish();
            }
        });
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public String getLanguage() {
        return null;
    }

    private void setAdapter() {
        // The listener keeps the indicator as "position | total"; for example, page index 2 of 5
        // shows "3 | 5".
        showViewPager(true);
        adapter = new ImageViewPagerAdapter(getSupportFragmentManager(), lstImages);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                spannableTextView.setSpanText((i + 1) + " | " + getImages().size(), "|");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setAdapter(adapter);
        // Each item whose id matches the selected id, ignoring case, moves the pager there, so
        // with duplicates the last match wins.
        if (getImages().size() > 0) {
            for (int i = 0; i < getImages().size(); i++) {
                if (getImages().get(i).getId().equalsIgnoreCase(getSelectedId())) {
                    viewPager.setCurrentItem(i, true);
                    spannableTextView.setSpanText((i + 1) + " | " + getImages().size(), "|");
                }
            }
        }
    }

    private void showViewPager(boolean show) {
        // The pager and the fragment container are never visible together.
        fragmentContainer.setVisibility(show ? View.GONE : View.VISIBLE);
        viewPager.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void startSingleFragment() {
        // The indicator reads "1 | total", with the total taken from the intent extra.
        spannableTextView.setSpanText(1 + " | " + getImages().size(), "|");
        showViewPager(false);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, ImageViewPagerFragment.newInstance(lstImages.get(0).getThumbnail()))
                .commit();
    }
}
