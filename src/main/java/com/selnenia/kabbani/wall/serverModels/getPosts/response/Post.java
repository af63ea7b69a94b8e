/*
 * Holds one wall post as decoded by Gson, with each field tied to a JSON key through
 * @SerializedName, and presents it through the WallObjectInterface and GalleryObjectInterface
 * getters. Those getters translate the raw fields. Media-based values go through getMedia(), which
 * creates an empty Media on first use. Name and photo fall back to empty strings, and getDate()
 * reads dateUtc. The @Parcel BEAN setting makes Parceler copy the object through its getters and
 * setters, which Post$$Parcelable does in a fixed field order.
 */
package com.selnenia.kabbani.wall.serverModels.getPosts.response;

import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.gallery.GalleryObjectInterface;
import com.selnenia.kabbani.wall.WallObjectInterface;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Post implements WallObjectInterface, GalleryObjectInterface, Serializable {

    @SerializedName("ResourceType")
    @Expose
    private String ResourceType;

    public String getResourceType() {
        return ResourceType;
    }

    public void setResourceType(String resourceType) {
        ResourceType = resourceType;
    }

    @SerializedName("ResourceTag")
    @Expose
    private String ResourceTag;

    public String getResourceTag() {
        return ResourceTag;
    }

    public void setResourceTag(String resourceTag) {
        ResourceTag = resourceTag;
    }

    @SerializedName("ResourceGuid")
    @Expose
    private String ResourceGuid;

    public String getResourceGuid() {
        return ResourceGuid;
    }

    public void setResourceGuid(String resourceGuid) {
        ResourceGuid = resourceGuid;
    }

    @SerializedName("UserID")
    @Expose
    private String userID;
    @SerializedName("UserFullName")
    @Expose
    private String userFullName;
    @SerializedName("UserPhoto")
    @Expose
    private String userPhoto;
    /**
     * Numeric fields are boxed Integers, so a missing JSON key stays null. The interface getters
     * that unbox them need these fields to be set.
     */
    @SerializedName("UserType")
    @Expose
    private Integer userType;
    @SerializedName("Body")
    @Expose
    private String body;
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("DateUtc")
    @Expose
    private String dateUtc;
    @SerializedName("TypeID")
    @Expose
    private Integer typeID;
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("LikeCount")
    @Expose
    private Integer likeCount;
    @SerializedName("IsLiked")
    @Expose
    private Integer isLiked;
    @SerializedName("Guid")
    @Expose
    private String guid;
    @SerializedName("CommmentsNumber")
    @Expose
    private Integer commmentsNumber;

    /**
     * Gson leaves this null when the JSON has no Media key, and getMedia() fills it in lazily.
     */
    @SerializedName("Media")
    @Expose
    private Media media;

    /**
     * No args constructor for use in serialization
     */
    public Post() {
    }

    @Override
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    @Override
    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }


    /**
     * This never hits a null Media, because getMedia() substitutes an empty one and keeps it on
     * this Post.
     */
    @Override
    public String getThumbnail() {
        return this.getMedia().getThumbnail();
    }


    @Override
    public String getProfileImage() {
        // A null photo and an empty photo both yield an empty string, so callers never receive
        // null from this getter.
        if (getUserPhoto() != null && !getUserPhoto().isEmpty())
            return this.getUserPhoto();
        else
            return "";
    }

    @Override
    public String getDate() {
        // Returns dateUtc, not the date field. Post$$Parcelable writes this value into the slot it
        // later passes to setDate.
        return dateUtc;
    }

    @Override
    public String getDescription() {
        return this.getBody();
    }

    @Override
    public int getMediaType() {
        // Auto-unboxes typeID, so a Post whose TypeID was absent throws NullPointerException here.
        return this.getTypeID();
    }

    @Override
    public String getLink() {
        return this.getUrl();
    }

    @Override
    public String getThumb() {
        return this.getThumbnail();
    }

    @Override
    public String getName() {
        return getUserName();
    }

    @Override
    public int getReplynumber() {
        // Unboxes commmentsNumber the same way, so that field must be non-null.
        return getCommmentsNumber();
    }

    @Override
    public String getUserName() {
        if (getUserFullName() == null)
            return "";
        else
            return getUserFullName();
    }

    @Override
    public String getUrl() {
        return this.getMedia().getUrl();
    }

    @Override
    public boolean getIsMe() {
        // Calls equals on userID, so userID must be set. A null from GlobalMethods.getUserID()
        // just yields false.
        return this.userID.equals(GlobalMethods.getUserID());
    }

    @Override
    public String getGUID() {
        return this.guid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateUtc() {
        return dateUtc;
    }

    public void setDateUtc(String dateUtc) {
        this.dateUtc = dateUtc;
    }

    public Integer getTypeID() {
        return typeID;
    }

    public void setTypeID(Integer typeID) {
        this.typeID = typeID;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(Integer isLiked) {
        this.isLiked = isLiked;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Integer getCommmentsNumber() {
        return commmentsNumber;
    }

    public void setCommmentsNumber(Integer commmentsNumber) {
        this.commmentsNumber = commmentsNumber;
    }

    /**
     * The first read while the field is unset creates and stores an empty Media. This never
     * returns null, and later calls share that same instance.
     */
    public Media getMedia() {
        if (media == null) {
            media = new Media();
        }
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }
}
