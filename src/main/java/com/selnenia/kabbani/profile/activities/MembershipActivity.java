/*
 * Shows a membership fee and lets the user pay it in cash or electronically, based on a Data
 * object read from the launching intent's extras under ARG_DATA. onCreate reads that Data and then
 * calls initViews, which fills in the amount and shows the radio button for each payment type the
 * server offers. Pressing the send button runs confirmPayment, which stores the chosen tag in
 * paymentTypeTag and posts a PaymentRequest asynchronously. On success an electronic payment
 * continues in PaymentWebActivity, while a cash payment shows a toast and closes the screen. The
 * web screen's result comes back through onActivityResult as a message dialog.
 */
package com.selnenia.kabbani.profile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.Donations.payment.PaymentWebActivity;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.profile.Model.Data;
import com.selnenia.kabbani.profile.Model.Detail;
import com.selnenia.kabbani.profile.Model.PaymentRequest;
import com.selnenia.kabbani.profile.Model.PaymentResponse;
import com.selnenia.kabbani.profile.Model.PaymentType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;

public class MembershipActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only initViews makes these buttons visible, and only when a payment type with a matching tag
     * exists.
     */
    RadioButton rbCash, rbElectronic;
    RadioGroup radioGroup;
    /**
     * Set by confirmPayment just before the request is sent, and read again in the response
     * callback to choose between the web flow and the cash toast.
     */
    private String paymentTypeTag;
    private Button btnSend;
    /**
     * Request code that onActivityResult matches to recognise the return from PaymentWebActivity.
     */
    private static final int REQUEST_PAYMENT = 1337;

    private TextView tvAmount;
    /**
     * Used in two ways: as a substring matched against the server's payment type tags, and as the
     * tag value sent back in the request.
     */
    public static final String CASH = "CASH";
    public static final String ELECTRONIC = "ELECTRONIC";

    /**
     * Callers must supply this under ARG_DATA, because initViews and electronicPayment dereference
     * it without a null check.
     */
    private Data data;
    public static final String ARG_DATA = "data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null)
            this.data = (Data) getIntent().getExtras().getSerializable(ARG_DATA);
        setTitleImage(R.drawable.membershipblue);
        setTitleText(R.string.membership);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        // Must come after data is read, because initViews reads the amount and payment types from
        // it.
        initViews();
    }

    private void initViews() {

        rbCash = findViewById(R.id.rbCash);
        rbElectronic = findViewById(R.id.rbElectronic);
        radioGroup = findViewById(R.id.radioGroup);
        btnSend = findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);

        tvAmount = findViewById(R.id.tvAmount);
        // The amount is followed directly by the currency symbol with no separator, so an amount
        // of 50 with symbol "$" shows as "50$".
        tvAmount.setText(data.getAmount() + data.getCurrencySymbol());
        // Uses contains, not equals, so any tag that includes CASH matches, such as "CASH_DESK".
        // The break keeps the first match. The label is taken from that type's first detail, so
        // the matched type needs at least one detail entry.
        for (int i = 0; i < data.getPaymentTypes().size(); i++) {
            if (data.getPaymentTypes().get(i).getTag().contains(CASH)) {
                rbCash.setText(data.getPaymentTypes().get(i).getDetails().get(0).getName());
                rbCash.setVisibility(View.VISIBLE);
                break;
            }
        }

        // A separate pass for the electronic type. It follows the same rules: substring match,
        // first match wins, and the label comes from the first detail.
        for (int i = 0; i < data.getPaymentTypes().size(); i++) {
            if (data.getPaymentTypes().get(i).getTag().contains(ELECTRONIC)) {
                rbElectronic.setText(data.getPaymentTypes().get(i).getDetails().get(0).getName());
                rbElectronic.setVisibility(View.VISIBLE);
                break;
            }
        }


    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_membership;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSend)
            confirmPayment();
    }


    private void confirmPayment() {

        // The electronic button is checked first. Both choices go through electronicPayment, and
        // only paymentTypeTag tells them apart. If neither button is selected, a "required" toast
        // is shown and nothing is sent.
        if (rbElectronic.isChecked()) {
            paymentTypeTag = ELECTRONIC;
            electronicPayment();
        } else if (rbCash.isChecked()) {
            paymentTypeTag = CASH;
            electronicPayment();
        } else {
            Toast.makeText(this, getString(R.string.filed_Required), Toast.LENGTH_SHORT).show();
        }
    }


    private void electronicPayment() {

        // The request holds only the currency code, the user id and the chosen tag. No amount is
        // set here.
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setCurrencyCode(data.getCurrencyCode());
        paymentRequest.setUserGuid(GlobalMethods.getUserID());
        paymentRequest.setPaymentTypeTag(paymentTypeTag);

        String url = "https://gateway.example:9316/api/v1/Purchasing/Membership/Pay";

        String tag = "";
        // The POST is asynchronous with an empty tag and the shared headers from LauncherActivity.
        // The result arrives in one of the two callbacks below.
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync(tag, url, LauncherActivity.header(), paymentRequest, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String response) {

                // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
                // BaseResponse whose data is a PaymentResponse.
                BaseResponse<PaymentResponse> paymentResponse = new Gson().fromJson(response, new TypeToken<BaseResponse<PaymentResponse>>() {
                }.getType());

                // Only status 1 counts as success. Any other status shows the server's message and
                // keeps the screen open.
                if (paymentResponse.getStatus() == 1) {
                    // For an electronic payment, the server's redirection and listener URLs are
                    // passed to the web screen. For cash, a toast is shown and this screen closes.
                    if (paymentTypeTag.equalsIgnoreCase(ELECTRONIC)) {
                        openPaymentActivity("", paymentResponse.getData().getPayResponse().getRedirectionUrl(), paymentResponse.getData().getPayResponse().getListenerUrl());
                    } else {
                        Toast.makeText(MembershipActivity.this, R.string.collect_ticketes, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Toast.makeText(MembershipActivity.this, paymentResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception error) {
                // On a transport failure only a generic toast is shown, so the user can press send
                // again.
                Toast.makeText(MembershipActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });

    }


    private void openPaymentActivity(String tag, String url, String listenerUrl) {
        Intent intent = PaymentWebActivity.newIntent(this, tag, url, listenerUrl);
        startActivityForResult(intent, REQUEST_PAYMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code is accepted here. A dialog appears only when the web screen returned an
        // intent, and its "message" extra is shown with false as the second argument.
        if (requestCode == REQUEST_PAYMENT) {
            if (data != null) {
                String message = data.getStringExtra("message");
                showMessageDialog(message, false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
