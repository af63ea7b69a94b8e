/*
 * Holds one comment as Gson parses it from JSON and presents it through the wall and gallery
 * interfaces. Most interface methods forward to the stored fields. Names and photos fall back to
 * empty strings, media links come from the nested Media object, and getDate answers with dateUtc.
 * Parceler's BEAN mode copies the fields through the getter and setter pairs, and Serializable
 * also allows plain Java serialization.
 */
package com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq;

import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.gallery.GalleryObjectInterface;
import com.selnenia.kabbani.wall.WallObjectInterface;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Comment implements WallObjectInterface, GalleryObjectInterface, Serializable {

    @Expose
    @SerializedName("Date")
    private String date;
    @Expose
    @SerializedName("UserPhoto")
    private String userPhoto;
    /**
     * ResourceGuid, ResourceTag and ResourceType keep capitalised field names, while their
     * accessors use the usual camel case.
     */
    @Expose
    @SerializedName("ResourceGuid")
    private String ResourceGuid;
    @Expose
    @SerializedName("UserFullName")
    private String userFullName;
    /**
     * Boxed Integers stay null when the JSON omits them; Comment$$Parcelable writes a marker so
     * that null survives parceling.
     */
    @Expose
    @SerializedName("IsLiked")
    private Integer isLiked;
    @Expose
    @SerializedName("LikeCount")
    private Integer likeCount;
    @Expose
    @SerializedName("Media")
    private Media media;
    @Expose
    @SerializedName("Body")
    private String body;
    @Expose
    @SerializedName("UserID")
    private String userID;
    @Expose
    @SerializedName("DateUtc")
    private String dateUtc;
    @Expose
    @SerializedName("ParentGuid")
    private String parentGuid;
    @Expose
    @SerializedName("ResourceTag")
    private String ResourceTag;
    @Expose
    @SerializedName("Guid")
    private String guid;
    @Expose
    @SerializedName("TypeID")
    private Integer typeID;
    @Expose
    @SerializedName("UserType")
    private Integer userType;
    @Expose
    @SerializedName("ResourceType")
    private String ResourceType;
    @Expose
    @SerializedName("Status")
    private Integer status;

    public static final Integer adminType = 5;


    /**
     * Comment$$Parcelable.read builds instances through this no-argument constructor.
     */
    public Comment() {
    }

    public String getResourceType() {
        return ResourceType;
    }

    public void setResourceType(String resourceType) {
        ResourceType = resourceType;
    }

    public String getResourceTag() {
        return ResourceTag;
    }

    public void setResourceTag(String resourceTag) {
        ResourceTag = resourceTag;
    }

    public String getResourceGuid() {
        return ResourceGuid;
    }

    public void setResourceGuid(String resourceGuid) {
        ResourceGuid = resourceGuid;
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

    /**
     * Never returns null: a missing photo reads as an empty string.
     */
    public String getUserPhoto() {
        return userPhoto == null ? "" : userPhoto;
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

    @Override
    public String getThumbnail() {
        // Appends /100 to the media URL, so a URL u becomes u/100.
        return getMedia().getUrl() + "/100";
    }

    @Override
    public String getProfileImage() {
        // Returns the photo when it is non-empty, otherwise an empty string.
        if (getUserPhoto() != null && !getUserPhoto().isEmpty())
            return getUserPhoto();
        else
            return "";
    }

    /**
     * Answers with dateUtc, not the date field.
     */
    @Override
    public String getDate() {
        return dateUtc;
    }

    @Override
    public String getDescription() {
        return getBody();
    }

    @Override
    public int getMediaType() {
        // typeID is returned as a primitive int.
        return getTypeID();
    }

    @Override
    public String getLink() {
        return getUrl();
    }

    @Override
    public String getThumb() {
        return getThumbnail();
    }

    /**
     * getName goes through getUserName, so a missing full name gives an empty string.
     */
    @Override
    public String getName() {
        return getUserName();
    }

    @Override
    public int getReplynumber() {
        // Always 0, since none of the comment's fields is read here.
        return 0;
    }

    @Override
    public String getUserName() {
        if (userFullName == null)
            return "";
        else
            return userFullName;
    }

    @Override
    public String getUrl() {
        // Shared by getLink and getThumbnail, so all three read the nested Media.
        return getMedia().getUrl();
    }

    @Override
    public boolean getIsMe() {
        // True only when userID equals the id from GlobalMethods.getUserID, compared with
        // String.equals.
        return userID.equals(GlobalMethods.getUserID());
    }

    @Override
    public String getGUID() {
        // Same value as getGuid, under the interface's name.
        return getGuid();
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

    public String getParentGuid() {
        return parentGuid;
    }

    public void setParentGuid(String parentGuid) {
        this.parentGuid = parentGuid;
    }


    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

}
