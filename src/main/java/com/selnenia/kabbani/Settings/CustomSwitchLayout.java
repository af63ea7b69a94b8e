/*
 * Row view pairing a title with a switch, set up through chained calls that each return the row
 * itself.
 */
package com.selnenia.kabbani.Settings;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.selnenia.kabbani.R;

public class CustomSwitchLayout extends LinearLayout {
    Switch aSwitch;
    TextView tvTitle;
    String label = "";
    OnSwitchChangeListener onSwitchChangeListener;

    public CustomSwitchLayout(Context context) {
        super(context);
        init(context);

    }

    /**
     * Inflates the row layout into this view so that the switch and title lookups find its
     * children. This runs in the constructor, so both views exist before setField or
     * onSwitchChanged is called.
     */
    private void init(Context context) {
        inflate(getContext(), R.layout.custom_settings_layout, this);
        aSwitch = (Switch) findViewById(R.id.aswitch);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
    }

    /**
     * Shows the title and keeps a copy of it in label.
     */
    CustomSwitchLayout setField(String title) {
        tvTitle.setText(title);
        label = title;
        return this;
    }

    /**
     * Stores the listener and forwards each checked change as the new boolean, including changes
     * made in code through setChecked.
     */
    CustomSwitchLayout onSwitchChanged(OnSwitchChangeListener onSwitchChangeListener) {
        this.onSwitchChangeListener = onSwitchChangeListener;
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CustomSwitchLayout.this.onSwitchChangeListener.switchChanged(b);
            }
        });

        return this;
    }


    public interface OnSwitchChangeListener {
        void switchChanged(boolean switchValue);
    }
}
