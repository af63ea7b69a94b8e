/*
 * Settings menu screen that lists two text rows in a RecyclerView and opens the matching screen
 * when a row is tapped. A tap is routed by position alone, so the row order built in
 * initRecyclerView must match the positions in handleRowClick.
 */
package com.selnenia.kabbani.Settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;

import java.util.ArrayList;

public class SettingsActivity extends BaseActivity {

    private RecyclerView recyclerView;

    public static Intent newIntent(Activity activity) {
        return new Intent(activity, SettingsActivity.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_settings;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleImage(R.drawable.ic_settings_blue);
        setTitleText(R.string.settings);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);

        recyclerView = findViewById(R.id.recyclerView);
        initRecyclerView();
    }

    /**
     * Uses a vertical linear layout with a drawable divider between rows, then binds the two
     * localized labels.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());
        divider.setDrawable(getResources().getDrawable(R.drawable.survey_list_divider));
        recyclerView.addItemDecoration(divider);

        // Index 0 is notifications and index 1 is change password, and handleRowClick depends on
        // this order.
        ArrayList<String> lstSettings = new ArrayList<>();
        lstSettings.add(getString(R.string.notifications));
        lstSettings.add(getString(R.string.change_password));

        SettingsAdapter adapter = new SettingsAdapter(lstSettings, new SettingsAdapter.OnRowClickListener() {
            @Override
            public void onRowClicked(int position) {
                handleRowClick(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Position 0 opens push settings through LauncherActivity and 1 starts ChangePasswordActivity.
     * Any other value does nothing, such as -1, which RecyclerView returns when a row has no
     * adapter position.
     */
    private void handleRowClick(int position) {
        switch (position) {
            case 0:
                LauncherActivity.openPushNotificationSettingsActivity(this);
                break;
            case 1:
                Intent intent = ChangePasswordActivity.newIntent(this);
                startActivity(intent);
        }
    }
}
