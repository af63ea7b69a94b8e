/*
 * Screen that loads the user's push notification settings from the push library and shows each one
 * as a switch row in a vertical container. Rows are built from the server's setting headers. The
 * default header acts as a master whose value enables or disables the other switches. Each toggle
 * sends one update, and a successful update reloads the settings and rebuilds every row, so the
 * screen then shows the server's current state. A progress bar replaces the container while a
 * request is in flight.
 */
package com.selnenia.kabbani.Settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.lib.apps2you.push_notification.PushNotificationController;
import com.lib.apps2you.push_notification.api.PushProxy;
import com.lib.apps2you.push_notification.api.listener.ResponseListener;
import com.lib.apps2you.push_notification.api.model.ApiResponse;
import com.lib.apps2you.push_notification.exception.PushException;
import com.lib.apps2you.push_notification.get_settings.SettingDetail;
import com.lib.apps2you.push_notification.get_settings.SettingHeader;

import java.util.ArrayList;
import java.util.List;

public class PushNotificationSettingsActivity extends BaseActivity {

    /**
     * These are compared with a header's rendering type; any value other than MULTI_CHOICE is
     * treated as SINGLE_CHOICE.
     */
    private static final int MULTI_CHOICE = 0;
    private static final int SINGLE_CHOICE = 1;

    private SparseBooleanArray checkedArray;
    private ArrayList<ListView> lstLists;

    private LinearLayout container;

    private ProgressBar progressBar;

    /**
     * Set from the master header during parsing and read when non-master rows are built. It is not
     * reset between reloads.
     */
    private boolean isMasterEnabled;

    /**
     * Reports the push service language id from getNotificationLanguage to the base screen instead
     * of a locale code.
     */
    @Override
    public String getLanguage() {
        return getNotificationLanguage();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, PushNotificationSettingsActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleImage(R.drawable.ic_settings_blue);
        setTitleText(R.string.settings);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);

        initViews();

