/*
 * Lets a Detail_ travel in a Bundle or Intent. CREATOR and writeToParcel hand off to the static
 * read and write, which share one IdentityCollection, so an instance met twice in one parcel is
 * rebuilt only once. The fields go as language code, title and description, then the Media through
 * Media$$Parcelable.
 */
package com.selnenia.kabbani.ads.mockObjects;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Carries a Detail_ through an Android Parcel with Parceler. write and read must keep the same field
 * order.
 */
public class Detail_$$Parcelable
    implements Parcelable, ParcelWrapper<Detail_>
{

    private Detail_ detail_$$0;
    public final static Creator<Detail_$$Parcelable> CREATOR = new Creator<Detail_$$Parcelable>() {


        @Override
        public Detail_$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel starts a new identity map, so shared instances stay shared
            // only within one parcel.
            return new Detail_$$Parcelable(Detail_$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Detail_$$Parcelable[] newArray(int size) {
            return new Detail_$$Parcelable[size] ;
        }

    }
    ;

    public Detail_$$Parcelable(Detail_ detail_$$0) {
        this.detail_$$0 = detail_$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(detail_$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Detail_ detail_$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // An instance already written in this parcel is sent as its key alone.
        int identity$$0 = identityMap$$0 .getKey(detail_$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put assigns a new key, which is written ahead of the fields so that read can
            // register the rebuilt instance under it.
            parcel$$1 .writeInt(identityMap$$0 .put(detail_$$1));
            parcel$$1 .writeString(detail_$$1 .getLanguageCode());
            parcel$$1 .writeString(detail_$$1 .getTitle());
            parcel$$1 .writeString(detail_$$1 .getDescription());
            // The nested Media is written with this same identity map, so a Media reached twice in
            // the parcel is written in full only once.
            Media$$Parcelable.write(detail_$$1 .getMedia(), parcel$$1, flags, identityMap$$0);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public Detail_ getParcel() {
        return detail_$$0;
    }

    public static Detail_ read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int integer$$0 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(integer$$0)) {
            // A reserved key means this instance is still being read: the parcel points back at an
            // object under construction, and its fields cannot be supplied yet.
            if (identityMap$$1 .isReserved(integer$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Detail_) identityMap$$1 .get(integer$$0));
        }
        int realConsumerId$$0 = identityMap$$1 .reserve();
        Detail_ detail_$$2 = new Detail_();
        // Registers the new instance before its fields are read, so nested reads that meet its key
        // see it as reserved.
        identityMap$$1 .put(realConsumerId$$0, detail_$$2);
        detail_$$2 .setLanguageCode(parcel$$2 .readString());
        detail_$$2 .setTitle(parcel$$2 .readString());
        detail_$$2 .setDescription(parcel$$2 .readString());
        detail_$$2 .setMedia(Media$$Parcelable.read(parcel$$2, identityMap$$1));
        Detail_ detail_$$1 = detail_$$2;
        // Also stored under the key read from the parcel, so later occurrences of that key return
        // this same instance.
        identityMap$$1 .put(integer$$0, detail_$$1);
        return detail_$$1;
    }

}
