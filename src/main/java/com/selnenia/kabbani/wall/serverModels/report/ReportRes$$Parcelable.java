/*
 * Turns a ReportRes into Parcel data and back: an int identity key, then on a first sighting its
 * Message string. Writing and reading each open with a new IdentityCollection, so keys only mean
 * something between one writeToParcel and the createFromParcel that reads it.
 */
package com.selnenia.kabbani.wall.serverModels.report;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Carries a ReportRes through an Android Parcel with Parceler. write and read must keep the same field
 * order.
 */
public class ReportRes$$Parcelable
    implements Parcelable, ParcelWrapper<ReportRes>
{

    private ReportRes reportRes$$0;
    public final static Creator<ReportRes$$Parcelable> CREATOR = new Creator<ReportRes$$Parcelable>() {


        @Override
        public ReportRes$$Parcelable createFromParcel(Parcel parcel) {
            // Reading starts at the current parcel position, which must be where writeToParcel
            // began writing this wrapper.
            return new ReportRes$$Parcelable(ReportRes$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ReportRes$$Parcelable[] newArray(int size) {
            return new ReportRes$$Parcelable[size] ;
        }

    }
    ;

    public ReportRes$$Parcelable(ReportRes reportRes$$0) {
        this.reportRes$$0 = reportRes$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(reportRes$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ReportRes reportRes$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // An instance already written in this parcel is sent as its key alone.
        int identity$$0 = identityMap$$0 .getKey(reportRes$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put assigns a key to this report and returns it; that key, not the object, is what a
            // later repeat in this pass writes.
            parcel$$1 .writeInt(identityMap$$0 .put(reportRes$$1));
            parcel$$1 .writeString(reportRes$$1 .getMessage());
        }
    }

    @Override
    public int describeContents() {
        // 0 declares no file descriptors among the contents; only an int and a string are written.
        return  0;
    }

    @Override
    public ReportRes getParcel() {
        return reportRes$$0;
    }

    public static ReportRes read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int integer$$0 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(integer$$0)) {
            if (identityMap$$1 .isReserved(integer$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ReportRes) identityMap$$1 .get(integer$$0));
        }
        int realConsumerId$$0 = identityMap$$1 .reserve();
        ReportRes reportRes$$2 = new ReportRes();
        identityMap$$1 .put(realConsumerId$$0, reportRes$$2);
        // Message is read with readString to mirror writeString; a null Message comes back null.
        reportRes$$2 .setMessage(parcel$$2 .readString());
        ReportRes reportRes$$1 = reportRes$$2;
        identityMap$$1 .put(integer$$0, reportRes$$1);
        // The returned object is also stored under the key from the parcel, so the same key read
        // again yields this instance.
        return reportRes$$1;
    }

}
