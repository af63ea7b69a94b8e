// Stand-in for the maker's com.lib.apps2you.push_notification library (no push service): a settings group (the default one is the master switch).
package com.lib.apps2you.push_notification.get_settings;

import java.util.List;

public class SettingHeader {
    private final String registrationSettingID, name;
    private final int value, renderingType;
    private final boolean isDefault, displayButton;
    private final List<SettingDetail> settings;

    public SettingHeader(String registrationSettingID, String name, int value, boolean isDefault, boolean displayButton, int renderingType, List<SettingDetail> settings) {
        this.registrationSettingID = registrationSettingID;
        this.name = name;
        this.value = value;
        this.isDefault = isDefault;
        this.displayButton = displayButton;
        this.renderingType = renderingType;
        this.settings = settings;
    }

    public String getRegistrationSettingID() {
        return registrationSettingID;
    }

    public String getName() {
        return name;
    }

    /** 1 on, 0 off. */
    public int getValue() {
        return value;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public boolean getDisplayButton() {
        return displayButton;
    }

    /** 0 multi choice, 1 single choice. */
    public int getRenderingType() {
        return renderingType;
    }

    public List<SettingDetail> getSettings() {
        return settings;
    }
}
