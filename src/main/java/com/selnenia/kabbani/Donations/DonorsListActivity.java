/*
 * Lists the donors of one donation, chosen by the GUID extra, and appends the REFERENCE_EXTRA
 * value to the reference label. Loading runs in a chain: initViews calls getCurrencies, and a
 * status-1 response with data reaches setCurrencies. setCurrencies creates and attaches the
 * adapter, then calls getDonors, whose result is appended by addDataToList. This order matters
 * because addDataToList notifies the adapter, which exists only after currencies have loaded. If
 * either request fails, or the currencies request is not a success, the list stays empty without
 * any message.
 */
package com.selnenia.kabbani.Donations;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.Donations.payment.mockObjects.currency.Data;
import com.selnenia.kabbani.Donations.payment.mockObjects.currency.GetCurrenciesRsp;
import com.selnenia.kabbani.Donations.payment.mockObjects.currency.GetCurrencyRequest;
import com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList.Donor;
import com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList.GetDonnerRequest;
import com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList.GetDonnersRsp;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.google.gson.Gson;
import com.ralvarel.selnenia.api_handler.HTTPController;

import java.util.ArrayList;

public class DonorsListActivity extends BaseActivity {

    RecyclerView rvDonersList;
    TextView tvAmount, tvDoners;

    /**
     * Owned by this activity and shared by reference with the adapter. Appending here followed by
     * a notify shows the new rows.
     */
    ArrayList<Donor> donerAdapterArrayList;
    DonersRecyclerViewAdapter donersRecyclerViewAdapter;


    /**
     * getStringExtra returns null when the extra is absent, and that null is then sent as the
     * donation GUID.
     */
    String getGUID() {
        return getIntent().getStringExtra("GUID_EXTRA");
    }

    String getReferenceNumber() {
        return getIntent().getStringExtra("REFERENCE_EXTRA");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.moujtamablue);
        setTitleText(R.string.society);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);

        ((TextView) findViewById(R.id.tvRefNumber)).setText(((TextView) findViewById(R.id.tvRefNumber)).getText() + " " + getReferenceNumber());

        // initViews begins the currency request, which in turn leads to the donor request.
        initViews();
    }

    /**
     * The layout resource ID of the activity.
     *
     * @return Layout resource ID.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_doners_list;
    }

    /**
     * The api receiver that is used to interact with gateway.
     *
     * @return The api result receiver.
     */
    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    private void initViews() {

        rvDonersList = (RecyclerView) findViewById(R.id.rvDonersList);
        tvAmount = (TextView) findViewById(R.id.tvAmount);
        tvDoners = (TextView) findViewById(R.id.tvDoners);

        SpannableString content = new SpannableString(getResources().getString(R.string.amount));
        // The underline spans the whole string, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvAmount.setText(content);

        content = new SpannableString(getResources().getString(R.string.doners));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvDoners.setText(content);

        // Created empty before any request so that setCurrencies can hand it to the adapter.
        donerAdapterArrayList = new ArrayList();


        // Only currencies are requested here, because donors must wait until the adapter exists.
        getCurrencies();
    }

    /**
     * This method gets the donors.
     */
    private void getDonors() {
        GetDonnerRequest getDonnerRequest = new GetDonnerRequest();
        getDonnerRequest.setDonationGuid(getGUID());

        // Sent asynchronously to GetDonorsList with LauncherActivity's headers, and the raw JSON
        // reaches onSuccess.
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", "https://donations-gateway.example:9316/api/v1/Payment/GetDonorsList", LauncherActivity.header(), getDonnerRequest, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String response) {
                Gson gson = new Gson();
                GetDonnersRsp getDonnersRsp = gson.fromJson(response, GetDonnersRsp.class);

                // A response without data leaves both the list and the total unchanged.
                if (getDonnersRsp.getData() == null) {
                    return;
                }

                // Appends to the rows already present and does not clear them first.
                addDataToList(getDonnersRsp.getData().getDonors());

                ((TextView) findViewById(R.id.total)).setText(GlobalMethods.moneyFormatter(getDonnersRsp.getData().getTotalAmount()));
            }

            // A network failure is ignored, so the list stays empty.
            @Override
            public void onFailed(HttpController httpController, Exception e) {

            }
        });
    }

    private void getCurrencies() {
        GetCurrencyRequest currencyRequest = new GetCurrencyRequest();
        // Sends 0 as both the page number and the page size.
        currencyRequest.setPageNumber(0);
        currencyRequest.setPageSize(0);

        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", "https://donations-gateway.example:9316/api/v1/Payment/GetCurrencies", LauncherActivity.header(), currencyRequest, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String response) {
                Gson gson = new Gson();
                GetCurrenciesRsp getDonnersRsp = gson.fromJson(response, GetCurrenciesRsp.class);

                // Any status other than 1 stops the chain here, so no adapter is created and
                // donors are never requested.
                if (getDonnersRsp.getStatus() == 1) {//Success
                    setCurrencies(getDonnersRsp.getData());
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception e) {

            }
        });
    }

    private void setCurrencies(Data data) {

        // Null data also stops the chain, with no adapter and no donor request.
        if (data != null) {
            donersRecyclerViewAdapter =
                    new DonersRecyclerViewAdapter(this, data.getCurrencies(), donerAdapterArrayList);

            rvDonersList.setLayoutManager(new LinearLayoutManager(this));
            rvDonersList.setAdapter(donersRecyclerViewAdapter);

            // Donors are requested only after the adapter is attached, because addDataToList calls
            // notifyDataSetChanged on it.
            getDonors();
        }
    }

    void addDataToList(ArrayList<Donor> donerArrayList) {

        // addAll followed by notifyDataSetChanged rebinds every row, so the last-row separator
        // rule is applied again.
        donerAdapterArrayList.addAll(donerArrayList);

        donersRecyclerViewAdapter.notifyDataSetChanged();
    }
}
