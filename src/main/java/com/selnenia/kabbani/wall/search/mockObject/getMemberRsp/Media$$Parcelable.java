/*
 * Turns a Media into Parcel data and back for Parceler: write puts an identity key and then the
 * thumbnail string, and read either hands back an instance already built for that key or
 * constructs a Media and sets its thumbnail from the next string. Both sides share state only
 * through the IdentityCollection passed in, which writeToParcel and createFromParcel each create
 * anew.
 */
package com.selnenia.kabbani.wall.search.mockObject.getMemberRsp;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Carries a Media through an Android Parcel with Parceler. write and read must keep the same field
 * order.
 */
public class Media$$Parcelable
    implements Parcelable, ParcelWrapper<Media>
{

    private Media media$$0;
    /**
     * Parcelable requires this exact name; createFromParcel unwraps through read with an empty
     * identity map.
     */
    public final static Creator<Media$$Parcelable> CREATOR = new Creator<Media$$Parcelable>() {


        @Override
        public Media$$Parcelable createFromParcel(Parcel parcel) {
            return new Media$$Parcelable(Media$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Media$$Parcelable[] newArray(int size) {
            return new Media$$Parcelable[size] ;
        }

    }
    ;

    public Media$$Parcelable(Media media$$0) {
        this.media$$0 = media$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(media$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Media media$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // An instance already written in this parcel is sent as its key alone.
        int identity$$0 = identityMap$$0 .getKey(media$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(media$$1));
            // The thumbnail is the only field carried, so any other field on Media does not
            // survive a parcel unless it is written here and read back at the same point.
            parcel$$1 .writeString(media$$1 .getThumbnail());
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public Media getParcel() {
        return media$$0;
    }

    public static Media read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int integer$$0 = parcel$$2 .readInt();
        // A key already in this map means the same Media was written earlier in this pass, and the
        // stored instance is returned so both references share one object.
        if (identityMap$$1 .containsKey(integer$$0)) {
            // A key that is reserved but holds no instance yet cannot be resolved, so reading
            // stops with ParcelerRuntimeException.
            if (identityMap$$1 .isReserved(integer$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Media) identityMap$$1 .get(integer$$0));
        }
        int realConsumerId$$0 = identityMap$$1 .reserve();
        Media media$$2 = new Media();
        identityMap$$1 .put(realConsumerId$$0, media$$2);
        media$$2 .setThumbnail(parcel$$2 .readString());
        Media media$$1 = media$$2;
        identityMap$$1 .put(integer$$0, media$$1);
        return media$$1;
    }

}
