package com.selnenia.kabbani.Events.activities.mockObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.ArrayList;

/**
 * Data of the events reply: one entry per period tag (CURRENT, CLOSED).
 */
@Parcel(Parcel.Serialization.BEAN)
public class EventData {

    @SerializedName("Periods")
    @Expose
    private ArrayList<Period> periods = null;

    public ArrayList<Period> getPeriods() {
        return periods;
    }

    public void setPeriods(ArrayList<Period> periods) {
        this.periods = periods;
    }
}