        getUserSettings();
    }

    private void initViews()
    {
        container = (LinearLayout) findViewById(R.id.container);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    /**
     * Shows either the rows or the progress bar, never both; true means a request is in flight.
     */
    private void showLoading(boolean status)
    {
        container.setVisibility(status ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    // Maps the app language to the push service language id: "1" for English, "2" otherwise
    private String getNotificationLanguage()
    {
        String currentLanguage = getCurrentLanguage().getLanguage();
        String language;

        switch (currentLanguage)
        {
            case "ar":
                language = "2";
                break;
            case "en":
                language = "1";
                break;
            default:
                language = "2";
                break;
        }

        return language;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_push_notification_settings;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    /**
     * Drops the previous rows before fetching, so a reload after an update does not add a second
     * copy of every row. A PushException thrown while starting the request hides the loader and
     * shows an error toast.
     */
    private void getUserSettings()
    {
        if (lstLists != null)
            lstLists.clear();

        if (checkedArray != null)
            checkedArray.clear();

        if (container.getChildCount() > 0)
            container.removeAllViews();

        try
        {
            getRegistrationSettings();
        }
        catch (PushException e)
        {
            e.printStackTrace();
            showLoading(false);
            Toast.makeText(this, "Push settings error", Toast.LENGTH_SHORT).show();
        }
    }

    private void getRegistrationSettings() throws PushException {
        showLoading(true);

        PushNotificationController.getInstance().getRegistrationSettings(this, getNotificationLanguage(), new ResponseListener<ApiResponse<ArrayList<SettingHeader>>>() {
            @Override
            public void Success(ApiResponse<ArrayList<SettingHeader>> arrayListApiResponse) {
                showLoading(false);

                ArrayList<SettingHeader> settings;

                // A null response hides the loader but leaves the container empty. The data list
                // is copied before parsing.
                if (arrayListApiResponse != null)
                {
                    settings = new ArrayList<>(arrayListApiResponse.getData());
                    parseRegistrationSettings(settings);
                }
            }

            @Override
            public void failure(String s) {
                showLoading(false);
                Toast.makeText(PushNotificationSettingsActivity.this, "Push settings error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Walks the headers in server order. The default header becomes the master switch and sets
     * isMasterEnabled when its value is 1. A header with details gets one row per detail; one
     * without details gets a switch only if its display flag is set. Headers placed before the
     * master use isMasterEnabled from the previous load (false on the first), because the flag is
     * updated only when the master is reached.
     */
    private void parseRegistrationSettings(ArrayList<SettingHeader> lstSettings)
    {
        SettingHeader master = null;
        lstLists = new ArrayList<>();

        for (SettingHeader s : lstSettings)
        {
            if (s.getIsDefault())
            {
                master = s;
                addSwitch(master, true);

                isMasterEnabled = master.getValue() == 1;

                if (s.getSettings() != null && s.getSettings().size() > 0)
                {
                    // For example, a rendering type of 0 stays MULTI_CHOICE, while 1 or 5 both
                    // become SINGLE_CHOICE.
                    int renderingType = s.getRenderingType() == MULTI_CHOICE ? MULTI_CHOICE : SINGLE_CHOICE;
                    addSettingsList(s, renderingType);
                }
            }
            else
            {
                if (s.getSettings() != null && s.getSettings().size() > 0)
                {
                    int renderingType = s.getRenderingType() == MULTI_CHOICE ? MULTI_CHOICE : SINGLE_CHOICE;
                    addSettingsList(s, renderingType);
                }
                else
                {
                    if (s.getDisplayButton())
                        addSwitch(s, false);
                }
            }
        }

        // Applied only when a master header was found.
        if (master != null)
            enableSettings(isMasterEnabled);
    }

    private void addSwitch(SettingHeader s, boolean isMaster)
    {
        // Inflated with the container as parent so it gets layout params, but it is attached only
        // by the addView below.
        View currentLayout = LayoutInflater.from(this).inflate(R.layout.row_setting_switch_parent, container, false);
        SwitchCompat switchSetting = currentLayout.findViewById(R.id.switch_setting);
        switchSetting.setText(s.getName());
        // The state is checked before the listener is attached, so setting the initial state sends
        // no update to the server.
        switchSetting.setChecked(s.getValue() == 1);
        switchSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                showLoading(true);
                // The push API takes the new state as the string 1 or 0.
                String value = b ? "1" : "0";
                updateRegistrationSettings(s.getRegistrationSettingID(), value);
            }
        });

        container.addView(currentLayout);

        // The master row stays enabled, so it can be switched back on; other rows follow its
        // state.
        if (!isMaster) {
            switchSetting.setEnabled(isMasterEnabled);
        }
    }

    /**
     * Adds one switch row per detail, in list order. Each row carries its own registration setting
     * ID for updates.
     */
    private void addSettingsList(SettingHeader s, int type)
    {
        if (s.getSettings().size() < 1)
            return;

        List<SettingDetail> lstSettings = s.getSettings();
        for (int i = 0; i < lstSettings.size(); i++) {
            final SettingDetail detail = lstSettings.get(i);
            View currentLayout = LayoutInflater.from(this).inflate(R.layout.row_setting_switch_child, container, false);
            SwitchCompat switchSetting = currentLayout.findViewById(R.id.switch_setting);
            switchSetting.setText(detail.getName());
            // As in addSwitch, the initial state is set before the listener, so building the rows
            // sends no updates.
            switchSetting.setChecked(detail.getValue() == 1);
            // Like the other non-master switches, a detail follows the master state.
            switchSetting.setEnabled(isMasterEnabled);
            switchSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    String value = b ? "1" : "0";
                    updateRegistrationSettings(detail.getRegistrationSettingID(), value);
                }
            });
            container.addView(currentLayout);
        }
    }

    /**
     * Shows the loader and sends one setting change. Success reloads all settings and rebuilds
     * every row. Failure hides the loader and shows the server's message without reloading, so the
     * toggled switch keeps its new position.
     */
    private void updateRegistrationSettings(String registrationSettingID, String value)
    {
        showLoading(true);
        PushProxy.updateRegistrationSettings(this, registrationSettingID, value, new ResponseListener<String>() {
            @Override
            public void Success(String response) {
                showLoading(false);
                getUserSettings();
            }

            @Override
            public void failure(String errorMessage) {
                showLoading(false);
                Toast.makeText(PushNotificationSettingsActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets the enabled state of each list view in lstLists, returning early when there are none.
     */
    private void enableSettings(boolean status)
    {
        if (lstLists.size() < 1)
            return;

        for (ListView lv : lstLists)
            lv.setEnabled(status);
    }
}
