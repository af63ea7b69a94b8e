/*
 * Holds one member's job title tag, filled by Gson from the JSON Tag field and carried across a
 * Parcel by JobTitle$$Parcelable through getTag and setTag.
 */
package com.selnenia.kabbani.wall.search.mockObject.getMemberRsp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A searched member's job title, identified by its tag.
 */
@Parcel(Parcel.Serialization.BEAN)
public class JobTitle {

    @SerializedName("Tag")
    @Expose
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
