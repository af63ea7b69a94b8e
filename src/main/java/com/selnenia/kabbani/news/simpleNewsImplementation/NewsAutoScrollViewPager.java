/*
 * Auto-scroll pager that, inside NewsActivity, replaces any GalleryAdapter it is given with a
 * CustomGalleryAdapter before passing it on. The news and media list are read from the given
 * adapter's private fields by reflection. The new adapter uses the child fragment manager of the
 * first SimpleNewsDetailsFragment found among the activity's fragments. Any other adapter or
 * context passes through unchanged.
 */
package com.selnenia.kabbani.news.simpleNewsImplementation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.selnenia.simplenews.data.models.Media;
import com.selnenia.simplenews.data.models.News;
import com.selnenia.simplenews.ui.GalleryAdapter;
import com.selnenia.simplenews.ui.SimpleNewsDetailsFragment;
import com.selnenia.simplenews.ui.autoscroll_viewpager.AutoScrollViewPager;

import java.lang.reflect.Field;
import java.util.List;

public class NewsAutoScrollViewPager extends AutoScrollViewPager {
    public NewsAutoScrollViewPager(Context context) {
        super(context);
    }

    public NewsAutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Swap the library's gallery adapter for the custom one, reusing its private data via reflection
        if (adapter instanceof GalleryAdapter && getContext() instanceof NewsActivity) {
            // Only the activity's top-level fragments are searched. If none is a
            // SimpleNewsDetailsFragment, childFragmentManager stays null and is still passed to
            // the new adapter.
            List<Fragment> fragments = ((NewsActivity) getContext()).getSupportFragmentManager().getFragments();

            FragmentManager childFragmentManager = null;
            for (Fragment fragment : fragments) {
                if (fragment instanceof SimpleNewsDetailsFragment) {
                    childFragmentManager = fragment.getChildFragmentManager();
                    break;
                }
            }
            try {
                // getDeclaredField looks only at the runtime class, so a GalleryAdapter subclass
                // that does not declare mediaList and news itself throws NoSuchFieldException.
                Field mediaListField = adapter.getClass().getDeclaredField("mediaList");
                mediaListField.setAccessible(true);
                Field newsField = adapter.getClass().getDeclaredField("news");
                newsField.setAccessible(true);

                List<? extends Media> medias = (List<? extends Media>) mediaListField.get(adapter);
                News news = (News) newsField.get(adapter);

                adapter = new CustomGalleryAdapter(childFragmentManager, news, medias);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        super.setAdapter(adapter);
    }
}
