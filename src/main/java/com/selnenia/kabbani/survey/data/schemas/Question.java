/*
 * Models one survey question as Gson reads it: its guid, category, type and rendering type,
 * per-language details, offered options and any earlier answers. The widgets take the title from
 * the first details entry, build one control per offered answer and use the earlier answers to
 * preselect them.
 */
package com.selnenia.kabbani.survey.data.schemas;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Question {

    @SerializedName("Answers")
    private List<PreviousAnswer> answers = null;
    @SerializedName("Details")
    private List<QuestionDetails> details = null;

    @SerializedName("OfferedAnswer")
    private List<OfferedAnswer> offeredAnswer = null;

    @SerializedName("AnswersCount")
    private Integer answersCount;

    @SerializedName("CategoryGuid")
    private String categoryGuid;

    @SerializedName("Guid")
    private String guid;

    @SerializedName("RenderingType")
    private Integer renderingType;

    @SerializedName("Type")
    private Integer type;


    /**
     * The int getters here unbox Integer fields, so a missing AnswersCount, Type or RenderingType
     * key throws NullPointerException on read.
     */
    public int getAnswersCount() {
        return answersCount;
    }

    public int getType() {
        return type;
    }

    public int getRenderingType() {
        return renderingType;
    }

    public String getCategoryGuid() {
        return categoryGuid;
    }

    public String getGuid() {
        return guid;
    }

    public List<QuestionDetails> getQuestionDetails() {
        return details;
    }

    public List<OfferedAnswer> getOfferedAnswers() {
        return offeredAnswer;
    }

    public List<PreviousAnswer> getAnswers() {
        return answers;
    }
}
