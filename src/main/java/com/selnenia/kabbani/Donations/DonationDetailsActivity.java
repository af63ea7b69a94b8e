/*
 * Shows one donation and lets the user pay toward it. The donation arrives either as a serialized
 * extra or, when only a guid is passed, from a fetch by guid. Either way it lands in the donation
 * field, and every button does nothing until it is set. Paying checks the comma-grouped amount,
 * posts a pay request and opens PaymentWebActivity with the returned URLs. When that page returns
 * data, its message is shown, the amount is cleared and the donation is fetched again so its
 * totals refresh.
 */
package com.selnenia.kabbani.Donations;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.Donations.mockObjects.DefaultApiHandler;
import com.selnenia.kabbani.Donations.models.Donation;
import com.selnenia.kabbani.Donations.models.DonationByIdRequest;
import com.selnenia.kabbani.Donations.networkLayer.callbacks.RequestDonationByIdListener;
import com.selnenia.kabbani.Donations.payment.PaymentWebActivity;
import com.selnenia.kabbani.Donations.payment.mockObjects.pay.PayRequest;
import com.selnenia.kabbani.Donations.payment.mockObjects.pay.PayRsp;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.simplenews.ImageLoaderImpl;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;
import com.ralvarel.selnenia.api_handler.HTTPController;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class DonationDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys for the two ways of opening this screen; only the guid key is public.
     */
    private static final String EXTRA_DONATION = "extra_donation";
    public static final String EXTRA_DONATION_GUID = "extra_donation_guid";
    /**
     * Request code that matches the payment page's result in onActivityResult.
     */
    private static final int REQUEST_PAYMENT = 1337;

    private LinearLayout content;
    private ProgressBar progressBar;
    private Button btnDonersList;
    private Button btnContactSource;
    private TextView tvTitle, tvRefNumber, tvDescription, tvRequested, tvRaised, tvCurrency;
    private ImageView ivThumbnail;
    private EditText etAmount;

    private Donation donation;

    /**
     * US-locale formatter, so grouping always uses the commas that proceedPayment strips before
     * parsing.
     */
    private static final NumberFormat formatter = DecimalFormat.getNumberInstance(Locale.US);

    /**
     * Passes the whole donation, which is read back with getSerializableExtra, so the screen shows
     * it without a fetch.
     */
    public static Intent newIntent(Context packageContext, Donation donation) {
        Intent intent = new Intent(packageContext, DonationDetailsActivity.class);
        intent.putExtra(EXTRA_DONATION, donation);
        return intent;
    }

    /**
     * Passes only the guid, so the screen must fetch the donation before any button responds.
     */
    public static Intent newIntent(Context packageContext, String guid) {
        Intent intent = new Intent(packageContext, DonationDetailsActivity.class);
        intent.putExtra(EXTRA_DONATION_GUID, guid);
        return intent;
    }

    /**
     * Returns null when the screen was opened by guid; loadDonation uses that to choose between
     * showing the extra and fetching.
     */
    private Donation getDonation() {
        return (Donation) getIntent().getSerializableExtra(EXTRA_DONATION);
    }

    private String getGuid() {
        return getIntent().getStringExtra(EXTRA_DONATION_GUID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.moujtamablue);
        setTitleText(R.string.society);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        initViews();

        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) findViewById(R.id.netCommerce);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequest.fromUri("http://www.netcommerce.com.lb/logo/NCseal_L.gif"))
                .setAutoPlayAnimations(true)
                .build();
        simpleDraweeView.setController(controller);
    }

    /**
     * Finds the views, points the three buttons at onClick, adds the comma-grouping watcher and
     * then loads the donation. Loading comes last because displayDonation writes into the views
     * found here.
     */
    private void initViews() {
        content =(LinearLayout) findViewById(R.id.content);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btnDonersList = (Button) findViewById(R.id.btnDonersList);
        btnDonersList.setOnClickListener(this);
        btnContactSource = (Button) findViewById(R.id.btnContactSource);
        btnContactSource.setOnClickListener(this);
        findViewById(R.id.pay_btn).setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRefNumber = (TextView) findViewById(R.id.tvRefNumber);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        tvRequested = (TextView) findViewById(R.id.tvRequested);
        tvRaised = (TextView) findViewById(R.id.tvRaised);
        ivThumbnail = (ImageView) findViewById(R.id.ivThumbnail);
        etAmount = (EditText) findViewById(R.id.etAmount);

        // Formatted text is capped too, so grouping commas count toward the 9 characters.
        etAmount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void afterTextChanged(Editable s) {
                // Removing the watcher first stops the setText below from re-entering
                // afterTextChanged; the cursor is then moved to the end and the watcher is added
                // back.
                etAmount.removeTextChangedListener(this);
                String inputString = s.toString().replaceAll(",", "");
                String formattedString = formatNumber(inputString);
                etAmount.setText(formattedString);
                etAmount.setSelection(etAmount.getText().length());
                etAmount.addTextChangedListener(this);
            }
        });

        tvCurrency = (TextView) findViewById(R.id.tvCurrency);
        loadDonation(false);
    }

    /**
     * With isRefresh, the current donation's guid is fetched again, so donation must already be
     * set. Otherwise the intent's donation is shown at once if present, or else the intent's guid
     * is fetched.
     */
    private void loadDonation(boolean isRefresh) {
        if (isRefresh) {
            try {
                getDonationDetails(donation.getGuid());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (getDonation() != null) {
                donation = getDonation();
                displayDonation(getDonation());
            } else {
                try {
                    getDonationDetails(getGuid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Regroups a comma-free string, so 2500 becomes 2,500. Any string Double.parseDouble rejects,
     * such as an empty one, is returned unchanged.
     */
    private String formatNumber(String inputString) {
        try {
            double d = Double.parseDouble(inputString);
            return formatter.format(d);
        } catch (Exception nfe) {

        }
        return inputString;
    }

    /**
     * Fetches a donation by guid. On success it replaces the field and redraws the views; on
     * failure it toasts the exception's localized message and keeps the old donation.
     */
    private void getDonationDetails(String guid) throws Exception {
        DonationByIdRequest request = new DonationByIdRequest();
        request.setGuid(guid);

        DefaultApiHandler apiHandler = new DefaultApiHandler();
        apiHandler.requestDonationByGuid(request, new RequestDonationByIdListener() {
            @Override
            public void onSuccess(Donation donation) {
                DonationDetailsActivity.this.donation = donation;
                displayDonation(donation);
            }

            @Override
            public void onFail(Exception exception) {
                Toast.makeText(DonationDetailsActivity.this, exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Takes the title, description and image from the first details entry, and the currency name
     * from the first currency detail; that name appears beside both amounts and in tvCurrency. The
     * whole title is underlined.
     */
    private void displayDonation(Donation donation) {
        SpannableString text = new SpannableString(donation.getDetails().get(0).getTitle());
        UnderlineSpan underlineSpan=new UnderlineSpan();
        text.setSpan(underlineSpan, 0, text.length(), 0);

        String currencyCode = donation.getCurrency().getDetails().get(0).getName();
        tvTitle.setText(text);
        tvRefNumber.setText(String.format(getString(R.string.reference_number_format),donation.getReferenceNo()));
        tvDescription.setText(donation.getDetails().get(0).getDescription());
        tvRequested.setText(String.format(getString(R.string.needed_amount), GlobalMethods.moneyFormatter(donation.getNeededAmount().longValue()), currencyCode));
        tvRaised.setText(String.format(getString(R.string.amount_raised), GlobalMethods.moneyFormatter(donation.getPaidAmount().longValue()), currencyCode));
        // The thumbnail is loaded only when the main media has a URL.
        if (donation.getDetails().get(0).getMainMedia().getUrl() != null) {
            ImageLoaderImpl.getInstance().load(ivThumbnail, donation.getDetails().get(0).getMainMedia().getUrl(), R.drawable.ic_placeholder_rectangle);
        }

        tvCurrency.setText(currencyCode);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_donation_details;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // All three buttons need the donation, so clicks before it has loaded are dropped.
        if (donation == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnDonersList:
                showDonersList();
                break;
            case R.id.btnContactSource:
                makeCall();
                break;
            case R.id.pay_btn:
                proceedPayment();
                break;
        }
    }

    private void makeCall() {
        callNumber(donation.getPrinciplePhoneNumber());
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user.
     */
    private void callNumber(final String number) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        startActivity(callIntent);
    }

    void proceedPayment() {

        // Empty and non-number amounts are refused here, before Integer.parseInt below.
        if (!etAmount.getText().toString().replaceAll(",", "").trim().matches("\\d+")) {
            Toast.makeText(this, getString(R.string.filed_Required), Toast.LENGTH_SHORT).show();
            return;
        }

        // The text 0 gets its own greater-than-zero message instead of the required-field one.
        if (etAmount.getText().toString().equals("0")) {
            Toast.makeText(this, R.string.greater_than_zero, Toast.LENGTH_SHORT).show();
            return;
        }



        // The form stays hidden behind the progress bar until one of the callbacks restores it.
        progressBar.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        PayRequest payRequest = new PayRequest();

        TextView etAmount = (TextView) DonationDetailsActivity.this.findViewById(R.id.etAmount);

        String amoutn = etAmount.getText().toString().replaceAll(",", "").trim();
        // Commas are removed first, so "2,500" becomes 2500.
        int amou = Integer.parseInt(amoutn);
        payRequest.setAmount(amou);
        payRequest.setCurrencyCode(donation.getCurrency().getCode());
        // The check box's state is sent as the display-user-name flag, and the request is marked
        // as a donation operation referencing this donation's guid.
        payRequest.setDisplayUserName(((CheckBox) DonationDetailsActivity.this.findViewById(R.id.check_box)).isChecked());
        payRequest.setOperationReference(donation.getGuid());
        payRequest.setOperationType("DONATION");
        payRequest.setPaymentGatewayTypeTag("NETCOMMERCE");
        payRequest.setTransactionDescription("desc");
        payRequest.setUserGuid(GlobalMethods.getUSERGUID());

        // Posts to the payment path under the configured base URL.
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", GlobalMethods.getBaseUrl() + "/Payment/Pay", LauncherActivity.header(), payRequest, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController controller, String rawResponse) {
                progressBar.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                PayRsp payRsp = gson.fromJson(rawResponse, PayRsp.class);
                // Status -3 adds a message dialog, yet the URLs are still passed on afterwards;
                // openPaymentActivity opens the page only when both URLs are non-empty.
                if (payRsp.getStatus() == -3) {
                    showMessageDialog(payRsp.getMessage(), false);
                }
                openPaymentActivity(payRsp.getData().getRedirectionUrl(), payRsp.getData().getListenerUrl(), "");
            }

            @Override
            public void onFailed(HttpController controller, Exception e) {
                progressBar.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Opens nothing unless both URLs are non-empty. Here the title is the last parameter and
     * callers pass an empty string.
     */
    private void openPaymentActivity(String redirectionUrl, String listenerUrl, String title) {
        if (!TextUtils.isEmpty(redirectionUrl) && !TextUtils.isEmpty(listenerUrl)) {
            Intent intent = PaymentWebActivity.newIntent(this, title, redirectionUrl, listenerUrl);
            startActivityForResult(intent, REQUEST_PAYMENT);
        }
    }
    /**
     * Opens the donors list with this donation's guid and reference number.
     */
    private void showDonersList() {
        LauncherActivity.openDonersListActivity(this, donation.getGuid(),donation.getReferenceNo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The payment's result code is passed on, so the list reloads after a payment. When a result
        // has data, the message is shown, the amount is cleared and the donation is fetched again so
        // the raised total includes the payment.
        if (requestCode == REQUEST_PAYMENT) {
            setResult(resultCode);
            if (data != null) {
                String message = data.getStringExtra("message");
                showMessageDialog(message, false);
                etAmount.setText("");
                loadDonation(true);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
