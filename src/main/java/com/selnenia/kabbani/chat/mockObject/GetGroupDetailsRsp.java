/*
 * A group-details bean that Gson fills from the JSON keys named in @SerializedName and that
 * GetGroupDetailsRsp$$Parcelable copies through its getters and setters. It also serves as a
 * gallery item whose link and thumbnail come from its Media. Users is kept as UserInGroup objects
 * and can be handed out as a list of ChatUserInterface.
 */
package com.selnenia.kabbani.chat.mockObject;

import com.selnenia.kabbani.chat.ChatUserInterface;
import com.selnenia.kabbani.gallery.GalleryObjectInterface;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

/**
 * The Parcelable wrapper builds this class with the no-arg constructor and calls each setter, so
 * renaming or removing an accessor pair breaks that wrapper.
 */
@Parcel(Parcel.Serialization.BEAN)
public class GetGroupDetailsRsp implements GalleryObjectInterface {
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("Media")
    @Expose
    private Media media;
    @SerializedName("RoomID")
    @Expose
    private String roomID;
    @SerializedName("PWD")
    @Expose
    private String pWD;
    @SerializedName("GUID")
    @Expose
    private String gUID;
    /**
     * Starts out null; the wrapper keeps a null list and an empty list distinct (-1 versus 0).
     */
    @SerializedName("Users")
    @Expose
    private ArrayList<UserInGroup> users = null;
    /**
     * Integer rather than int, so a limit absent from the JSON stays null and is parceled with a
     * presence marker.
     */
    @SerializedName("UsersLimit")
    @Expose
    private Integer usersLimit;

    @Override
    public int getMediaType() {
        // A fixed value for every instance.
        return 1;
    }

    @Override
    public String getLink() {
        // Assumes media is set; with a null media this call, and getThumb below, cannot return a
        // value.
        return getMedia().getUrl();
    }

    @Override
    public String getThumb() {
        return getMedia().getThumbnail();
    }

    /**
     * Needed by GetGroupDetailsRsp$$Parcelable.read, which creates an empty instance before
     * filling it.
     */
    public GetGroupDetailsRsp() {

    }

    /**
     * @return The name
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * @param name The Name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The Description
     */
    public void setDescription(String description) {
        this.description = description;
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

    /**
     * @return The roomID
     */
    public String getRoomID() {
        return roomID;
    }

    /**
     * @param roomID The RoomID
     */
    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    /**
     * @return The pWD
     */
    public String getPWD() {
        return pWD;
    }

    /**
     * @param pWD The PWD
     */
    public void setPWD(String pWD) {
        this.pWD = pWD;
    }

    /**
     * @return The gUID
     */
    public String getGUID() {
        return gUID;
    }

    /**
     * @param gUID The GUID
     */
    public void setGUID(String gUID) {
        this.gUID = gUID;
    }

    /**
     * @return The users
     */
    public ArrayList<UserInGroup> getUsers() {
        return users;
    }

    /**
     * Returns the same list as getUsers, typed for callers that only need ChatUserInterface.
     */
    public ArrayList<? extends ChatUserInterface> getUsersInterface() {
        return getUsers();
    }

    /**
     * @param users The Users
     */
    public void setUsers(ArrayList<UserInGroup> users) {
        this.users = users;
    }

    public Integer getUsersLimit() {
        return usersLimit;
    }

    public void setUsersLimit(Integer usersLimit) {
        this.usersLimit = usersLimit;
    }

}
