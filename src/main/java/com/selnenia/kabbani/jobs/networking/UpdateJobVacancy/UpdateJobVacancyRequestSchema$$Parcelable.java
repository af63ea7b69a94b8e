/*
 * Writes and rebuilds an UpdateJobVacancyRequestSchema through Android's Parcelable mechanism with
 * Parceler's IdentityCollection. writeToParcel and CREATOR each start a fresh IdentityCollection
 * and hand off to the static write and read, which can also be called with a collection shared
 * across several objects. write emits an int key and then twelve strings, title through guid, and
 * read takes the key and then the same twelve strings. An instance already held in the collection
 * is written as its key alone and read back as the object built earlier.
 */
package com.selnenia.kabbani.jobs.networking.UpdateJobVacancy;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Carries a UpdateJobVacancyRequestSchema across an Android Parcel; read must consume the strings in exactly the
 * order write emits them.
 */
public class UpdateJobVacancyRequestSchema$$Parcelable implements Parcelable, ParcelWrapper<UpdateJobVacancyRequestSchema> {

    /**
     * The wrapped instance; the constructor sets it, CREATOR passes in the result of read, and
     * getParcel returns it.
     */
    private UpdateJobVacancyRequestSchema updateJobVacancyRequestSchema;

    public UpdateJobVacancyRequestSchema$$Parcelable(UpdateJobVacancyRequestSchema updateJobVacancyRequestSchema) {
        this.updateJobVacancyRequestSchema = updateJobVacancyRequestSchema;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(updateJobVacancyRequestSchema, parcel, i, new IdentityCollection());
    }

    /**
     * The key goes first so that read can tell a new instance from one already written; for a new
     * one, put assigns that key before the twelve fields follow. Any getter may return null, which
     * writeString accepts and readString gives back as null.
     */
    public static void write(final UpdateJobVacancyRequestSchema updateJobVacancyRequestSchema, Parcel parcel, int i, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(updateJobVacancyRequestSchema);

        // Already in the parcel: only its key is written.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(updateJobVacancyRequestSchema));
            parcel.writeString(updateJobVacancyRequestSchema.getTitle());
            parcel.writeString(updateJobVacancyRequestSchema.getDescription());
            parcel.writeString(updateJobVacancyRequestSchema.getSalary());
            parcel.writeString(updateJobVacancyRequestSchema.getAddress());
            parcel.writeString(updateJobVacancyRequestSchema.getWebsite());
            parcel.writeString(updateJobVacancyRequestSchema.getEmail());
            parcel.writeString(updateJobVacancyRequestSchema.getCountryTag());
            parcel.writeString(updateJobVacancyRequestSchema.getDepartmentTag());
            parcel.writeString(updateJobVacancyRequestSchema.getPositionTag());
            parcel.writeString(updateJobVacancyRequestSchema.getExperienceTag());
            parcel.writeString(updateJobVacancyRequestSchema.getUserId());
            parcel.writeString(updateJobVacancyRequestSchema.getGuid());
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public UpdateJobVacancyRequestSchema getParcel() {
        return updateJobVacancyRequestSchema;
    }

    public static final Parcelable.Creator<UpdateJobVacancyRequestSchema$$Parcelable> CREATOR = new Parcelable.Creator<UpdateJobVacancyRequestSchema$$Parcelable>() {
        public UpdateJobVacancyRequestSchema$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection for each top-level parcel keeps the keys of one parcel
            // apart from those of another.
            return new UpdateJobVacancyRequestSchema$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public UpdateJobVacancyRequestSchema$$Parcelable[] newArray(int size) {
            return new UpdateJobVacancyRequestSchema$$Parcelable[size];
        }
    };

    public static UpdateJobVacancyRequestSchema read(Parcel parcel, IdentityCollection identityCollection) {
        int acquiredId = parcel.readInt();

        // A known key means the parcel points back to an instance. If that key is only reserved,
        // the instance is still being built, so returning it would hand out a half-filled object
        // and an exception is thrown instead.
        if (identityCollection.containsKey(acquiredId)) {
            if (identityCollection.isReserved(acquiredId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UpdateJobVacancyRequestSchema) identityCollection.get(acquiredId);
        } else {
            // The new instance is registered under a reservation before any field is read, so a
            // back-reference met while it is being read is caught as a loop.
            int reservation = identityCollection.reserve();
            UpdateJobVacancyRequestSchema updateJobVacancyRequestSchema = new UpdateJobVacancyRequestSchema();
            identityCollection.put(reservation, updateJobVacancyRequestSchema);

            // These twelve reads must match the writeString order in write; swapping two, for
            // example, would put the salary into the description without any error.
            updateJobVacancyRequestSchema.setTitle(parcel.readString());
            updateJobVacancyRequestSchema.setDescription(parcel.readString());
            updateJobVacancyRequestSchema.setSalary(parcel.readString());
            updateJobVacancyRequestSchema.setAddress(parcel.readString());
            updateJobVacancyRequestSchema.setWebsite(parcel.readString());
            updateJobVacancyRequestSchema.setEmail(parcel.readString());
            updateJobVacancyRequestSchema.setCountryTag(parcel.readString());
            updateJobVacancyRequestSchema.setDepartmentTag(parcel.readString());
            updateJobVacancyRequestSchema.setPositionTag(parcel.readString());
            updateJobVacancyRequestSchema.setExperienceTag(parcel.readString());
            updateJobVacancyRequestSchema.setUserId(parcel.readString());
            updateJobVacancyRequestSchema.setGuid(parcel.readString());

            // The object is also registered under the key read from the parcel, so later
            // back-references with that key resolve to it.
            identityCollection.put(acquiredId, updateJobVacancyRequestSchema);

            return updateJobVacancyRequestSchema;
        }
    }

}
