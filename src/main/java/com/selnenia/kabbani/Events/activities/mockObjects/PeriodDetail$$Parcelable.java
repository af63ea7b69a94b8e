package com.selnenia.kabbani.Events.activities.mockObjects;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for a PeriodDetail, which carries no parcelled property: only its identity key is written.
 */
public class PeriodDetail$$Parcelable
    implements Parcelable, ParcelWrapper<com.selnenia.kabbani.Events.activities.mockObjects.PeriodDetail>
{

    private com.selnenia.kabbani.Events.activities.mockObjects.PeriodDetail periodDetail$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<PeriodDetail$$Parcelable> CREATOR = new Parcelable.Creator<PeriodDetail$$Parcelable>() {


        @Override
        public PeriodDetail$$Parcelable createFromParcel(Parcel parcel) {
            return new PeriodDetail$$Parcelable(PeriodDetail$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public PeriodDetail$$Parcelable[] newArray(int size) {
            return new PeriodDetail$$Parcelable[size] ;
        }

    }
    ;

    public PeriodDetail$$Parcelable(com.selnenia.kabbani.Events.activities.mockObjects.PeriodDetail periodDetail$$2) {
        periodDetail$$0 = periodDetail$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(periodDetail$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.selnenia.kabbani.Events.activities.mockObjects.PeriodDetail object$$0, Parcel parcel$$0, int flags$$0, IdentityCollection identity$$0) {
        int identity$$1 = identity$$0 .getKey(object$$0);
        if (identity$$1 != -1) {
            parcel$$0 .writeInt(identity$$1);
        } else {
            parcel$$0 .writeInt(identity$$0 .put(object$$0));
        }
    }


    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.selnenia.kabbani.Events.activities.mockObjects.PeriodDetail getParcel() {
        return periodDetail$$0;
    }

    public static com.selnenia.kabbani.Events.activities.mockObjects.PeriodDetail read(Parcel parcel$$3, IdentityCollection identity$$2) {
        int identity$$3 = parcel$$3 .readInt();
        if (identity$$2 .containsKey(identity$$3)) {
            if (identity$$2 .isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.selnenia.kabbani.Events.activities.mockObjects.PeriodDetail) identity$$2 .get(identity$$3);
        }
        int reserve$$0 = identity$$2 .reserve();
        com.selnenia.kabbani.Events.activities.mockObjects.PeriodDetail instance$$0 = new com.selnenia.kabbani.Events.activities.mockObjects.PeriodDetail();
        identity$$2 .put(reserve$$0, instance$$0);
        com.selnenia.kabbani.Events.activities.mockObjects.PeriodDetail periodDetail = instance$$0;
        identity$$2 .put(identity$$3, periodDetail);
        return periodDetail;
    }

}
