/*
 * Request body for one page of notifications; Gson writes the setter-filled fields as PageNumber,
 * PageSize and UserID.
 */
package com.selnenia.kabbani.Notifications.network;

import com.google.gson.annotations.SerializedName;

public class GetNotificationsRequest {
    /**
     * A page number or size that was never set is sent as 0.
     */
    @SerializedName("PageNumber")
    private int pageNumber;
    @SerializedName("PageSize")
    private int pageSize;
    @SerializedName("UserID")
    private String userId;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
