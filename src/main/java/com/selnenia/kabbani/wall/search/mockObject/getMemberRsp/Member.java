/*
 * Holds one member entry as Gson reads it from JSON and presents it through ChatUserInterface.
 * Parceler's BEAN mode copies it through the getter and setter pairs, and many interface methods
 * answer with fixed values such as false, null or an empty string.
 */
package com.selnenia.kabbani.wall.search.mockObject.getMemberRsp;

import com.selnenia.kabbani.chat.ChatUserInterface;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Member implements ChatUserInterface {

    @Expose
    @SerializedName("Guid")
    private String guid;
    @Expose
    @SerializedName("FirstName")
    private String firstName;
    @Expose
    @SerializedName("LastName")
    private String lastName;
    @Expose
    @SerializedName("Media")
    private Media media;
    @Expose
    @SerializedName("JobTitle")
    private JobTitle jobTitle;

    /**
     * Read from the JSON key Muted; getIsMuted reports it as 1 for true and 0 for false.
     */
    @Expose
    @SerializedName("Muted")
    public boolean Muted = false;

    @Override
    public Integer getIsMuted() {
        return Muted ? 1 : 0;
    }

    @Override
    public boolean isSeen() {
        return false;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public JobTitle getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(JobTitle jobTitle) {
        this.jobTitle = jobTitle;
    }


//    -------------------------------------------------------------------
//	------------------------ ChatUserInterface ------------------------
//    -------------------------------------------------------------------
    @Override
    public String getName() {
        // A missing part is left out. For example, first name
        // "Ann" with no last name gives "Ann".
        String first = getFirstName();
        String last = getLastName();
        if (first == null) {
            // With both parts null the result is an empty string, so getName never returns null.
            return last == null ? "" : last;
        }
        if (last == null) {
            return first;
        }
        return first + " " + last;
    }

    /**
     * getMessage, getTime and getUserJid return null, the boolean queries below return false, and
     * the setters below keep nothing.
     */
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
        // Taken from the nested Media object's thumbnail, not from a field of Member.
        return getMedia().getThumbnail();
    }

    @Override
    public String getUserJid() {
        return null;
    }

    @Override
    public String getGUID() {
        // Same value as getGuid, under the interface's name.
        return getGuid();
    }

    @Override
    public void setUserJid(String jid) {

    }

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
        return false;
    }

    @Override
    public void setIsChecked(boolean is) {

    }

    @Override
    public boolean getIsAnimationEnded() {
        return false;
    }

    @Override
    public void setIsAnimationEnded(boolean i) {

    }

    @Override
    public void setAlreadyAdded(boolean i) {

    }

    @Override
    public boolean isAddedToGroup() {
        return false;
    }

    @Override
    public String getFriendStatus() {
        // An empty string rather than null.
        return "";
    }

}
