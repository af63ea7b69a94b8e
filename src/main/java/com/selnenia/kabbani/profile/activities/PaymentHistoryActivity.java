/*
 * Loads the user's membership payment history, lists it, and lets the user pay, in a single
 * request, every subscription whose status ID is 1. onCreate binds the views and calls
 * getpaymentHistory, whose success callback setfields fills the header, the list adapter, the
 * payment method buttons, and the two pieces of shared state: collectionsList and currecyCode.
 * electronicPayment sends whatever those two fields hold when send is pressed, so before the
 * history arrives the collection is empty. If the history request fails, the user is sent to the
 * login screen and this screen closes. Electronic payments continue in PaymentWebActivity, whose
 * result comes back as a message dialog.
 */
package com.selnenia.kabbani.profile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.Donations.payment.PaymentWebActivity;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.profile.Model.Detail;
import com.selnenia.kabbani.profile.Model.History;
import com.selnenia.kabbani.profile.Model.PaymentHistoryResponse;
import com.selnenia.kabbani.profile.Model.PaymentRequest;
import com.selnenia.kabbani.profile.Model.PaymentResponse;
import com.selnenia.kabbani.profile.Model.PaymentType;
import com.selnenia.kabbani.profile.RecyclerViewAdapter.PaymentHistoryAdapter;
import com.selnenia.kabbani.profile.networkLayer.DefaultApiHandler;
import com.selnenia.kabbani.profile.networkLayer.callbacks.PaymentHistoryRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;

import java.util.ArrayList;

public class PaymentHistoryActivity extends BaseActivity implements View.OnClickListener {

