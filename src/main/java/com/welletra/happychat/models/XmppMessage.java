package com.welletra.happychat.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.List;

/**
 * Body of every chat stanza, sent as Gson JSON: the text and the media attached to it.
 */
@Parcel
public class XmppMessage {
    @SerializedName("msg")
    String msg;
    @SerializedName("media")
    List<Medium> media;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Medium> getMedia() {
        return media;
    }

    public void setMedia(List<Medium> media) {
        this.media = media;
    }
}
