/*
 * Common contract for profile field views: callback wiring, filling from stored details,
 * validation, a caller-assigned tag and value access, plus numeric codes for the field types.
 */
package com.selnenia.kabbani.profile.CustomView;

import com.selnenia.kabbani.profile.UserDetailInterface;

public interface CustomView {
    int TYPE_TEXT = 1;

    int TYPE_DATE = 3;
    int TYPE_IMAGE = 4;
    int TYPE_EMAIL = 6;
    int TYPE_NUMBER = 7;
    int TYPE_DROPDOWN = 9;
    int TYPE_PASSWORD = 1337;
    int TYPE_CONFIRM_PASSWORD = 1338;

    CustomView implementUserData(CustomViewData customViewData);

    CustomView setData(UserDetailInterface detailInterface);

    boolean isValid();

    void checkBoxTitleVisible(int checkMark);

    String getCustomTag();

    void setCustomTag(String Key);

    String getValue();

    void setValue(String value);

}
