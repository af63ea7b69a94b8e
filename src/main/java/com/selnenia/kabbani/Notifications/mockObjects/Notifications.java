/*
 * Gson-mapped notification record that serves both as a notification for display and as a
 * redirection target. The plain getters return the mapped fields. The redirection getters instead
 * read keys out of the JSON string in the payload field, parsing it again on every call. So the
 * two ID getters can differ: getID returns the record's own NotificationGuid, while getGUID
 * returns the payload's Value.
 */
package com.selnenia.kabbani.Notifications.mockObjects;

import com.selnenia.kabbani.Notifications.model.NotificationObjectInterface;
import com.selnenia.kabbani.redirection.RedirectionModel;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class Notifications implements NotificationObjectInterface, RedirectionModel
{
    /**
     * Each SerializedName gives the JSON key that Gson reads into the field below it.
     */
    @SerializedName("NotificationGuid")
    private String notificationGuid;

    @SerializedName("NotificationTitle")
    private String notificationTitle;

    @SerializedName("NotificationMessage")
    private String notificationMessage;

    @SerializedName("isRead")
    private boolean isRead;

    @SerializedName("DataPayload")
    private String dataPayload;

    @SerializedName("CreationDate")
    private long creationDate;

    @SerializedName("NotificationImage")
    private String notificationImage;

    @SerializedName("Type")
    private int type;

    @Override
    public String getAdvertiserID()
    {
        return null;
    }

    @Override
    public String getTitle()
    {
        return notificationTitle;
    }

    @Override
    public String getMessage()
    {
        return notificationMessage;
    }

    @Override
    public long getDate()
    {
        return creationDate;
    }

    @Override
    public boolean isRead() {
        return isRead;
    }

    @Override
    public String getDataPayload() {
        return dataPayload;
    }

    @Override
    public String getImageUrl()
    {
        return notificationImage;
    }

    @Override
    public String getID()
    {
        return notificationGuid;
    }

    /**
     * Parses the payload and returns its Value string. A malformed payload or a missing key throws
     * JSONException, which is printed and leaves the empty string. For a payload of {"Value":"a1"}
     * the result is a1.
     */
    @Override
    public String getGUID() {
        String value = "";
        try {
            JSONObject dataPayloadObject = new JSONObject(dataPayload);
            value = dataPayloadObject.getString("Value");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public int getResourceType() {
        return 1;
    }

    @Override
    public String getExternalLink() {
        return null; //Notifications do not handle external links
    }

    @Override
    public String getShortURL() {
        return null; //Notifications do not handle short URLs
    }

    /**
     * Uses the same parse as getGUID but reads the payload's Type key, and returns the empty
     * string on any JSONException.
     */
    @Override
    public String getResourceListTag() {
        String value = "";
        try {
            JSONObject dataPayloadObject = new JSONObject(dataPayload);
            value = dataPayloadObject.getString("Type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Comes from the payload through getGUID, not from the NotificationGuid field.
     */
    @Override
    public String getResourceGuid() {
        return getGUID();
    }

}
