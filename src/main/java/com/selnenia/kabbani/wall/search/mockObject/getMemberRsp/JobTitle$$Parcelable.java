/*
 * Wraps a JobTitle so it can cross an Android Parcel: the static write emits an identity key
 * followed by the tag string, and the static read takes the key back and either returns an
 * instance already rebuilt under it or makes a new JobTitle and fills its tag. writeToParcel and
 * createFromParcel each create a new IdentityCollection, so shared instances are kept only within
 * one pass.
 */
package com.selnenia.kabbani.wall.search.mockObject.getMemberRsp;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Carries a JobTitle through an Android Parcel with Parceler. write and read must keep the same field
 * order.
 */
public class JobTitle$$Parcelable
    implements Parcelable, ParcelWrapper<JobTitle>
{

    private JobTitle jobTitle$$0;
    /**
     * Android finds this public static field by name to rebuild the wrapper; each rebuild starts
     * an empty identity map.
     */
    public final static Creator<JobTitle$$Parcelable> CREATOR = new Creator<JobTitle$$Parcelable>() {


        @Override
        public JobTitle$$Parcelable createFromParcel(Parcel parcel) {
            return new JobTitle$$Parcelable(JobTitle$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public JobTitle$$Parcelable[] newArray(int size) {
            return new JobTitle$$Parcelable[size] ;
        }

    }
    ;

    public JobTitle$$Parcelable(JobTitle jobTitle$$0) {
        this.jobTitle$$0 = jobTitle$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(jobTitle$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(JobTitle jobTitle$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // An instance already written in this parcel is sent as its key alone.
        int identity$$0 = identityMap$$0 .getKey(jobTitle$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(jobTitle$$1));
            parcel$$1 .writeString(jobTitle$$1 .getTag());
        }
    }

    @Override
    public int describeContents() {
        // Zero says the contents hold no file descriptors.
        return  0;
    }

    @Override
    public JobTitle getParcel() {
        return jobTitle$$0;
    }

    public static JobTitle read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int integer$$0 = parcel$$2 .readInt();
        // Example: if one JobTitle is written twice with the same map, the parcel holds key k plus
        // the tag, then k alone; reading the second k lands here and returns the first instance.
        if (identityMap$$1 .containsKey(integer$$0)) {
            if (identityMap$$1 .isReserved(integer$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((JobTitle) identityMap$$1 .get(integer$$0));
        }
        // The new object goes into the map under a reserved id before its tag is read, and only
        // afterwards under the parcel's key.
        int realConsumerId$$0 = identityMap$$1 .reserve();
        JobTitle jobTitle$$2 = new JobTitle();
        identityMap$$1 .put(realConsumerId$$0, jobTitle$$2);
        jobTitle$$2 .setTag(parcel$$2 .readString());
        JobTitle jobTitle$$1 = jobTitle$$2;
        identityMap$$1 .put(integer$$0, jobTitle$$1);
        return jobTitle$$1;
    }

}
