/*
 * Callers start it through openWebActivity, which packs the title and address into the intent.
 * onCreate reads them back, loads the page into a WebView and shows a progress bar while each page
 * loads.
 */
package com.selnenia.kabbani.redirection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;

/**
 * Shows an external link inside the app, with its title in the toolbar.
 */
public class WebActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_URL = "extra_url";

    /**
     * Both extras may be null, in which case onCreate shows an empty title and loads nothing.
     */
    public static void openWebActivity(Activity activity, String title, String url) {
        activity.startActivity(new Intent(activity, WebActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        // Returns null, as this screen makes no API calls of its own.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(0);
        setTitleText(getIntent().getStringExtra(EXTRA_TITLE) != null ? getIntent().getStringExtra(EXTRA_TITLE) : "");
        setHomeAsUpIndicator(R.drawable.back);
        ProgressBar progressBar = findViewById(R.id.progressbar_timer);
        WebView webView = findViewById(R.id.webview);
        // Pages that need JavaScript would not run without this.
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links tapped in the page could be handed to another app. This
        // client also shows the progress bar when a page starts and hides it when the page
        // finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null)
            webView.loadUrl(url);
    }
}
