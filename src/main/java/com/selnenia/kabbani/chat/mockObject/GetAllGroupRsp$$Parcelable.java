/*
 * Serializes a GetAllGroupRsp into an Android Parcel and back, keyed through an IdentityCollection
 * so that a repeated reference within one pass is written only as a key. The field layout is
 * Status, name, isBlocked, gUID, nested Media, isAdmin, pWD, roomID, Muted. read consumes the
 * fields in that same order, so any change to one side must be mirrored on the other.
 * writeToParcel and the CREATOR each open a fresh map, while the static methods accept a shared
 * one for nesting.
 */
package com.selnenia.kabbani.chat.mockObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GetAllGroupRsp$$Parcelable implements Parcelable, ParcelWrapper<GetAllGroupRsp> {

    private GetAllGroupRsp getAllGroupRsp;

    public GetAllGroupRsp$$Parcelable(GetAllGroupRsp parcel) {
        this.getAllGroupRsp = parcel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(getAllGroupRsp, parcel, flags, new IdentityCollection());
    }

    public static void write(GetAllGroupRsp getAllGroupRsp, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this instance is new to the current pass; otherwise only its existing key is
        // emitted.
        int identity = identityMap.getKey(getAllGroupRsp);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(getAllGroupRsp));
        parcel.writeString(getAllGroupRsp.Status);
        parcel.writeString(getAllGroupRsp.name);
        parcel.writeInt(getAllGroupRsp.isBlocked ? 1 : 0);
        parcel.writeString(getAllGroupRsp.gUID);
        Media$$Parcelable.write(getAllGroupRsp.media, parcel, flags, identityMap);
        // isAdmin is a Boolean with three states: null is written as -1, true as the pair 1, 1,
        // and false as the pair 1, 0.
        if (getAllGroupRsp.isAdmin == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(getAllGroupRsp.isAdmin ? 1 : 0);
        }
        parcel.writeString(getAllGroupRsp.pWD);
        parcel.writeString(getAllGroupRsp.roomID);
        parcel.writeInt(getAllGroupRsp.Muted ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public GetAllGroupRsp getParcel() {
        return getAllGroupRsp;
    }

    public static final Parcelable.Creator<GetAllGroupRsp$$Parcelable> CREATOR = new Parcelable.Creator<GetAllGroupRsp$$Parcelable>() {
        @Override
        public GetAllGroupRsp$$Parcelable createFromParcel(Parcel parcel) {
            return new GetAllGroupRsp$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public GetAllGroupRsp$$Parcelable[] newArray(int size) {
            return new GetAllGroupRsp$$Parcelable[size];
        }
    };

    public static GetAllGroupRsp read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key points at an instance that is still being filled in, so
            // deserialization stops rather than return it half-built.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (GetAllGroupRsp)identityMap.get(identity);
        }
        // Registering the empty instance before reading its fields lets the nested Media read
        // resolve references back to it.
        int key = identityMap.reserve();
        GetAllGroupRsp getAllGroupRsp = new GetAllGroupRsp();
        identityMap.put(key, getAllGroupRsp);
        getAllGroupRsp.Status = parcel.readString();
        getAllGroupRsp.name = parcel.readString();
        getAllGroupRsp.isBlocked = parcel.readInt() == 1;
        getAllGroupRsp.gUID = parcel.readString();
        Media media = Media$$Parcelable.read(parcel, identityMap);
        getAllGroupRsp.media = media;
        // A negative marker restores null; otherwise the next int decides, and only 1 maps to
        // true.
        getAllGroupRsp.isAdmin = (parcel.readInt() < 0) ? null : parcel.readInt() == 1;
        getAllGroupRsp.pWD = parcel.readString();
        getAllGroupRsp.roomID = parcel.readString();
        getAllGroupRsp.Muted = parcel.readInt() == 1;
        GetAllGroupRsp result = getAllGroupRsp;
        // Final registration under the identity from the stream, which later back-references look
        // up.
        identityMap.put(identity, result);
        return result;
    }
}
