package com.selnenia.kabbani.wall.serverModels.delete;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Reply to a post or comment delete; Data is the GUID of the deleted item.
 */
@Parcel(Parcel.Serialization.BEAN)
public class DeletePostRsp {

    @SerializedName("Data")
    @Expose
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
