// Stand-in for the maker's com.lib.apps2you.push_notification library (no push service): one setting inside a group.
package com.lib.apps2you.push_notification.get_settings;

public class SettingDetail {
    private final String registrationSettingID, name;
    private final int value;

    public SettingDetail(String registrationSettingID, String name, int value) {
        this.registrationSettingID = registrationSettingID;
        this.name = name;
        this.value = value;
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
}
