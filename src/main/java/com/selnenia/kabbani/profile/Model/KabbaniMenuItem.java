package com.selnenia.kabbani.profile.Model;

import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.redirection.RedirectionModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of a server menu. Tag names the screen it opens: a RedirectionManager tag or one of
 * MainPageActivity's own; Details hold its title per language and Media its icon. ResourceType 2
 * (external) items open ExternalLink instead.
 */
public class KabbaniMenuItem implements RedirectionModel {
    @SerializedName("Tag")
    private String tag;
    @SerializedName("Details")
    private List<ChoiceDetails> details;
    @SerializedName("Media")
    private Media media;
    @SerializedName("ResourceType")
    private int resourceType;
    @SerializedName("ExternalLink")
    private String externalLink;

    public String getTag() {
        return tag;
    }

    public Media getMedia() {
        return media;
    }

    /**
     * The name in the app's language, else the first name given, else the tag.
     */
    @Override
    public String getTitle() {
        if (details == null || details.isEmpty())
            return tag;
        for (ChoiceDetails detail : details)
            if (GlobalMethods.getLanguageCode().equalsIgnoreCase(detail.getLanguageCode()))
                return detail.getName();
        return details.get(0).getName();
    }

    @Override
    public String getGUID() {
        return null;
    }

    @Override
    public int getResourceType() {
        return resourceType;
    }

    @Override
    public String getExternalLink() {
        return externalLink;
    }

    @Override
    public String getShortURL() {
        return null;
    }

    @Override
    public String getResourceListTag() {
        return tag;
    }

    @Override
    public String getResourceGuid() {
        return null;
    }

    @Override
    public String getAdvertiserID() {
        return null;
    }
}
