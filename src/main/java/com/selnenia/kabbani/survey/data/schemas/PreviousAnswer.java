/*
 * Records an answer the user already gave to a question, read back from the server so the widgets
 * can show it preselected.
 */
package com.selnenia.kabbani.survey.data.schemas;

import com.google.gson.annotations.SerializedName;

public class PreviousAnswer {
    /**
     * One guid per entry; the checkbox widget checks every option whose guid appears in any entry.
     */
    @SerializedName("OfferedAnswerGuid")
    private String offeredAnswerGuid;
    @SerializedName("Body")
    private String body;

    public String getOfferedAnswerGuid() {
        return offeredAnswerGuid;
    }

    public void setOfferedAnswerGuid(String offeredAnswerGuid) {
        this.offeredAnswerGuid = offeredAnswerGuid;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
