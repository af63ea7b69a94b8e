/*
 * Holds the fields of one attachment. Gson maps each field to the JSON key named in its
 * SerializedName. The Parceler @Parcel annotation pairs the class with Medium$$Parcelable, which
 * reads and writes these package-private fields directly. MediaContract copies the same fields to
 * and from media table rows and stores localPath in the localUrl column.
 */
package com.welletra.happychat.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One attachment of a chat message. type: 1 image, 2 video, 3 audio, 4 file. localPath,
 * localthumbUrl and compressedLink are device paths; url and thumbUrl come from the upload server.
 */
@Parcel
public class Medium {
    /**
     * MediaContract matches and updates media rows by this value (the idMedia column).
     */
    @SerializedName("id")
    String id;
    @SerializedName("fileName")
    String fileName;
    /**
     * Kept as an int in JSON, in the parcel and in the integer type column of the media table.
     */
    @SerializedName("type")
    int type;
    @SerializedName("url")
    String url;
    @SerializedName("thumbUrl")
    String thumbUrl;
    /**
     * timeStamp, fileSize and length are all held as text, both in JSON and in the media table.
     */
    @SerializedName("timeStamp")
    String timeStamp;
    @SerializedName("localPath")
    String localPath;
    @SerializedName("fileSize")
    String fileSize;
    @SerializedName("length")
    String length;
    /**
     * Its getter and setter are spelled getlocalthumbUrl and setlocalthumbUrl. The JSON key is
     * localthumbUrl, while the table column is localThumbUrl.
     */
    @SerializedName("localthumbUrl")
    String localthumbUrl;
    /**
     * MediaContract.saveMedium writes this field, like both device paths, only when it is
     * non-empty.
     */
    @SerializedName("compressedLink")
    String compressedLink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getlocalthumbUrl() {
        return localthumbUrl;
    }

    public void setlocalthumbUrl(String localthumbUrl) {
        this.localthumbUrl = localthumbUrl;
    }

    public String getCompressedLink() {
        return compressedLink;
    }

    public void setCompressedLink(String compressedLink) {
        this.compressedLink = compressedLink;
    }
}
