/*
 * Flattens a Media into a Parcel and rebuilds it, using Parceler's IdentityCollection to write
 * each distinct instance once. writeToParcel and createFromParcel each start a fresh collection.
 * Parcelables that embed a Media, such as UserProfile$$Parcelable, pass their own collection into
 * write and read instead, so an instance shared within one parcel is written once and read back as
 * one object. read must consume the fields in the exact order write emits them.
 */
package com.selnenia.kabbani.chat.mockObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Copies a Media field by field into an Android Parcel and back: thumbnail, then url.
 */
public class Media$$Parcelable implements Parcelable, ParcelWrapper<Media> {

    private Media media;

    public Media$$Parcelable(Media parcel) {
        this.media = parcel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per top-level write makes identity keys start over for each parcel.
        write(media, parcel, flags, new IdentityCollection());
    }

    /**
     * A null Media has the identity key 0 of every IdentityCollection, so it is written as that
     * key alone and reads back as null.
     */
    public static void write(Media media, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key other than -1 means this object is already in the stream, so only its key is
        // written and read resolves it to the earlier instance.
        int identity = identityMap.getKey(media);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // Registers the object before its fields are written and writes the new key as the record
        // header.
        parcel.writeInt(identityMap.put(media));
        parcel.writeString(media.thumbnail);
        parcel.writeString(media.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Media getParcel() {
        return media;
    }

    public static final Parcelable.Creator<Media$$Parcelable> CREATOR = new Parcelable.Creator<Media$$Parcelable>() {
        @Override
        public Media$$Parcelable createFromParcel(Parcel parcel) {
            return new Media$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Media$$Parcelable[] newArray(int size) {
            return new Media$$Parcelable[size];
        }
    };

    /**
     * Reads a header key: a known key returns the stored instance; an unknown one starts a new
     * record.
     */
    public static Media read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Media) identityMap.get(identity);
        }
        // The empty Media is registered before its fields are read, so a reference back to it
        // during the read finds it.
        int key = identityMap.reserve();
        Media media = new Media();
        identityMap.put(key, media);
        media.thumbnail = parcel.readString();
        media.url = parcel.readString();
        // Stores the finished object under the key from the stream, so later records that repeat
        // this key get this same instance.
        identityMap.put(identity, media);
        return media;
    }
}
