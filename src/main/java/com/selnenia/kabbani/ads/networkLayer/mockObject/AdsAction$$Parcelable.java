/*
 * Wraps an AdsAction so it can travel in an Android Parcel. Its four string fields are written and
 * read in one fixed order: category GUID, type tag, GUID, user ID. An IdentityCollection passed
 * through write and read tracks the instances already handled, so a repeated reference becomes
 * only an integer id and is restored as the same object. CREATOR builds a wrapper by calling read
 * with a new collection, and writeToParcel calls write with a new collection.
 */
package com.selnenia.kabbani.ads.networkLayer.mockObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class AdsAction$$Parcelable
        implements Parcelable, ParcelWrapper<com.selnenia.kabbani.ads.networkLayer.mockObject.AdsAction> {

    private com.selnenia.kabbani.ads.networkLayer.mockObject.AdsAction adsAction$$0;

    public static final Creator<AdsAction$$Parcelable> CREATOR = new Creator<AdsAction$$Parcelable>() {
        @Override
        public AdsAction$$Parcelable createFromParcel(Parcel parcel) {
            return new AdsAction$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AdsAction$$Parcelable[] newArray(int size) {
            return new AdsAction$$Parcelable[size];
        }
    };

    public AdsAction$$Parcelable(com.selnenia.kabbani.ads.networkLayer.mockObject.AdsAction adsAction) {
        adsAction$$0 = adsAction;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(adsAction$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.selnenia.kabbani.ads.networkLayer.mockObject.AdsAction adsAction, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result other than -1 means this instance was already written during this pass.
        int identity = identityMap.getKey(adsAction);
        if (identity != -1) {
            // Already written: only the reference id goes into the parcel
            parcel.writeInt(identity);
        } else {
            // put assigns a fresh id, which is written before the fields so that read can register
            // the object under the same number; the order of the four strings below must match the
            // setter order in read.
            parcel.writeInt(identityMap.put(adsAction));
            parcel.writeString(adsAction.getCategoryGuid());
            parcel.writeString(adsAction.getTypeTag());
            parcel.writeString(adsAction.getGuid());
            parcel.writeString(adsAction.getUserID());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.selnenia.kabbani.ads.networkLayer.mockObject.AdsAction getParcel() {
        return adsAction$$0;
    }

    public static com.selnenia.kabbani.ads.networkLayer.mockObject.AdsAction read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved id belongs to an object whose fields are still being read, so reaching it
            // again means the read has looped back on itself.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.selnenia.kabbani.ads.networkLayer.mockObject.AdsAction) identityMap.get(identity);
        }
        // The slot is reserved and filled with the empty object before any field is read, so a
        // nested reference to this instance resolves to it instead of recursing.
        int reservation = identityMap.reserve();
        com.selnenia.kabbani.ads.networkLayer.mockObject.AdsAction adsAction = new com.selnenia.kabbani.ads.networkLayer.mockObject.AdsAction();
        identityMap.put(reservation, adsAction);
        adsAction.setCategoryGuid(parcel.readString());
        adsAction.setTypeTag(parcel.readString());
        adsAction.setGuid(parcel.readString());
        adsAction.setUserID(parcel.readString());
        // The object is also stored under the id read from the parcel, so a later occurrence of
        // that id returns this same instance.
        identityMap.put(identity, adsAction);
        return adsAction;
    }

}