    private Button btnSend;
    RadioButton rbCash, rbElectronic;
    RadioGroup radioGroup;
    private TextView tvAmount, tvYear;
    private RecyclerView rvHistory;
    private PaymentHistoryAdapter paymentHistoryAdapter;
    private String paymentTypeTag;
    /**
     * Request code that onActivityResult matches to recognise the return from PaymentWebActivity.
     */
    private static final int REQUEST_PAYMENT = 1337;
    /**
     * Matched as substrings against the server's payment type tags, and also sent back as the
     * request's tag.
     */
    public static final String CASH = "CASH";
    public static final String ELECTRONIC = "ELECTRONIC";
    private LinearLayout lnrMethods;
    /**
     * Subscription GUIDs to pay, appended to by setfields and never cleared. This list is sent as
     * the request's collection.
     */
    private ArrayList<String> collectionsList = new ArrayList<>();
    private ProgressBar progressBar;
    /**
     * Stays empty until setfields copies the currency code of the first history entry.
     */
    private String currecyCode = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.membershipblue);
        setTitleText(R.string.membership);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        initViews();
        // getpaymentHistory declares Exception, so it is caught here. The stack trace is printed
        // and the screen stays on its unfilled views.
        try {
            getpaymentHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getpaymentHistory() throws Exception {
        DefaultApiHandler defaultApiHandler = new DefaultApiHandler();
        // The history is fetched with GlobalMethods.getUSERGUID, while the payment request uses
        // GlobalMethods.getUserID.
        defaultApiHandler.requestPaymentHisotry(GlobalMethods.getUSERGUID(), new PaymentHistoryRequest() {
            @Override
            public void onSuccess(PaymentHistoryResponse paymentHistoryResponse) {
                setfields(paymentHistoryResponse);
            }

            // A failed load does not leave this screen open: it shows a toast, opens the login
            // screen and finishes.
            @Override
            public void onFail(Exception e) {
                Toast.makeText(PaymentHistoryActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                LauncherActivity.openLoginActivity(PaymentHistoryActivity.this);
                finish();
            }
        });
    }

    private void setfields(PaymentHistoryResponse paymentHistoryResponse) {
        // The currency code and symbol come from the first history entry only, so get(0) needs at
        // least one entry in the response.
        currecyCode = paymentHistoryResponse.getHistory().get(0).getCurrencyCode();
        // The heading is the amount label followed by the currency symbol, underlined from index 0
        // to its full length. For example, a label "Amount " with "$" gives "Amount $", underlined
        // over 8 characters.
        SpannableString content = new SpannableString(getResources().getString(R.string.amount) + paymentHistoryResponse.getHistory().get(0).getCurrencySymbol());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvAmount.setText(content);
        // The year heading is the plain resource string, underlined the same way.
        SpannableString content1 = new SpannableString(getResources().getString(R.string.year_upper));
        content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
        tvYear.setText(content1);
        // The adapter receives the whole history list, paid and unpaid entries alike.
        paymentHistoryAdapter = new PaymentHistoryAdapter(this, paymentHistoryResponse.getHistory());
        rvHistory.setAdapter(paymentHistoryAdapter);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        // Collect the subscriptions that are still unpaid
        for (History history : paymentHistoryResponse.getHistory()) {
            if (history.getStatusID() == 1)
                collectionsList.add(history.getSubscriptionGuid());
        }

        // For example, entries with status IDs 1, 2 and 1 give two GUIDs, so the controls are
        // shown. With no status-1 entries, the button and methods are hidden with INVISIBLE, which
        // keeps their space in the layout.
        if (collectionsList.size() == 0) {
            btnSend.setVisibility(View.INVISIBLE);
            lnrMethods.setVisibility(View.INVISIBLE);
        } else {
            btnSend.setVisibility(View.VISIBLE);
            lnrMethods.setVisibility(View.VISIBLE);
        }


        // Same selection as in MembershipActivity: the first payment type whose tag contains CASH
        // supplies the label from its first detail and makes the button visible.
        for (int i = 0; i < paymentHistoryResponse.getPaymentTypes().size(); i++) {
            if (paymentHistoryResponse.getPaymentTypes().get(i).getTag().contains(CASH)) {
                rbCash.setText(paymentHistoryResponse.getPaymentTypes().get(i).getDetails().get(0).getName());
                rbCash.setVisibility(View.VISIBLE);
                break;
            }
        }

        // The same for the first type whose tag contains ELECTRONIC.
        for (int i = 0; i < paymentHistoryResponse.getPaymentTypes().size(); i++) {
            if (paymentHistoryResponse.getPaymentTypes().get(i).getTag().contains(ELECTRONIC)) {
                rbElectronic.setText(paymentHistoryResponse.getPaymentTypes().get(i).getDetails().get(0).getName());
                rbElectronic.setVisibility(View.VISIBLE);
                break;
            }
        }


    }

    /**
     * Binds views only. Their content is filled later by setfields, once the history has arrived.
     */
    private void initViews() {

        tvAmount = findViewById(R.id.tvAmount);
        tvYear = findViewById(R.id.tvYear);
        progressBar = findViewById(R.id.progressBar);
        rvHistory = findViewById(R.id.rvHistory);
        lnrMethods = findViewById(R.id.linearMethods);
        btnSend = findViewById(R.id.btnSend);
        rbCash = findViewById(R.id.rbCash);
        rbElectronic = findViewById(R.id.rbElectronic);
        btnSend.setOnClickListener(this);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_payment_history;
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

        // The electronic button is checked first. Both choices call electronicPayment, and only
        // paymentTypeTag differs. If neither is selected, a "required" toast is shown and nothing
        // is sent.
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
        // Unlike MembershipActivity, the currency code comes from the loaded history, and the
        // request also carries the list of status-1 subscription GUIDs.
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setCurrencyCode(currecyCode);
        paymentRequest.setUserGuid(GlobalMethods.getUserID());
        paymentRequest.setPaymentTypeTag(paymentTypeTag);
        paymentRequest.setCollection(collectionsList);

        String url = "https://gateway.example:9316/api/v1/Purchasing/Membership/Pay";

        String tag = "";


        // The request is serialised here only for the debug log. The HTTP call below receives the
        // PaymentRequest object itself.
        String json = new Gson().toJson(paymentRequest);
        Log.d("testJson", json);

        HTTPController.getInstance().sendHttpPostWithRawResponseAsync(tag, url, LauncherActivity.header(), paymentRequest, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String response) {

                // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
                // BaseResponse holding a PaymentResponse.
                BaseResponse<PaymentResponse> paymentResponse = new Gson().fromJson(response, new TypeToken<BaseResponse<PaymentResponse>>() {
                }.getType());

                // Only status 1 counts as success. For an electronic payment, the redirection and
                // listener URLs open the web screen. Any other status shows the server's message.
                if (paymentResponse.getStatus() == 1) {
                    if (paymentTypeTag.equalsIgnoreCase(ELECTRONIC)) {
                        openPaymentActivity("", paymentResponse.getData().getPayResponse().getRedirectionUrl(), paymentResponse.getData().getPayResponse().getListenerUrl());
                    } else if (paymentResponse.getStatus() != 6) {
                        Toast.makeText(PaymentHistoryActivity.this, R.string.collect_ticketes, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Toast.makeText(PaymentHistoryActivity.this, paymentResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception error) {
                // On a transport failure only a generic toast is shown, and the collected GUIDs
                // stay in place for another attempt.
                Toast.makeText(PaymentHistoryActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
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
        // intent, and its "message" extra is shown with true as the second argument, where
        // MembershipActivity passes false.
        if (requestCode == REQUEST_PAYMENT) {
            if (data != null) {
                String message = data.getStringExtra("message");
                showMessageDialog(message, true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
