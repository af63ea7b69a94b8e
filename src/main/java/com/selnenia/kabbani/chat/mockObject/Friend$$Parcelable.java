/*
 * Flattens a Friend into an Android Parcel and rebuilds it, using Parceler's IdentityCollection so
 * that an object already written in the same pass is sent only as its integer key. writeToParcel
 * and the CREATOR each start a fresh IdentityCollection and hand off to the static write and read.
 * Other wrappers can call those static methods with a shared map to nest a Friend, and Media is
 * nested the same way here. read must consume fields in exactly the order write emits them,
 * because the Parcel carries no field names.
 */
package com.selnenia.kabbani.chat.mockObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Friend$$Parcelable implements Parcelable, ParcelWrapper<Friend> {

    private Friend friend;

    public Friend$$Parcelable(Friend parcel) {
        this.friend = parcel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(friend, parcel, flags, new IdentityCollection());
    }

    public static void write(Friend friend, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 when this instance has not yet been written in the current pass.
        // Otherwise only its key is written, and read resolves that key back to the earlier
        // instance.
        int identity = identityMap.getKey(friend);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns a new key, and it is written first so that read can register the instance
        // under it before any nested fields.
        parcel.writeInt(identityMap.put(friend));
        parcel.writeString(friend.Status);
        parcel.writeString(friend.lastName);
        parcel.writeString(friend.JID);
        parcel.writeString(friend.distance);
        // Booleans travel as ints, 1 for true and 0 for false, and read treats only 1 as true.
        parcel.writeInt(friend.isBlocked ? 1 : 0);
        parcel.writeString(friend.fullName);
        Media$$Parcelable.write(friend.media, parcel, flags, identityMap);
        parcel.writeInt(friend.isChecked ? 1 : 0);
        parcel.writeString(friend.Date);
        parcel.writeString(friend.firstName);
        parcel.writeInt(friend.isAnimationEnded ? 1 : 0);
        parcel.writeInt(friend.isAdded ? 1 : 0);
        parcel.writeString(friend.guid);
        // The nullable Integer uses a presence marker: null is written as -1 alone, and a value
        // such as 3 is written as the pair 1, 3.
        if (friend.isGroup == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(friend.isGroup);
        }
        parcel.writeInt(friend.Seen ? 1 : 0);
        parcel.writeString(friend.Password);
        parcel.writeInt(friend.Muted ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Friend getParcel() {
        return friend;
    }

    public static final Parcelable.Creator<Friend$$Parcelable> CREATOR = new Parcelable.Creator<Friend$$Parcelable>() {
        @Override
        public Friend$$Parcelable createFromParcel(Parcel parcel) {
            return new Friend$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Friend$$Parcelable[] newArray(int size) {
            return new Friend$$Parcelable[size];
        }
    };

    public static Friend read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is still reserved means that instance is in the middle of construction,
            // so returning it would hand out an incomplete object.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Friend)identityMap.get(identity);
        }
        // The new Friend is registered before its fields are read, so any nested reference back to
        // it resolves to this same instance instead of recursing.
        int key = identityMap.reserve();
        Friend friend = new Friend();
        identityMap.put(key, friend);
        friend.Status = parcel.readString();
        friend.lastName = parcel.readString();
        friend.JID = parcel.readString();
        friend.distance = parcel.readString();
        friend.isBlocked = parcel.readInt() == 1;
        friend.fullName = parcel.readString();
        Media media = Media$$Parcelable.read(parcel, identityMap);
        friend.media = media;
        friend.isChecked = parcel.readInt() == 1;
        friend.Date = parcel.readString();
        friend.firstName = parcel.readString();
        friend.isAnimationEnded = parcel.readInt() == 1;
        friend.isAdded = parcel.readInt() == 1;
        friend.guid = parcel.readString();
        // Reads the marker first and reads a second int only when the marker is not negative,
        // mirroring the pair written in write.
        friend.isGroup = (parcel.readInt() < 0) ? null : parcel.readInt();
        friend.Seen = parcel.readInt() == 1;
        friend.Password = parcel.readString();
        friend.Muted = parcel.readInt() == 1;
        Friend result = friend;
        // Stores the finished instance under the identity read from the stream, so later
        // back-references to that identity return it.
        identityMap.put(identity, result);
        return result;
    }
}
