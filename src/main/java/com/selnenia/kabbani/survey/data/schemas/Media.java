/*
 * Describes a media item attached to survey, question, period or offered-answer details, filled by
 * Gson from keys such as Url, Thumbnail and Duration, and exposed through getters only.
 */
package com.selnenia.kabbani.survey.data.schemas;

import com.google.gson.annotations.SerializedName;

public class Media {

    /**
     * Boxed, so a missing Duration key leaves it null rather than zero.
     */
    @SerializedName("Duration")
    private Long duration;

    @SerializedName("Guid")
    private String guid;

    @SerializedName("Thumbnail")
    private String thumbnail;

    @SerializedName("Type")
    private String type;

    @SerializedName("TypeValue")
    private int typeValue;
    @SerializedName("Url")
    private String url;


    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getType() {
        return type;
    }

    public Long getDuration() {
        return duration;
    }

    public String getGuid() {
        return guid;
    }

}
