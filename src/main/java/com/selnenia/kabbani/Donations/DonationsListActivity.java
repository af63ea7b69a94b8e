/*
 * Shows the list of general donations and lets the user open one. onCreate builds the adapter
 * first and then calls getDonations, whose callback stores the response list in lstDonations and
 * gives that list to the adapter. The click listener reads rows from the same lstDonations, so a
 * tapped position picks the donation shown at that row. A swipe, or a detail screen that returns
 * RESULT_OK, calls getDonations again, and the new list replaces the old one.
 */
package com.selnenia.kabbani.Donations;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welletra.happiestrecyclerview.OnItemClickListener;
import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.SwipeListener;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.Donations.adapters.DonationListAdapter;
import com.selnenia.kabbani.Donations.mockObjects.DefaultApiHandler;
import com.selnenia.kabbani.Donations.models.Donation;
import com.selnenia.kabbani.Donations.models.DonationsRequest;
import com.selnenia.kabbani.Donations.models.DonationsResponse;
import com.selnenia.kabbani.Donations.networkLayer.callbacks.RequestAllDonationsListener;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;

import java.util.ArrayList;

/**
 * Activity for showing the list of general donations.
 * It uses the DonationListAdapter class as an adapter for the recycler view.
 */
public class DonationsListActivity extends BaseActivity implements SwipeListener {

    /**
     * Passed to startActivityForResult and checked in onActivityResult, so only results from the
     * donation detail screen can trigger a reload.
     */
    public static final int REQUEST_CODE_DONATION = 1337;

    public static String DONATION_TYPE = "donationType";

    /**
     * The recycler view that holds the list of donations.
     */
    RecyclerView rvDonationList;
    /**
     * Hidden by showLoading(false) when a load finishes, whether it succeeded or failed.
     */
    private ProgressBar progressBar;
    /**
     * This list will holds all the donations.
     */
    private ArrayList<Donation> lstDonations;

    /**
     * Adapter to be used in the recycler view.
     */
    private DonationListAdapter adapter;

    public DonationsListActivity() {
    }

    /**
     * initRecyclerView must run before getDonations because the success callback calls
     * adapter.setData, which needs the adapter to exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.moujtamablue);
        setTitleText(R.string.society);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        rvDonationList = (RecyclerView) findViewById(R.id.rvDonationsList);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        initRecyclerView();
        // Any exception from starting the request is printed and swallowed, so the screen still
        // opens without data.
        try {
            getDonations();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoading(boolean isLoading) {
        // GONE also removes the bar from the layout, so it leaves no empty space.
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    private void getDonations() throws Exception {
        // Asks for donations tagged GENERAL, sending 0 as both the page index and the page size.
        DefaultApiHandler apiHandler = new DefaultApiHandler();
        DonationsRequest donationsRequest = new DonationsRequest();
        donationsRequest.setPageIndex(0);
        donationsRequest.setPageSize(0);
        donationsRequest.setTypeTag("GENERAL");
        apiHandler.requestAllDonations(donationsRequest, new RequestAllDonationsListener() {
            @Override
            public void onRequestAllDonationSuccess(DonationsResponse response) {
                // The cast requires the response list to be an ArrayList. Replacing the field here
                // keeps click positions matched to the rows the adapter was just given.
                lstDonations = (ArrayList<Donation>) response.getDonations();
                adapter.setData(lstDonations);
                showLoading(false);
            }

            @Override
            public void onRequestAllDonationFaield(Exception mockApiException) {
                // On failure, lstDonations and the adapter keep their earlier data, so a failed
                // refresh leaves the old rows on screen.
                Log.e("DonationsListActivity", "Loading donations failed", mockApiException);
                Toast.makeText(DonationsListActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                showLoading(false);
            }
        });
    }

    /**
     * This method will initialize the RecyclerView with the adapter and layout.
     */
    private void initRecyclerView() {
        adapter = new DonationListAdapter(this, rvDonationList);
        adapter.setOnItemClickedListener(this, 0, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes lstDonations, which is the same list passed to
                // adapter.setData.
                Intent donationdetailsIntent = DonationDetailsActivity.newIntent(DonationsListActivity.this, lstDonations.get(position));
                startActivityForResult(donationdetailsIntent, REQUEST_CODE_DONATION);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rvDonationList.setAdapter(adapter);
        // Routes swipe gestures to onSwipe and load-more events to loadMore.
        rvDonationList.setSwipeListener(this);
    }

    /**
     * The layout resource ID of the activity.
     *
     * @return Layout resource ID.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_donations_list;
    }

    /**
     * The api receiver that is used to interact with gateway.
     *
     * @return The api result receiver.
     */
    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        // No result receiver is supplied, because this screen gets its results through the
        // DefaultApiHandler callbacks.
        return null;
    }


    @Override
    public void onSwipe() {
        try {
            // A swipe repeats the full GENERAL request, and its result replaces the whole list.
            getDonations();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSwipeConnectionError() {

    }

    @Override
    public void loadMore(int currentItemCount) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both conditions must hold. Returning from the detail screen without RESULT_OK leaves the
        // list as it is.
        if (requestCode == DonationsListActivity.REQUEST_CODE_DONATION && resultCode == RESULT_OK) {
            onSwipe();
        }
        // super runs in every case, after the possible reload.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
