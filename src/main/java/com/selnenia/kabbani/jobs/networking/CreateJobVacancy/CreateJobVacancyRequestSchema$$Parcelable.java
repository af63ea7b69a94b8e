/*
 * Writes a CreateJobVacancyRequestSchema into a Parcel as an identity key followed by its eleven
 * strings, and rebuilds it with read. An IdentityCollection shared across one write, or across one
 * read, maps objects to keys. An instance already written is therefore sent as its key alone, and
 * read returns the stored instance for a key it has seen. read reserves a key before filling a new
 * object, and meeting a reserved key again raises ParcelerRuntimeException.
 */
package com.selnenia.kabbani.jobs.networking.CreateJobVacancy;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Carries a CreateJobVacancyRequestSchema across an Android Parcel; read must consume the strings in exactly the
 * order write emits them.
 */
public class CreateJobVacancyRequestSchema$$Parcelable implements Parcelable, ParcelWrapper<CreateJobVacancyRequestSchema> {

    /**
     * The wrapped schema; getParcel hands it back after createFromParcel.
     */
    private CreateJobVacancyRequestSchema createJobVacancyRequestSchema;

    public CreateJobVacancyRequestSchema$$Parcelable(CreateJobVacancyRequestSchema createJobVacancyRequestSchema) {
        this.createJobVacancyRequestSchema = createJobVacancyRequestSchema;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each top-level write starts a fresh IdentityCollection.
        write(createJobVacancyRequestSchema, parcel, i, new IdentityCollection());
    }

    public static void write(final CreateJobVacancyRequestSchema createJobVacancyRequestSchema, Parcel parcel, int i, IdentityCollection identityCollection) {
        // -1 means this object has not been written into this parcel yet.
        int identity = identityCollection.getKey(createJobVacancyRequestSchema);

        // Already in the parcel: only its key is written.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the key that is written ahead of the fields; read looks it up by the
            // same integer.
            parcel.writeInt(identityCollection.put(createJobVacancyRequestSchema));
            // Adding a field means adding one writeString here and one readString at the same
            // position in read.
            parcel.writeString(createJobVacancyRequestSchema.getTitle());
            parcel.writeString(createJobVacancyRequestSchema.getDescription());
            parcel.writeString(createJobVacancyRequestSchema.getSalary());
            parcel.writeString(createJobVacancyRequestSchema.getAddress());
            parcel.writeString(createJobVacancyRequestSchema.getWebsite());
            parcel.writeString(createJobVacancyRequestSchema.getEmail());
            parcel.writeString(createJobVacancyRequestSchema.getCountryTag());
            parcel.writeString(createJobVacancyRequestSchema.getDepartmentTag());
            parcel.writeString(createJobVacancyRequestSchema.getPositionTag());
            parcel.writeString(createJobVacancyRequestSchema.getExperienceTag());
            parcel.writeString(createJobVacancyRequestSchema.getUserId());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CreateJobVacancyRequestSchema getParcel() {
        return createJobVacancyRequestSchema;
    }

    public static final Parcelable.Creator<CreateJobVacancyRequestSchema$$Parcelable> CREATOR = new Parcelable.Creator<CreateJobVacancyRequestSchema$$Parcelable>() {
        public CreateJobVacancyRequestSchema$$Parcelable createFromParcel(Parcel parcel) {
            // Reads with its own fresh collection, matching the fresh one used in writeToParcel.
            return new CreateJobVacancyRequestSchema$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public CreateJobVacancyRequestSchema$$Parcelable[] newArray(int size) {
            return new CreateJobVacancyRequestSchema$$Parcelable[size];
        }
    };

    public static CreateJobVacancyRequestSchema read(Parcel parcel, IdentityCollection identityCollection) {
        // The first int is the identity key that write put in front of the fields.
        int acquiredId = parcel.readInt();

        if (identityCollection.containsKey(acquiredId)) {
            // A reserved key means that object is still being built, so meeting it again is a
            // loop.
            if (identityCollection.isReserved(acquiredId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CreateJobVacancyRequestSchema) identityCollection.get(acquiredId);
        } else {
            // The reservation marks a slot as under construction before any field is read.
            int reservation = identityCollection.reserve();
            CreateJobVacancyRequestSchema createJobVacancyRequestSchema = new CreateJobVacancyRequestSchema();
            // The empty object is registered under the reservation before its fields are read.
            identityCollection.put(reservation, createJobVacancyRequestSchema);

            createJobVacancyRequestSchema.setTitle(parcel.readString());
            createJobVacancyRequestSchema.setDescription(parcel.readString());
            createJobVacancyRequestSchema.setSalary(parcel.readString());
            createJobVacancyRequestSchema.setAddress(parcel.readString());
            createJobVacancyRequestSchema.setWebsite(parcel.readString());
            createJobVacancyRequestSchema.setEmail(parcel.readString());
            createJobVacancyRequestSchema.setCountryTag(parcel.readString());
            createJobVacancyRequestSchema.setDepartmentTag(parcel.readString());
            createJobVacancyRequestSchema.setPositionTag(parcel.readString());
            createJobVacancyRequestSchema.setExperienceTag(parcel.readString());
            createJobVacancyRequestSchema.setUserId(parcel.readString());

            // Registered again under the key taken from the parcel, so a later occurrence of that
            // key returns this same instance.
            identityCollection.put(acquiredId, createJobVacancyRequestSchema);

            return createJobVacancyRequestSchema;
        }
    }

}
