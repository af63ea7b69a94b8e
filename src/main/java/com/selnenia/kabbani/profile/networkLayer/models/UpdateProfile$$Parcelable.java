/*
 * Wraps an UpdateProfile so it can travel in an Android Parcel, writing and reading its one nested
 * UpdateProfileRequest through that type's Parcelable helper. An IdentityCollection, new for each
 * top-level write or read, maps objects to integer ids, so an instance met twice is written once
 * and afterwards referenced by id. write and read must agree on the layout: each object is an id
 * int, followed only on its first appearance by its nested profile.
 */
package com.selnenia.kabbani.profile.networkLayer.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UpdateProfile$$Parcelable implements Parcelable, ParcelWrapper<UpdateProfile> {

    private UpdateProfile updateProfile;

    public UpdateProfile$$Parcelable(UpdateProfile updateProfile) {
        this.updateProfile = updateProfile;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(updateProfile, parcel, i, new IdentityCollection());
    }

    public static void write(final UpdateProfile updateProfile, Parcel parcel, int i, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(updateProfile);

        // The object was already written in this parcel, so only its id is emitted and the reader
        // takes the instance from its collection.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(updateProfile));
            UpdateProfileRequest$$Parcelable.write(updateProfile.getProfile(), parcel, i, identityCollection);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public UpdateProfile getParcel() {
        return updateProfile;
    }

    public static final Parcelable.Creator<UpdateProfile$$Parcelable> CREATOR = new Parcelable.Creator<UpdateProfile$$Parcelable>() {
        public UpdateProfile$$Parcelable createFromParcel(Parcel parcel) {
            return new UpdateProfile$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public UpdateProfile$$Parcelable[] newArray(int size) {
            return new UpdateProfile$$Parcelable[size];
        }
    };

    public static UpdateProfile read(Parcel parcel, IdentityCollection identityCollection) {
        int acquiredId = parcel.readInt();

        // A reserved id marks an instance whose read has not finished, and meeting it again is
        // treated as a loop that stops deserialization with an exception.
        if (identityCollection.containsKey(acquiredId)) {
            if (identityCollection.isReserved(acquiredId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UpdateProfile) identityCollection.get(acquiredId);
        } else {
            int reservation = identityCollection.reserve();
            UpdateProfile updateProfile = new UpdateProfile();
            identityCollection.put(reservation, updateProfile);
            updateProfile.setProfile(UpdateProfileRequest$$Parcelable.read(parcel, identityCollection));
            // The object is registered under the id from the parcel, so later references to that
            // id return this same instance.
            identityCollection.put(acquiredId, updateProfile);
            return updateProfile;
        }
    }
}
