/*
 * Flattens a UserProfile into a Parcel and rebuilds it. The header key is followed by ten strings
 * in a fixed order and then a nested Media record. Media$$Parcelable receives the same
 * IdentityCollection, so a Media instance reached twice within one parcel is written once. read
 * has to take the fields in exactly the order write puts them; a field added to one method has to
 * go in the same position in the other.
 */
package com.selnenia.kabbani.chat.mockObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Copies a UserProfile field by field into an Android Parcel and back, in the order dob, address,
 * email, profession, fullName, mobile, registryNumber, guid, JID, status, then media.
 */
public class UserProfile$$Parcelable implements Parcelable, ParcelWrapper<UserProfile> {

    private UserProfile userProfile;

    public UserProfile$$Parcelable(UserProfile parcel) {
        this.userProfile = parcel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per top-level write keeps identity keys local to this parcel.
        write(userProfile, parcel, flags, new IdentityCollection());
    }

    public static void write(UserProfile userProfile, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key other than -1 means this profile is already in the stream, so only its key goes
        // out.
        int identity = identityMap.getKey(userProfile);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(userProfile));
        // The order of these writes is the wire format that read below replays.
        parcel.writeString(userProfile.dob);
        parcel.writeString(userProfile.address);
        parcel.writeString(userProfile.email);
        parcel.writeString(userProfile.profession);
        parcel.writeString(userProfile.fullName);
        parcel.writeString(userProfile.mobile);
        parcel.writeString(userProfile.registryNumber);
        parcel.writeString(userProfile.guid);
        parcel.writeString(userProfile.JID);
        parcel.writeString(userProfile.status);
        // The nested Media is written into the same stream and goes through the same identity
        // check, so a null or repeated Media costs only a key.
        Media$$Parcelable.write(userProfile.media, parcel, flags, identityMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public UserProfile getParcel() {
        return userProfile;
    }

    public static final Parcelable.Creator<UserProfile$$Parcelable> CREATOR = new Parcelable.Creator<UserProfile$$Parcelable>() {
        @Override
        public UserProfile$$Parcelable createFromParcel(Parcel parcel) {
            return new UserProfile$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserProfile$$Parcelable[] newArray(int size) {
            return new UserProfile$$Parcelable[size];
        }
    };

    /**
     * Reads the header key first: a known key returns the stored profile; an unknown one starts a
     * new record.
     */
    public static UserProfile read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UserProfile) identityMap.get(identity);
        }
        // The empty profile is registered before its fields are read, so a back reference to it
        // during the read resolves to this object.
        int key = identityMap.reserve();
        UserProfile userProfile = new UserProfile();
        identityMap.put(key, userProfile);
        // These reads mirror write: dob, address, email, profession, fullName, mobile,
        // registryNumber, guid, JID, status.
        userProfile.dob = parcel.readString();
        userProfile.address = parcel.readString();
        userProfile.email = parcel.readString();
        userProfile.profession = parcel.readString();
        userProfile.fullName = parcel.readString();
        userProfile.mobile = parcel.readString();
        userProfile.registryNumber = parcel.readString();
        userProfile.guid = parcel.readString();
        userProfile.JID = parcel.readString();
        userProfile.status = parcel.readString();
        // Reads the nested Media from the same stream, sharing identityMap with this profile.
        userProfile.media = Media$$Parcelable.read(parcel, identityMap);
        // Stores the finished profile under the key from the stream so later references find it.
        identityMap.put(identity, userProfile);
        return userProfile;
    }
}
