/*
 * A group member that Gson fills from JSON and that the chat code treats as a ChatUserInterface;
 * many interface methods return fixed values here instead of stored data. It also holds list
 * state, isChecked for pick lists and isAdded for members already in the group, which
 * UserInGroup$$Parcelable does not write.
 */
package com.selnenia.kabbani.chat.mockObject;

import com.selnenia.kabbani.chat.ChatUserInterface;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * The wrapper creates instances through the implicit no-arg constructor and fills them only
 * through setters, so fields without a setter it calls come back as defaults.
 */
@Parcel(Parcel.Serialization.BEAN)
public class UserInGroup implements ChatUserInterface, Serializable {

    /**
     * Set through setAlreadyAdded and read by isAddedToGroup.
     */
    @SerializedName("isAdded")
    @Expose
    boolean isAdded = false;
    /**
     * Exposed to the interface only through getIsMuted.
     */
    @SerializedName("Muted")
    @Expose
    public boolean Muted = false;
    @SerializedName("Guid")
    @Expose
    private String guid;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    @SerializedName("IsAdmin")
    @Expose
    private Boolean isAdmin;
    @SerializedName("Media")
    @Expose
    private Media media;
    /**
     * Whether the user is ticked in a pick list (add participants).
     */
    private boolean isChecked = false;


    @Override
    public Integer getIsMuted() {
        // true maps to 1 and false to 0.
        return Muted ? 1 : 0;
    }

    @Override
    public boolean isSeen() {
        return false;
    }

    /**
     * @return The guid
     */
    public String getGuid() {
        return guid;
    }

    /**
     * @param guid The Guid
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * @return The fullName
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * @param fullName The FullName
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * @return The isAdmin
     */
    public Boolean getIsAdmin() {
        return isAdmin;
    }

    /**
     * @param isAdmin The IsAdmin
     */
    public void setIsAdmin(Boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    /**
     * @return The media
     */
    public Media getMedia() {
        return media;
    }

    /**
     * @param media The Media
     */
    public void setMedia(Media media) {
        this.media = media;
    }


    @Override
    public String getName() {
        return getFullName();
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public String getTime() {
        return null;
    }

    @Override
    public String getImage() {
        // Never null: an empty string stands in when there is no media or no thumbnail.
        return getMedia() == null ? "" : getMedia().getThumbnail() == null ? "" : getMedia().getThumbnail();
    }

    @Override
    public String getUserJid() {
        // Always null whatever was set, since setUserJid stores nothing.
        return null;
    }

    @Override
    public String getGUID() {
        // Same value as getGuid, under the interface's name.
        return getGuid();
    }

    /**
     * Ignores its argument. setIsAnimationEnded does the same, so its getter always returns true.
     */
    @Override
    public void setUserJid(String userJid) {

    }

    /**
     * isBlocked, isFriend and isSeen all return false for every member.
     */
    @Override
    public boolean isBlocked() {
        return false;
    }

    @Override
    public boolean isFriend() {
        return false;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public boolean getIsAnimationEnded() {
        // A constant true, whatever was passed to setIsAnimationEnded.
        return true;
    }

    @Override
    public void setIsAnimationEnded(boolean isAnimationEnded) {

    }

    @Override
    public void setAlreadyAdded(boolean alreadyAdded) {
        isAdded = alreadyAdded;
    }

    @Override
    public boolean isAddedToGroup() {
        return isAdded;
    }

    @Override
    public String getFriendStatus() {
        // Always an empty string.
        return "";
    }
}
