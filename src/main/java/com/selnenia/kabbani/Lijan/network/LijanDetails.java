package com.selnenia.kabbani.Lijan.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One keyed text of a Lijan, for example Key "Title". Serializable, because Lijan travels as an
 * intent extra.
 */
public class LijanDetails implements Serializable {

    @SerializedName("Key")
    private String key;
    @SerializedName("Value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
