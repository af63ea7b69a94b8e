/*
 * Takes a zakat amount and starts a payment for it. onCreate sets up the amount field so that each
 * edit is reformatted with US thousands separators, and loads the ZAKAT donation, keeping the
 * first one and showing its currency name. The pay button does nothing until that donation is
 * stored. payment() accepts only a positive whole number and posts a PayRequest using the
 * donation's currency. A status-1 reply opens PaymentWebActivity, and the "message" extra it
 * returns is shown in a dialog.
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

public class ZakatActivity extends BaseActivity {

    /**
     * A US-locale number format, so digits are grouped with commas. For example, 1234567 becomes
     * "1,234,567".
     */
    private static final NumberFormat formatter = DecimalFormat.getNumberInstance(Locale.US);

    private ProgressBar progressBar;
    private LinearLayout content;

    private Donation donation;

    /**
     * Zakat donation amount.
     */
    private String currentAmount = "";
    private Button btnPay;
    private EditText etAmount;

    /**
     * Matched in onActivityResult to recognise the return from the payment screen.
     */
    private static final int REQUEST_PAYMENT = 1337;

    public static Intent newIntent(Context context) {
        return new Intent(context, ZakatActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.moujtamablue);
        setTitleText(R.string.society);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        etAmount = (EditText) findViewById(R.id.etAmount);
        // The commas inserted by the formatter count toward the 9-character limit. "1,234,567"
        // already uses 9 characters, so at most 7 digits fit.
        etAmount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The listener is removed first because setText would call afterTextChanged again
                // and loop. It is added back after the text is set.
                etAmount.removeTextChangedListener(this);
                // Commas are stripped before parsing. For example, "12,3456" becomes "123456",
                // which is then formatted as "123,456".
                String v = editable.toString().replaceAll(",", "");
                String formated = formatNumber(v);
                etAmount.setText(formated);
                // Replacing the text resets the cursor, so it is moved back to the end of the
                // text.
                etAmount.setSelection(etAmount.getText().length());
                etAmount.addTextChangedListener(this);

            }
        });
        btnPay = ((Button) findViewById(R.id.btnPay));

        content = ((LinearLayout) findViewById(R.id.content));
        progressBar = ((ProgressBar) findViewById(R.id.progressBar));

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until getZakat has stored a donation, because payment() reads
                // that donation's currency.
                if (donation != null) {
                    payment();
                }
            }
        });

        try {
            getZakat();
        } catch (Exception e) {
            e.printStackTrace();
        }

        SimpleDraweeView draweeView = (SimpleDraweeView) findViewById(R.id.netCommerce);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequest.fromUri("http://www.netcommerce.com.lb/logo/NCseal_L.gif"))
                .setAutoPlayAnimations(true)
                .build();
        draweeView.setController(controller);
    }

    /**
     * Text that cannot be parsed, such as "" or "-", is returned unchanged. Decimals do parse, so
     * "12.5" stays "12.5".
     */
    private String formatNumber(String v) {
        try {
            double value = Double.parseDouble(v);
            return formatter.format(value);
        } catch (Exception ignored) {
            return v;
        }
    }

    private void payment() {
        // The loading state is shown first, and each early return and both callbacks restore the
        // content view.
        progressBar.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);

        // "\d+" requires at least one digit and nothing else, so "", "12.5" and "-3" are all
        // rejected.
        if (!etAmount.getText().toString().replaceAll(",", "").trim().matches("\\d+")) {
            progressBar.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Please enter an amount.", Toast.LENGTH_SHORT).show();
            return;
        }

        String amount = ((TextView) findViewById(R.id.etAmount)).getText().toString().replaceAll(",", "").trim();
        // Only whole numbers reach this point; anything else was refused above.
        int amountNo = Integer.parseInt(amount);
        // "0" or "000" passes the digit check but is rejected here as not positive.
        if (amountNo <= 0) {
            progressBar.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Please enter an amount.", Toast.LENGTH_SHORT).show();
            return;

        }

        // Fills the request with the whole-number amount, the loaded donation's currency code, the
        // ZAKAT operation type and the current user's GUID.
        PayRequest payRequest = new PayRequest();
        payRequest.setAmount(amountNo);
        payRequest.setCurrencyCode(donation.getCurrency().getCode());
        payRequest.setDisplayUserName(false);
        payRequest.setOperationReference("37362f2d-be42-4b55-8691-8add63cc0970");
        payRequest.setOperationType("ZAKAT");
        payRequest.setPaymentGatewayTypeTag("NETCOMMERCE");
        payRequest.setTransactionDescription("");
        payRequest.setUserGuid(GlobalMethods.getUSERGUID());

        // Sent asynchronously to the Pay endpoint, and both callbacks first restore the content
        // view.
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", "https://donations-gateway.example:9316/api/v1/Payment/Pay", LauncherActivity.header(), payRequest, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String response) {
                progressBar.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                PayRsp getDonnersRsp = gson.fromJson(response, PayRsp.class);

                // Only status 1 opens the web payment with the returned redirection and listener
                // URLs. Other statuses show the server's message.
                if (getDonnersRsp.getStatus() == 1) {//Success
                    openPaymentActivity("", getDonnersRsp.getData().getRedirectionUrl(),
                            getDonnersRsp.getData().getListenerUrl());
                } else {
                    Toast.makeText(ZakatActivity.this, getDonnersRsp.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception e) {
                progressBar.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                Toast.makeText(ZakatActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getZakat() throws Exception {
        // Asks for donations tagged ZAKAT, sending 0 as both the page index and the page size.
        DefaultApiHandler mockApiHandler = new DefaultApiHandler();
        DonationsRequest donationsRequest = new DonationsRequest();
        donationsRequest.setPageIndex(0);
        donationsRequest.setPageSize(0);
        donationsRequest.setTypeTag("ZAKAT");
        mockApiHandler.requestAllDonations(donationsRequest, new RequestAllDonationsListener() {
            @Override
            public void onRequestAllDonationSuccess(DonationsResponse response) {
                // With no donation, or a currency without details, the screen stays as it is.
                if (response.getDonations().isEmpty()) {
                    return;
                }
                // Only the first donation is used, and any others in the response are ignored.
                donation = response.getDonations().get(0);
                // The donation is already stored at this point, so the pay button works even when
                // no currency name can be shown.
                if (donation.getCurrency().getDetails().isEmpty()) {
                    return;
                }
                ((TextView) findViewById(R.id.tvCurrency)).setText(donation.getCurrency().getDetails().get(0).getName());
            }

            @Override
            public void onRequestAllDonationFaield(Exception mockApiException) {
                // After a failure, donation stays null, so the pay button keeps doing nothing.
                Toast.makeText(ZakatActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void openPaymentActivity(String code, String redirectionUrl, String listenerUrl) {
        // The code argument is passed straight through; payment() calls this with "".
        Intent iPayment = PaymentWebActivity.newIntent(this, code, redirectionUrl, listenerUrl);
        startActivityForResult(iPayment, REQUEST_PAYMENT);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_zakat;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The result code is not checked, so any return that carries data shows its "message"
        // extra.
        if (requestCode == REQUEST_PAYMENT && data != null) {
            String message = data.getStringExtra("message");
            showMessageDialog(message, true);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
