/*
 * Request body for a password change; Gson writes the three setter-filled fields under Guid,
 * OldPassword and NewPassword.
 */
package com.selnenia.kabbani.Settings;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {
    /**
     * A field left unset stays null, and Gson's default settings leave it out of the JSON.
     */
    @SerializedName("Guid")
    private String guid;
    @SerializedName("OldPassword")
    private String oldPassword;
    @SerializedName("NewPassword")
    private String newPassword;

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
