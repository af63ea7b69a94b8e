/*
 * Wraps a list-albums reply as Gson reads it: the album list under Data, a text Message and a
 * numeric Status, each with a getter and setter.
 */
package com.selnenia.kabbani.gallery.ServerModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListAlbumsResponse {
    @SerializedName("Data")
    @Expose
    private ArrayList<AlbumDetailData> lstAlbumDetailData;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Status")
    @Expose
    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public ArrayList<AlbumDetailData> getLstAlbumDetailData() {
        return lstAlbumDetailData;
    }

    public void setLstAlbumDetailData(ArrayList<AlbumDetailData> lstAlbumDetailData) {
        this.lstAlbumDetailData = lstAlbumDetailData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
