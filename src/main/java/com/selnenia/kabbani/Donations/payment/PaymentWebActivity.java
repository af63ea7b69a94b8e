/*
 * Shows a payment gateway page in a WebView and catches the moment it navigates to the payment
 * result handler. When that navigation points to the same scheme, host and port as the expected
 * origin, the page is not loaded. Instead the URL is posted to asynchronously, and the JSON reply
 * is parsed with Gson into a localized message. That message is returned as the activity result
 * before the activity finishes. Callers build the launching intent with newIntent. The listener
 * URL, when given, sets the expected origin; otherwise the start URL does.
 */
package com.selnenia.kabbani.Donations.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;

public class PaymentWebActivity extends BaseActivity {

    /**
     * Extra keys shared by newIntent, which writes them, and onCreate, which reads them back.
     */
    public static String EXTRAS_URL = "EXTRAS_URL";
    public static String EXTRAS_LISTENER = "EXTRAS_LISTENER";
    public static String EXTRAS_TITLE = "EXTRAS_TITLE";
    public static String EXTRAS_AMOUNT = "EXTRAS_AMOUNT";
    public static String EXTRAS_CURRENCY = "EXTRAS_CURRENCY";


    WebView wb;
    String linkURL = "";
    String title = "";
    String listenerUrl = "";
    /**
     * The listener URL passed here is what isPaymentResponse compares origins against; an empty
     * one makes redirectUrl the reference instead.
     */
    public static Intent newIntent(Context context, String title, String redirectUrl, String listenerUrl) {
        return new Intent(context, PaymentWebActivity.class).putExtra(PaymentWebActivity.EXTRAS_TITLE, title)
                .putExtra(PaymentWebActivity.EXTRAS_URL, redirectUrl).putExtra(PaymentWebActivity.EXTRAS_LISTENER, listenerUrl);
    }

    private Gson gson;
    ProgressBar mProgressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();

        mProgressBar = (ProgressBar) findViewById(R.id.progressbar_timer);
        // WebChromeClient reports progress from 0 to 100, so a max of 100 lets the value be set
        // directly.
        mProgressBar.setMax(100);
        mProgressBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        if(getIntent() != null) {
            linkURL = getIntent().getStringExtra(EXTRAS_URL);
            title = getIntent().getStringExtra(EXTRAS_TITLE);
            // listenerUrl stays "" when the extra is absent, which isPaymentResponse treats as
            // "use linkURL".
            if(getIntent().hasExtra(EXTRAS_LISTENER)) {
                listenerUrl = getIntent().getStringExtra(EXTRAS_LISTENER);
            }
        }

        setTitleColor(R.color.blue);
        this.setTitleText(title);
        this.setTitleImage(0);
        this.setHomeAsUpIndicator(R.drawable.back);

