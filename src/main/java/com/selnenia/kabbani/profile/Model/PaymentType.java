/*
 * Payment method with a Tag and its per-language names held as Detail entries; both stay null when
 * absent from the response.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A payment method; its Tag contains CASH or ELECTRONIC.
 */
public class PaymentType implements Serializable {
    @SerializedName("Tag")
    private String tag;
    @SerializedName("Details")
    private List<Detail> details;

    public String getTag() {
        return tag;
    }

    public List<Detail> getDetails() {
        return details;
    }
}
