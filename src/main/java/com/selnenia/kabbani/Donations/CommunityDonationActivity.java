/*
 * Lets the user donate an amount of their choice to the community association. On creation it
 * fetches the first donation of type ASSOCIATION, keeps it in the donation field and shows its
 * currency name. The pay button does nothing until that fetch has set the field. Paying checks the
 * comma-grouped amount, posts a pay request and, on status 1, opens PaymentWebActivity with the
 * returned URLs. That page's result comes back through onActivityResult, which shows its message
 * in a dialog.
 */
package com.selnenia.kabbani.Donations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.Donations.mockObjects.DefaultApiHandler;
import com.selnenia.kabbani.Donations.models.Donation;
import com.selnenia.kabbani.Donations.models.DonationsRequest;
import com.selnenia.kabbani.Donations.models.DonationsResponse;
import com.selnenia.kabbani.Donations.networkLayer.callbacks.RequestAllDonationsListener;
import com.selnenia.kabbani.Donations.payment.PaymentWebActivity;
import com.selnenia.kabbani.Donations.payment.mockObjects.pay.PayRequest;
import com.selnenia.kabbani.Donations.payment.mockObjects.pay.PayRsp;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;
import com.ralvarel.selnenia.api_handler.HTTPController;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class CommunityDonationActivity extends BaseActivity {
    private EditText etAmount;
    private Button btnPay;
    private  String currentAmount ="";
    private LinearLayout content;
    private ProgressBar progressBar;

    /**
     * Request code that routes the payment page's result back to onActivityResult.
     */
    private static final int REQUEST_PAYMENT= 1337;
    /**
     * Shared US-locale formatter, so grouping always uses commas whatever the device locale;
     * payment strips exactly these commas before parsing.
     */
    private static final NumberFormat formatter = DecimalFormat.getNumberInstance(Locale.US);
    /**
     * Builds a plain intent with no extras, since the donation is fetched on creation.
     */
    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, CommunityDonationActivity.class);
    }
    /**
     * Association donation set by getAssociationDonation. It stays null until the fetch returns a
     * non-empty list, and payment reads its currency code and guid.
     */
    private Donation donation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.moujtamablue);
        setTitleText(R.string.society);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        etAmount =  findViewById(R.id.etAmount);
        // The cap also applies when the formatted text is set, so grouping commas count toward the
        // 9 characters: 1,234,567 already fills it.
        etAmount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        etAmount.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Removing the watcher first stops the setText below from calling afterTextChanged
                // again and again; it is added back once the text is replaced.
                etAmount.removeTextChangedListener(this);
                // Old commas are stripped and the digits regrouped, so typing 5 after 1,234 gives
                // 12345, shown as 12,345.
                String inputString = s.toString().replaceAll(",", "");
                String formattedString = formatNumber(inputString);
                etAmount.setText(formattedString);
                // setText moves the cursor to the start, so it is put back at the end for further
                // typing.
                etAmount.setSelection(etAmount.getText().length());
                etAmount.addTextChangedListener(this);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        btnPay =  findViewById(R.id.btnPay);
        content =  findViewById(R.id.content);
        progressBar =  findViewById(R.id.progressBar);

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the association donation has loaded are ignored, because payment
                // needs its currency and guid.
                if (donation != null) {
                    payment();
                }
            }
        });

        try {
            // Exceptions thrown by getAssociationDonation are only logged, so the screen still
            // opens without a donation.
            getAssociationDonation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows an animated payment seal loaded from a remote image URL.
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) findViewById(R.id.netCommerce);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequest.fromUri("http://www.netcommerce.com.lb/logo/NCseal_L.gif"))
                .setAutoPlayAnimations(true)
                .build();
        simpleDraweeView.setController(controller);
    }


    /**
     * Regroups a comma-free string with the shared formatter, so 1234.5 becomes 1,234.5. Any
     * string Double.parseDouble rejects, such as an empty one, is returned unchanged, so clearing
     * the field leaves it empty.
     */
    private String formatNumber(String inputString) {
        try {
            double d = Double.parseDouble(inputString);
            return formatter.format(d);
        } catch (Exception nfe) {

        }
        return inputString;
    }

    private void payment() {

        // Checked first so Integer.parseInt is never given an empty or non-number string.
        if (!etAmount.getText().toString().replaceAll(",", "").trim().matches("\\d+")) {
            Toast.makeText(this, "Please enter an amount.", Toast.LENGTH_SHORT).show();
            return;
        }

        EditText etAmount = (EditText) CommunityDonationActivity.this.findViewById(R.id.etAmount);
        String amoutn = etAmount.getText().toString().replaceAll(",", "").trim();
        // Commas are removed first, so "1,500" becomes 1500.
        int amou = Integer.parseInt(amoutn);

        // Text made only of digits can still be zero, such as 0 or 000, and that is refused here.
        if (amou <= 0) {
            Toast.makeText(this, "Please enter an amount.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The form stays hidden behind the progress bar until one of the two callbacks restores
        // it.
        progressBar.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);

        // The request is marked as an association operation and uses the donation's guid as its
        // reference; on this screen the user's name is never displayed.
        PayRequest payRequest = new PayRequest();
        payRequest.setAmount(amou);
        payRequest.setCurrencyCode(donation.getCurrency().getCode());
        payRequest.setDisplayUserName(false);
        payRequest.setOperationReference(donation.getGuid());
        payRequest.setOperationType("ASSOCIATION");
        payRequest.setPaymentGatewayTypeTag("NETCOMMERCE");
        payRequest.setTransactionDescription("");
        payRequest.setUserGuid(GlobalMethods.getUSERGUID());

        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", "https://gateway.example:9316/api/v1/Payment/Pay", LauncherActivity.header(), payRequest, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController controller, String rawResponse) {
                progressBar.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);

                Gson gson = new Gson();
                PayRsp payRsp = gson.fromJson(rawResponse, PayRsp.class);
                // Only status 1 opens the payment page with the returned redirection and listener
                // URLs; any other status shows the server's message as a toast.
                if (payRsp.getStatus() == 1) {
                    openPaymentActivity("",payRsp.getData().getRedirectionUrl(), payRsp.getData().getListenerUrl());
                } else {
                    Toast.makeText(CommunityDonationActivity.this, payRsp.getMessage(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailed(HttpController controller, Exception e) {
                progressBar.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                Toast.makeText(CommunityDonationActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests donations of type ASSOCIATION with page index and page size 0 and keeps the first
     * one. An empty list leaves donation null. A currency with no details still sets donation but
     * leaves the currency label untouched.
     */
    private void getAssociationDonation() throws Exception {

        DefaultApiHandler apiHandler = new DefaultApiHandler();
        DonationsRequest request = new DonationsRequest();
        request.setPageIndex(0);
        request.setPageSize(0);
        request.setTypeTag("ASSOCIATION");

        apiHandler.requestAllDonations(request, new RequestAllDonationsListener() {
            @Override
            public void onRequestAllDonationSuccess(DonationsResponse response) {
                if (response.getDonations().isEmpty()) {
                    return;
                }
                donation = response.getDonations().get(0);
                if (donation.getCurrency().getDetails().isEmpty()) {
                    return;
                }

                TextView tvCurrency = (TextView) CommunityDonationActivity.this.findViewById(R.id.tvCurrency);
                String currencyCode = donation.getCurrency().getDetails().get(0).getName();
                tvCurrency.setText(currencyCode);

            }

            @Override
            public void onRequestAllDonationFaield(Exception ex) {
            }
        });
    }

    /**
     * Started for a result, so the outcome arrives in onActivityResult under REQUEST_PAYMENT.
     */
    private void openPaymentActivity(String title, String redirectionUrl, String listenerUrl) {
        Intent intent = PaymentWebActivity.newIntent(this, title, redirectionUrl, listenerUrl);
        startActivityForResult(intent, REQUEST_PAYMENT);
    }

    @Override
    protected int getLayoutResource() {
        // This screen uses the zakat layout.
        return R.layout.activity_zakat;
    }


    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

   @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the payment page's result is handled, and a result without data shows nothing.
        if (requestCode == REQUEST_PAYMENT) {
            if (data != null) {
                String message = data.getStringExtra("message");
                showMessageDialog(message, true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
