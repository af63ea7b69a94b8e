/*
 * Wraps a Medium so it can travel through an Android Parcel. write emits an identity key and then
 * eleven fields in a fixed order, and read consumes them in exactly that order. An
 * IdentityCollection is shared across one write or one read. It lets an instance already seen be
 * written as just its key and restored as the same object. XmppMessage$$Parcelable relies on this
 * when it passes each medium through the static write and read. Each top-level writeToParcel and
 * createFromParcel starts with a fresh collection.
 */
package com.welletra.happychat.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Copies a Medium field by field into an Android Parcel and back; read follows write's order.
 */
public class Medium$$Parcelable implements Parcelable, ParcelWrapper<Medium> {

    private Medium medium;

    public Medium$$Parcelable(Medium parcel) {
        this.medium = parcel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(medium, parcel, flags, new IdentityCollection());
    }

    public static void write(Medium medium, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet in the map. Any other value means the instance
        // was already written in this pass, so only its key goes out and its fields are skipped.
        int identity = identityMap.getKey(medium);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put registers the instance and returns its new key, which the reader uses to rebuild the
        // same object reference. The field order below must match read field for field. Adding or
        // reordering a field in one method without the other shifts every later value.
        parcel.writeInt(identityMap.put(medium));
        parcel.writeString(medium.id);
        parcel.writeString(medium.fileName);
        parcel.writeInt(medium.type);
        parcel.writeString(medium.url);
        parcel.writeString(medium.thumbUrl);
        parcel.writeString(medium.timeStamp);
        parcel.writeString(medium.localPath);
        parcel.writeString(medium.fileSize);
        parcel.writeString(medium.length);
        parcel.writeString(medium.localthumbUrl);
        parcel.writeString(medium.compressedLink);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Medium getParcel() {
        return medium;
    }

    public static final Parcelable.Creator<Medium$$Parcelable> CREATOR = new Parcelable.Creator<Medium$$Parcelable>() {
        @Override
        public Medium$$Parcelable createFromParcel(Parcel parcel) {
            return new Medium$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Medium$$Parcelable[] newArray(int size) {
            return new Medium$$Parcelable[size];
        }
    };

    /**
     * Reads the leading key. A key already in the map is a back-reference to an instance built
     * earlier in this same read.
     */
    public static Medium read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key belongs to an object whose fields are still being read, so the
            // reference points back into itself.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Medium) identityMap.get(identity);
        }
        // The slot is reserved and filled with the empty instance before any field is read.
        int key = identityMap.reserve();
        Medium medium = new Medium();
        identityMap.put(key, medium);
        medium.id = parcel.readString();
        medium.fileName = parcel.readString();
        medium.type = parcel.readInt();
        medium.url = parcel.readString();
        medium.thumbUrl = parcel.readString();
        medium.timeStamp = parcel.readString();
        medium.localPath = parcel.readString();
        medium.fileSize = parcel.readString();
        medium.length = parcel.readString();
        medium.localthumbUrl = parcel.readString();
        medium.compressedLink = parcel.readString();
        // Stores the finished instance under the key read from the parcel, so later
        // back-references with that key resolve to this same object.
        identityMap.put(identity, medium);
        return medium;
    }
}
