/*
 * Converts an UpdateProfileRequest into Android Parcel data and back, so it can pass through
 * Parcelable-based APIs. write and read must keep exactly the same order: an identity int, the
 * preferences list, the job-title other text, the profile list, then the guid. Both methods share
 * an IdentityCollection that maps objects to integer keys. An instance that was already written is
 * recorded as just its key, and on reading that key resolves to the same object. CREATOR rebuilds
 * the wrapper through read with a fresh collection.
 */
package com.selnenia.kabbani.profile.networkLayer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnenia.kabbani.profile.Model.ProfileField;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UpdateProfileRequest$$Parcelable implements Parcelable, ParcelWrapper<UpdateProfileRequest> {

    private UpdateProfileRequest updateProfileRequest;

    public UpdateProfileRequest$$Parcelable(UpdateProfileRequest updateProfileRequest) {
        this.updateProfileRequest = updateProfileRequest;

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each top-level write starts with a new IdentityCollection, so identity keys only have
        // meaning within this one parcel write. The flags value is passed on, but write does not
        // use it.
        write(updateProfileRequest, parcel, i, new IdentityCollection());
    }

    /**
     * Writes the identity key first. If this collection has already recorded the object, only that
     * key is written; otherwise put assigns a new key and all fields follow it.
     */
    public static void write(final UpdateProfileRequest updateProfileRequest, Parcel parcel, int i, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(updateProfileRequest);

        // Object seen before: the key alone lets read return the same instance.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put records the object and returns the key that read will later look up.
            parcel.writeInt(identityCollection.put(updateProfileRequest));

            // A length of -1 marks a null list, which differs from an empty list that writes 0 and
            // no elements. For example, preferences [a, b] writes 2, a, b.
            if (updateProfileRequest.getPreferences() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(updateProfileRequest.getPreferences().size());
                for (String element : updateProfileRequest.getPreferences()) {
                    parcel.writeString(element);
                }
            }

            // Written between the two lists, so read must take it from that same position.
            parcel.writeString(updateProfileRequest.getJobTitleOtherText());

            if (updateProfileRequest.getProfile() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(updateProfileRequest.getProfile().size());
                for (ProfileField element : updateProfileRequest.getProfile()) {
                    // Each ProfileField is written with Java serialization rather than field by
                    // field, and read restores it with readSerializable.
                    parcel.writeSerializable(element);
                }
            }

            parcel.writeString(updateProfileRequest.getGuid());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public UpdateProfileRequest getParcel() {
        return updateProfileRequest;
    }

    /**
     * Android uses this to rebuild wrappers from a Parcel. Each call reads with its own new
     * IdentityCollection, which matches writeToParcel.
     */
    public static final Parcelable.Creator<UpdateProfileRequest$$Parcelable> CREATOR = new Parcelable.Creator<UpdateProfileRequest$$Parcelable>() {
        public UpdateProfileRequest$$Parcelable createFromParcel(Parcel parcel) {
            return new UpdateProfileRequest$$Parcelable(read(parcel, new IdentityCollection()));
        }

        // Returns an array of nulls of the requested size, as the Creator contract expects.
        public UpdateProfileRequest$$Parcelable[] newArray(int size) {
            return new UpdateProfileRequest$$Parcelable[size];
        }
    };

    /**
     * Mirrors write: reads the key first, then either resolves it to an instance that was already
     * built or reads every field in write's order.
     */
    public static UpdateProfileRequest read(Parcel parcel, IdentityCollection identityCollection) {
        int acquiredId = parcel.readInt();

        if (identityCollection.containsKey(acquiredId)) {
            // A reserved key signals an instance loop, so read throws ParcelerRuntimeException
            // rather than continuing.
            if (identityCollection.isReserved(acquiredId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UpdateProfileRequest) identityCollection.get(acquiredId);
        } else {
            // Reserves a slot and registers the new empty instance before any fields are read, so
            // a reference to it met during reading can be resolved.
            int reservation = identityCollection.reserve();
            UpdateProfileRequest updateProfileRequest = new UpdateProfileRequest();
            identityCollection.put(reservation, updateProfileRequest);

            // A negative size restores a null list, mirroring write's -1; otherwise exactly size
            // strings follow.
            int size = parcel.readInt();
            List<String> preferences;
            if (size < 0) {
                preferences = null;
            } else {
                preferences = new ArrayList<String>(size);
                for (int index = 0; index < size; index++) {
                    preferences.add(parcel.readString());
                }
            }
            updateProfileRequest.setPreferences(preferences);

            updateProfileRequest.setJobTitleOtherText(parcel.readString());

            // Second list length, read only after the job-title text to keep write's order.
            int size1 = parcel.readInt();
            List<ProfileField> profileList;
            if (size1 < 0) {
                profileList = null;
            } else {
                profileList = new ArrayList<ProfileField>(size1);
                for (int index = 0; index < size1; index++) {
                    profileList.add((ProfileField) parcel.readSerializable());
                }
            }
            updateProfileRequest.setProfile(profileList);

            updateProfileRequest.setGuid(parcel.readString());

            // Also stores the instance under the key that write produced, so later occurrences of
            // that key in the same parcel return this object.
            identityCollection.put(acquiredId, updateProfileRequest);

            return updateProfileRequest;
        }
    }

}
