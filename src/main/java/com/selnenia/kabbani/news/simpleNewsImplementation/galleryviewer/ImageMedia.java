/*
 * Parcelable pair of an image id and its URL, written and read as two strings so the viewer's
 * images can travel in intents and bundles.
 */
package com.selnenia.kabbani.news.simpleNewsImplementation.galleryviewer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of the viewer: an id used to preselect it and the URL that is shown.
 */
public class ImageMedia implements Parcelable {
    private String id;
    private String thumbnail;

    public ImageMedia(String id, String thumbnail) {
        this.id = id;
        this.thumbnail = thumbnail;
    }

    /**
     * Reads id and then thumbnail, the same order writeToParcel writes them; changing one order
     * without the other swaps the two values.
     */
    protected ImageMedia(Parcel in) {
        id = in.readString();
        thumbnail = in.readString();
    }

    public static final Creator<ImageMedia> CREATOR = new Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel in) {
            return new ImageMedia(in);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public int describeContents() {
        // Nothing inside is a file descriptor, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(thumbnail);
    }
}
