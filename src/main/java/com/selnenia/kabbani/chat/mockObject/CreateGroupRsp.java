/*
 * Holds a group-creation reply. Gson fills the fields from the JSON keys named in @SerializedName,
 * and Parceler's bean mode moves the object through Parcels using the getters and setters, so each
 * field needs both.
 */
package com.selnenia.kabbani.chat.mockObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

/**
 * Bean serialization means CreateGroupRsp$$Parcelable builds the object with the no-argument
 * constructor and sets every field through its setter.
 */
@Parcel(Parcel.Serialization.BEAN)
public class CreateGroupRsp {
    @SerializedName("Name")
    @Expose
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public Media getMedia() {
        return Media;
    }

    public void setMedia(Media media) {
        Media = media;
    }

    public String getRoomID() {
        return RoomID;
    }

    public void setRoomID(String roomID) {
        RoomID = roomID;
    }

    public String getPWD() {
        return PWD;
    }

    public void setPWD(String PWD) {
        this.PWD = PWD;
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public ArrayList<String> getUsers() {
        return Users;
    }

    public void setUsers(ArrayList<String> userss) {
        Users = userss;
    }

    public Integer getUsersLimit() {
        return UsersLimit;
    }

    public void setUsersLimit(Integer usersLimit) {
        UsersLimit = usersLimit;
    }

    @SerializedName("Description")
    @Expose
    private String Description;
    @SerializedName("Media")
    @Expose
    private Media Media;
    /**
     * Integer rather than int, so a missing limit stays null; the parcel code writes a -1 marker
     * for it.
     */
    @SerializedName("UsersLimit")
    @Expose
    private Integer UsersLimit;
    @SerializedName("RoomID")
    @Expose
    private String RoomID;
    @SerializedName("PWD")
    @Expose
    private String PWD;
    @SerializedName("GUID")
    @Expose
    private String GUID;
    /**
     * When parcelled, a null list is kept distinct from an empty one.
     */
    @SerializedName("Users")
    @Expose
    private ArrayList<String> Users ;

}
