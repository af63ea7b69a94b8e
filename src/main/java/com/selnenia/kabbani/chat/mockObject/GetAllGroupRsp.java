/*
 * Represents a group chat entry parsed by Gson and exposed through FriendsContract.FriendDB, so
 * groups can be handled through the same interface as friends. Some interface getters report fixed
 * values: getIsGroup is 1 and getDate is "0". The Jid is built from roomID and the password comes
 * from pWD. The fields stay package-private or public because GetAllGroupRsp$$Parcelable reads and
 * assigns them directly.
 */
package com.selnenia.kabbani.chat.mockObject;

import com.welletra.happychat.provider.FriendsContract;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;
import org.parceler.Parcel;

@Parcel
public class GetAllGroupRsp  implements Serializable, FriendsContract.FriendDB {
    @Expose
    @SerializedName("Status")
    String Status;
    @Expose
    @SerializedName("Name")
    String name;
    @Expose
    @SerializedName("Media")
    Media media;
    @Expose
    @SerializedName("isBlocked")
    public boolean isBlocked=false;
    @Expose
    @SerializedName("GUID")
    String gUID;
    /**
     * A boxed Boolean, so an absent IsAdmin stays null rather than defaulting to false.
     */
    @Expose
    @SerializedName("IsAdmin")
    Boolean isAdmin;
    @Expose
    @SerializedName("RoomID")
    String roomID;
    @Expose
    @SerializedName("PWD")
    String pWD;
    @Expose
    @SerializedName("Muted")
    public boolean Muted=false;

    @Override
    public Integer getIsMuted() {
       return  Muted?1:0;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    @Override
    public String getGUID() {
        return this.gUID;
    }

    @Override
    public Jid getJID() {
        try {
            // roomID must be set, because a null value fails on toString before JidCreate runs;
            // only a stringprep failure is caught and turned into null.
            return JidCreate.from(getRoomID().toString());
        } catch (XmppStringprepException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getDate() {
        // Fixed "0", since this type has no date field of its own.
        return "0";
    }

    @Override
    public String getFullName() {
        return getName();
    }

    @Override
    public String getImage() {
        // Returns the media thumbnail, or an empty string when the media or its thumbnail is
        // absent.
        return this.getMedia()==null?"":this.getMedia().getThumbnail()==null?"":this.getMedia().getThumbnail();
    }

    @Override
    public String getPassword() {
        return getPWD();
    }

    @Override
    public int getIsGroup() {
        // Always 1, so every instance reads as a group to code that checks getIsGroup.
        return 1;
    }

    @Override
    public int getIsBlocked() {
        return isBlocked?1:0;
    }

    @Override
    public String getFriendStatus() {
        return this.getStatus();

    }

    public void setGUID(String guid) {
        this.gUID = guid;
    }

    public Boolean getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(Boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getPWD() {
        return pWD;
    }

    public void setPWD(String PWD) {
        this.pWD = PWD;
    }

}