          wb = (WebView) findViewById(R.id.webview);
          wb.getSettings().setJavaScriptEnabled(true);
          wb.setWebViewClient(new WebViewClient() {

              @Override
              public boolean shouldOverrideUrlLoading(WebView view, String url) {
                  if (isPaymentResponse(url)) {
                      // the gateway's result page is checked against the server instead of being shown
                      checkPaymentResponse(url);
                      // Returning true stops the WebView from loading the result page itself;
                      // false lets every other URL load normally.
                      return true;
                  }
                  return false;
              }
          });
        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar is shown again on every progress callback and hidden only once a load
                // reaches 100.
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(progress);
                if (progress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        // Passing true also clears disk cached files, so the gateway page is fetched from the
        // network.
        wb.clearCache(true);
          wb.loadUrl(linkURL);
    }



    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web;
    }


    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    //--------------------------------------------
    //----------------Tool bar behavior-----------
    //--------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen directly, without walking the WebView history
        // the way back does.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView; only with no history left
        // does it finish, with the slide animation.
        if(wb.canGoBack()){
            wb.goBack();
        }


        else {
            finish();
            overridePendingTransition(R.anim.slid_in, R.anim.slide_out);
        }
    }


    /**
     * Accepts a URL only if its path contains the result handler and its origin matches the
     * expected one. A result URL on another host, or using http where the origin uses https,
     * returns false and is loaded normally.
     */
    private boolean isPaymentResponse(String url) {
        if (url == null || !url.contains("Payment/PaymentResponse.ashx")) {
            return false;
        }
        // The listener URL wins when non-empty; with neither URL set, nothing is treated as a
        // result.
        String expected = (listenerUrl != null && !listenerUrl.isEmpty()) ? listenerUrl : linkURL;
        if (expected == null || expected.isEmpty()) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri origin = Uri.parse(expected);
        // Host and scheme compare case-insensitively, but ports compare exactly. Uri.getPort gives
        // -1 when no port is written, so an explicit default port like 443 does not match an
        // omitted one.
        return target.getHost() != null
                && target.getHost().equalsIgnoreCase(origin.getHost())
                && target.getScheme() != null
                && target.getScheme().equalsIgnoreCase(origin.getScheme())
                && target.getPort() == origin.getPort();
    }

    private void checkPaymentResponse(String url){
        // Posts an empty body with the app's shared headers to the intercepted URL; the reply
        // arrives later in one of the two callbacks below.
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync(null, url, LauncherActivity.header(), "", new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String result) {
                // The reply is expected as a BaseResponse envelope whose data holds the order ID,
                // amount and currency names.
                BaseResponse<PaymentResponse> response = gson.fromJson(result, new TypeToken<BaseResponse<PaymentResponse>>(){}.getType());

                StringBuilder s = new StringBuilder();

                // Status 1 means the transaction was authorized and yields RESULT_OK; any other
                // status yields RESULT_CANCELED.
                if(response.getStatus() == 1){

                    // English places the pieces in sentence order with the English currency name;
                    // any other language uses a different order and the Arabic currency name.
                    if(getCurrentLanguage().getLanguage().equals("en")) {
                        s.append(getString(R.string.your_transaction_with_number));
                        s.append(" ");
                        s.append(response.getData().getOrderID());
                        s.append(" ");
                        s.append(getString(R.string.has_been_authorized));
                        s.append(", ");
                        s.append(response.getData().getAmount());
                        s.append(response.getData().getCurrencyEn());
                        s.append(getString(R.string.has_been_deducted));

                    }
                    else{
                        s.append(getString(R.string.your_transaction_with_number));
                        s.append(" ");
                        s.append(response.getData().getOrderID());
                        s.append(", ");
                        s.append(getString(R.string.has_been_deducted));
                        s.append(response.getData().getAmount());
                        s.append(response.getData().getCurrencyAr());
                        s.append(getString(R.string.has_been_authorized));
                    }

                    // The message rides on the activity's own launching intent, which becomes the
                    // result data read by the caller under "message".
                    setResult(RESULT_OK, getIntent().putExtra("message", s.toString()));
                }else{

                    if(getCurrentLanguage().getLanguage().equals("en")) {
                        s.append(getString(R.string.your_transaction_with_number_error));
                        s.append(" ");
                        s.append(response.getData().getOrderID());
                        s.append(" ");
                        s.append(getString(R.string.forr));
                        s.append(" ");
                        s.append(response.getData().getAmount());
                        s.append(response.getData().getCurrencyEn());
                        s.append(" ");
                        s.append(getString(R.string.has_been_declined));

                    }
                    else{
                        s.append(getString(R.string.your_transaction_with_number_error));
                        s.append(" ");
                        s.append(response.getData().getOrderID());
                        s.append(", ");
                        s.append(getString(R.string.with_amount));
                        s.append(" ");
                        s.append(response.getData().getAmount());
                        s.append(response.getData().getCurrencyAr());
                        s.append(".");
                        s.append(getString(R.string.thank_you));
                    }

                    setResult(RESULT_CANCELED, getIntent().putExtra("message", s.toString()));

                }

                // Reached after either status, so the caller always gets a result set above before
                // the screen closes.
                finish();
            }

            @Override
            public void onFailed(HttpController httpController, Exception e) {
                // Only a toast is shown here; no result is set and the activity is not finished by
                // this callback.
                Toast.makeText(PaymentWebActivity.this, "Payment failed please try again later", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
