/*
 * Menu with three donation kinds: the community tile opens CommunityDonationActivity, the general
 * tile opens the donations list, and the zakat tile opens ZakatActivity.
 */
package com.selnenia.kabbani.Donations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;

public class DonationTypeActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout rlvCommunity, rlvGeneral, rlvZakat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.moujtamablue);
        setTitleText(R.string.society);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        initViews();
    }

    private void initViews() {
        // The community tile's id is spelled rlvCommuinty, and onClick matches that same id.
        rlvCommunity = (RelativeLayout) findViewById(R.id.rlvCommuinty);
        rlvGeneral = (RelativeLayout) findViewById(R.id.rlvGeneral);
        rlvZakat = (RelativeLayout) findViewById(R.id.rlvZakat);
        rlvCommunity.setOnClickListener(this);
        rlvGeneral.setOnClickListener(this);
        rlvZakat.setOnClickListener(this);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_donation_type;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rlvCommuinty:
                startActivity(new Intent(this, CommunityDonationActivity.class));

                break;
            case R.id.rlvGeneral:
                // General donations use the launcher's shared list screen, with the type string
                // donation, instead of a screen of their own.
                LauncherActivity.openDonationsListActivity(DonationTypeActivity.this, "donation");

                break;
            case R.id.rlvZakat:
                startActivity(new Intent(this, ZakatActivity.class));

                break;

        }
    }
}
