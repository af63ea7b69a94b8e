/*
 * Holds one chat contact as parsed by Gson, whose @SerializedName keys map the JSON names onto the
 * fields, and exposes it through ChatUserInterface and FriendsContract.FriendDB accessors.
 * Friend$$Parcelable reads and assigns the same fields directly, so renaming or retyping one
 * requires matching changes there. Several interface getters convert the stored values: booleans
 * become 0 or 1, the JID string is parsed into a Jid, and names and images fall back to derived or
 * empty values.
 */
package com.selnenia.kabbani.chat.mockObject;

import com.welletra.happychat.provider.FriendsContract;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;
import org.parceler.Parcel;

@Parcel
public class Friend implements ChatUserInterface, Serializable, FriendsContract.FriendDB {

    public void setSeen(boolean seen) {
        Seen = seen;
    }

    public boolean getSeen() {
        return Seen;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStatus() {
        return Status;
    }

    @Expose
    @SerializedName("Status")
    String Status;

    @Expose
    @SerializedName("Distance")
    String distance;
    @Expose
    @SerializedName("Date")
    String Date;
    @Expose
    @SerializedName("FirstName")
    String firstName;
    @Expose
    @SerializedName("FullName")
    String fullName;
    @Expose
    @SerializedName("Guid")
    String guid;
    @Expose
    @SerializedName("LastName")
    String lastName;
    @Expose
    @SerializedName("JID")
    String JID;
    @Expose
    @SerializedName("Media")
    Media media;
    @Expose
    @SerializedName("isChecked")
    boolean isChecked = false;
    @Expose
    @SerializedName("IsAnimationEnded")
    boolean isAnimationEnded = true;
    @Expose
    @SerializedName("Password")
    String Password="";
    /**
     * Boxed so that a parcel can carry null; getIsGroup maps null back to 0.
     */
    @Expose
    @SerializedName("isGroup")
    Integer isGroup=0;

    @Expose
    @SerializedName("isAdded")
    boolean isAdded = false;
    @Expose
    @SerializedName("isBlocked")
    public boolean isBlocked=false;

    @Expose
    @SerializedName("Muted")
    public boolean Muted=false;


    @Expose
    @SerializedName("Seen")
    public boolean Seen=false;

    public void setPassword(String password) {
        Password = password;
    }

    @Override
    public String getDate() {
        // Appends three zeros to the stored string, so "1700" becomes "1700000"; a null Date
        // yields "null000".
        return Date+"000";
    }

    public void setDate(String date) {
        Date = date;
    }


    @Override
    public Jid getJID() {
      // Returns null both when JID is unset and when JidCreate rejects it; the exception is only
      // printed.
      if (JID!=null)
        try {
            return JidCreate.from(JID);
        } catch (XmppStringprepException e) {
            e.printStackTrace();
        }
           return  null;
    }

    public void setJID(String JID) {
        this.JID = JID;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String getFullName() {
      if(fullName!=null) return fullName;
        // Falls back to the first and last names joined by a space. A missing part prints as
        // "null", so firstName "Ann" with no lastName gives "Ann null".
        return getFirstName()+ " " +getLastName();
    }

    public void setfullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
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

        // Yields the media thumbnail, or an empty string when either media or its thumbnail is
        // null, so this getter never returns null.
        return this.getMedia()==null?"":this.getMedia().getThumbnail()==null?"":this.getMedia().getThumbnail();
    }

    @Override
    public String getPassword() {
        return  Password;
    }

    @Override
    public int getIsGroup() {
        return isGroup == null ? 0 : isGroup;
    }

    @Override
    public int getIsBlocked() {
        return isBlocked?1:0;
    }

    @Override
    public String getFriendStatus() {
        return Status;
    }

    @Override
    public Integer getIsMuted() {
        return Muted?1:0;
    }

    @Override
    public boolean isSeen() {
        return getSeen();
    }

    public  int setIsGroup(int isGroup) {
        // Returns the value just stored, unboxed, so the caller can use it directly.
        return this.isGroup = isGroup;
    }

    @Override
    public String getUserJid() {
        // Parses JID twice through getJID and lowercases the result; an unset or unparseable JID
        // gives an empty string.
        return getJID()==null?"":getJID().toString().toLowerCase();
    }

    @Override
    public String getGUID() {
        return getGuid();
    }

    @Override
    public void setUserJid(String jid) {
        JID=jid;
    }

    @Override
    public boolean isBlocked() {
        return isBlocked;
    }

    @Override
    public boolean isFriend() {
        // Every Friend reports true here regardless of its fields.
        return true;
    }

    @Override
    public boolean isChecked() {
        return this.isChecked;
    }

    @Override
    public void setIsChecked(boolean b) {
        this.isChecked=b;
    }

    @Override
    public boolean getIsAnimationEnded() {
        return this.isAnimationEnded;
    }

    @Override
    public void setIsAnimationEnded(boolean b) {

        this.isAnimationEnded=b;
    }

    @Override
    public void setAlreadyAdded(boolean b) {
        this.isAdded=b;

    }

    @Override
    public boolean isAddedToGroup() {
        return isAdded;
    }


}
