/*
 * Loads one tagged content item and shows it as a heading and a body text. onCreate finds the
 * views, then sends an AboutUsRequest with CONTENT_TAG through DefaultApiHandler, and the success
 * callback walks the returned details. Both callbacks hide the progress bar first, so it never
 * stays up after a reply.
 */
package com.selnenia.kabbani.history;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.history.network.AboutUsDetails;
import com.selnenia.kabbani.history.network.AboutUsRequest;
import com.selnenia.kabbani.history.network.AboutUsResponse;
import com.selnenia.kabbani.history.network.DefaultApiHandler;
import com.selnenia.kabbani.history.network.OnRequestAboutUs;

/**
 * Shows the about-us content: the detail keyed "Title" as the heading, the other details as the
 * text (HTML allowed).
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * Tag of the content item asked from Content/Get/ByTag.
     */
    public static final String CONTENT_TAG = "ABOUT_US";

    private TextView tvTitle, tvDescription;
    private ProgressBar progressBar;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about_us;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        // No receiver is returned; this screen's request goes through the callback passed to
        // DefaultApiHandler instead.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(0);
        setTitleText(R.string.about_us);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        tvTitle = findViewById(R.id.tvTitle);
        tvDescription = findViewById(R.id.tvDescription);
        progressBar = findViewById(R.id.progressBar);

        AboutUsRequest request = new AboutUsRequest();
        request.setTag(CONTENT_TAG);
        new DefaultApiHandler().requestAboutUs(request, new OnRequestAboutUs() {
            @Override
            public void onRequestAboutUsSuccess(AboutUsResponse response) {
                progressBar.setVisibility(View.GONE);
                // A reply with no details leaves both texts as the layout set them.
                if (response == null || response.getDetails() == null)
                    return;
                // Example: details Title:A, Intro:B, Body:C give heading A and body B<br/><br/>C.
                // A null value is skipped, and a second Title detail overwrites the first.
                StringBuilder text = new StringBuilder();
                for (AboutUsDetails detail : response.getDetails()) {
                    if ("Title".equalsIgnoreCase(detail.getKey()))
                        tvTitle.setText(detail.getValue());
                    else if (detail.getValue() != null)
                        text.append(text.length() > 0 ? "<br/><br/>" : "").append(detail.getValue());
                }
                // Legacy mode turns each <br/> into a line break, so two of them leave an empty
                // line between parts.
                tvDescription.setText(HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            }

            @Override
            public void onRequestAboutUsFail(Exception e) {
                progressBar.setVisibility(View.GONE);
                // Any failure shows the same generic message; the exception itself is not shown to
                // the user.
                showMessageDialog(getString(R.string.error_generic), true);
            }
        });
    }
}
