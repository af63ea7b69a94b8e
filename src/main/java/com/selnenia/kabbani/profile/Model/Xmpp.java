/*
 * Holds two strings read from the JSON keys JID and PWD, exposed through accessors spelled getjID,
 * setjID, getpWD and setpWD.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

public class Xmpp {

    @SerializedName("JID")
    private String jID;
    @SerializedName("PWD")
    private String pWD;

    public String getjID() {
        return jID;
    }

    public void setjID(String jID) {
        this.jID = jID;
    }

    public String getpWD() {
        return pWD;
    }

    public void setpWD(String pWD) {
        this.pWD = pWD;
    }

}
