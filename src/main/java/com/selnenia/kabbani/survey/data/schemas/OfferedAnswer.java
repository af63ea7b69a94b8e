/*
 * Represents one selectable option of a question as Gson reads it, with its guid, a color, an
 * answer count and per-language details.
 */
package com.selnenia.kabbani.survey.data.schemas;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferedAnswer {
    @SerializedName("AnswersCount")
    private int answersCount;

    @SerializedName("Color")
    private String color;

    /**
     * Per-language title and media; the widgets take the option label from the first entry only.
     */
    @SerializedName("Details")
    private List<OfferedAnswerDetails> details = null;

    @SerializedName("Guid")
    private String guid;

    public String getGuid() {
        return guid;
    }

    public List<OfferedAnswerDetails> getOfferedAnswerDetails() {
        return details;
    }

    public int getAnswersCount() {
        return answersCount;
    }


    public String getColor() {
        return color;
    }
}
