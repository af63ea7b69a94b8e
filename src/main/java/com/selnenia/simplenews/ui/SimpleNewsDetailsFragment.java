/*
 * Loads one news item by the guid held in its arguments and shows its text, a paging gallery and
 * share buttons. onViewCreated wires the views, shows the progress bar and sends a
 * NewsDetailsRequest to the API handler with this fragment as listener. The success callback
 * stores the sharing string, builds the article and gallery, and hides the progress bar, while the
 * failure callback only hides it. The share buttons act only once the sharing string is non-empty,
 * and each passes its option constant to shareLinkClick, which targets the matching installed app.
 */
package com.selnenia.simplenews.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.core.common_resources.fragment_life_cycle.BaseFragment;
import com.selnenia.simplenews.R;
import com.selnenia.simplenews.SimpleNewsManager;
import com.selnenia.simplenews.data.models.Media;
import com.selnenia.simplenews.data.models.News;
import com.selnenia.simplenews.data.models.NewsDetails;
import com.selnenia.simplenews.network.newsdetails.NewsDetailsListener;
import com.selnenia.simplenews.network.newsdetails.NewsDetailsRequest;
import com.selnenia.simplenews.ui.autoscroll_viewpager.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class SimpleNewsDetailsFragment extends BaseFragment implements NewsDetailsListener {

    private static final String ARG_GUID = "arg_guid";
    /**
     * Option ids that shareLinkClick maps to a package-name prefix.
     */
    private static final int WHATS_APP = 1;
    private static final int TWITTER = 2;
    private static final int FACEBOOK = 3;
    private CirclePageIndicator indicator;

    public static SimpleNewsDetailsFragment newInstance(String guid) {
        SimpleNewsDetailsFragment fragment = new SimpleNewsDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GUID, guid);
        fragment.setArguments(args);
        return fragment;
    }

    private TextView tvNewsBody;
    private ProgressBar progressBar;
    private ImageView ivWhatsapp;
    private ImageView ivFacebook;
    private ImageView ivTwitter;
    private LinearLayout shareBar;
    private String sharingLink;
    private AutoScrollViewPager pager;

    private String getGuid() {
        // With no arguments the guid is empty, and the request is still sent with it.
        return getArguments() != null ? getArguments().getString(ARG_GUID) : "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_news_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvNewsBody = (TextView) view.findViewById(R.id.tvNewsBody);
        shareBar = (LinearLayout) view.findViewById(R.id.shareBar);

        pager = (AutoScrollViewPager) view.findViewById(R.id.pager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);

        ivWhatsapp = (ImageView) shareBar.findViewById(R.id.ivWhatsapp);
        ivWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the details arrive, or if they carry no sharing string, a tap does
                // nothing.
                if (!TextUtils.isEmpty(sharingLink)) {
                    shareLinkClick(WHATS_APP, sharingLink);
                }
            }
        });
        ivTwitter = (ImageView) shareBar.findViewById(R.id.ivTwitter);
        ivTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(sharingLink)) {
                    shareLinkClick(TWITTER, sharingLink);
                }
            }
        });
        ivFacebook = (ImageView) shareBar.findViewById(R.id.ivFacebook);
        ivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(sharingLink)) {
                    shareLinkClick(FACEBOOK, sharingLink);
                }
            }
        });

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        NewsDetailsRequest newsDetailsRequest = new NewsDetailsRequest();
        newsDetailsRequest.setNewsGuid(getGuid());

        // Shown before the request is sent; both callbacks hide it again.
        showLoading(true);

        SimpleNewsManager.getInstance().getApiHandler().requestNewsDetails(newsDetailsRequest, this);
    }

    private void showLoading(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void displayArticle(News news) {
        // The body is the title, a blank line, then the short description, both from details entry
        // 0. For title " A " and short description "B " the body is "A\n\nB".
        String body = ((NewsDetails) news.getNewsDetails().get(0)).getTitle().trim() + "\n\n" + ((NewsDetails) news.getNewsDetails().get(0)).getShortDescription().trim();
        tvNewsBody.setText(body.trim());


        ArrayList<Media> medias = new ArrayList<>();
        // A gallery with no entries falls back to the single main media, so the pager gets at
        // least one page; the gallery list must be non-null.
        if (((NewsDetails) news.getNewsDetails().get(0)).getGallery().size() == 0)
            medias.add(((NewsDetails) news.getNewsDetails().get(0)).getMedia());
        else medias.addAll(((NewsDetails) news.getNewsDetails().get(0)).getGallery());

        // The child fragment manager keeps the gallery pages owned by this fragment.
        GalleryAdapter galleryFragmentAdapter = new GalleryAdapter(getChildFragmentManager(), news, medias);
        pager.setAdapter(galleryFragmentAdapter);
    }

    @Override
    public void onNewsDetailsRequestSuccess(News news) {
        // Stored before the article is built, and from then on the share buttons act.
        sharingLink = ((NewsDetails) news.getNewsDetails().get(0)).getSharingString();
        displayArticle(news);
        showLoading(false);
    }

    @Override
    public void onNewsDetailsRequestFail(Exception e) {
        showLoading(false);
    }

    private void shareLinkClick(int share_option, String text) {

        // Empty text ends here, so no intent is sent with an empty body.
        if (TextUtils.isEmpty(text))
            return;

        boolean found = false;
        String app = "";
        switch (share_option) {
            case WHATS_APP:
                app = "com.whatsapp";
                break;
            case TWITTER:
                app = "com.twitter.android";
                break;
            case FACEBOOK:
                app = "com.facebook.katana";
                break;
            default:
                app = "";
                break;
        }
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.setType("text/plain");
        // An option outside the three constants leaves app empty and starts the share intent with
        // no target chosen, leaving the system to resolve it.
        if (TextUtils.isEmpty(app)) {
            startActivity(share);
            return;
        }



        // See if official app is found
        PackageManager pm = getActivity().getPackageManager();
        // Lists the activities that accept a plain-text send with the default category, then picks
        // the first whose package name starts with the prefix; a prefix p also matches a package
        // such as p.extra. The match is set as the intent's explicit target class.
        List<ResolveInfo> activityList = pm.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
        for (final ResolveInfo app_ : activityList) {
            if ((app_.activityInfo.packageName).startsWith(app)) {
                final ActivityInfo activity = app_.activityInfo;
                share.setClassName(activity.packageName, activity.name);
                found = true;
                break;
            }
        }
        // When no match is installed, a short toast is shown and nothing is started.
        if (!found) {
            Toast.makeText(getActivity(), "App not found", Toast
                    .LENGTH_SHORT).show();
        } else {
            startActivity(share);
        }


    }
}
