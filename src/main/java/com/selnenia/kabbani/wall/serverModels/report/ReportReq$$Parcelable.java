/*
 * Wraps a ReportReq as an Android Parcelable. It writes the three strings (post guid, reporter
 * guid, description) after an identity id and reads them back in the same order. A shared
 * IdentityCollection lets a ReportReq met again within one parcel be written as its id alone and
 * read back as the same instance.
 */
package com.selnenia.kabbani.wall.serverModels.report;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ReportReq$$Parcelable
    implements Parcelable, ParcelWrapper<ReportReq>
{

    private ReportReq reportReq$$0;
    public final static Creator<ReportReq$$Parcelable> CREATOR = new Creator<ReportReq$$Parcelable>() {


        @Override
        public ReportReq$$Parcelable createFromParcel(Parcel parcel) {
            return new ReportReq$$Parcelable(ReportReq$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ReportReq$$Parcelable[] newArray(int size) {
            return new ReportReq$$Parcelable[size] ;
        }

    }
    ;

    public ReportReq$$Parcelable(ReportReq reportReq$$2) {
        this.reportReq$$0 = reportReq$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(reportReq$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ReportReq reportReq$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // -1 means this object has not been written yet. Any other value is the id of an earlier
        // copy, and only that id goes out.
        int identity$$0 = identityMap$$0 .getKey(reportReq$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(reportReq$$1));
            // The order of these three writes must match the setter calls in read().
            parcel$$1 .writeString(reportReq$$1 .getPostGuid());
            parcel$$1 .writeString(reportReq$$1 .getReporterGuid());
            parcel$$1 .writeString(reportReq$$1 .getDescription());
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public ReportReq getParcel() {
        return reportReq$$0;
    }

    public static ReportReq read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int integer$$0 = parcel$$2 .readInt();
        // A known id that is still reserved means that object is mid-construction further up this
        // read, so reading cannot continue.
        if (identityMap$$1 .containsKey(integer$$0)) {
            if (identityMap$$1 .isReserved(integer$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ReportReq) identityMap$$1 .get(integer$$0));
        }
        // The new object takes a reserved id before its strings are read and is filed under the id
        // from the parcel once it is complete.
        int realConsumerId$$0 = identityMap$$1 .reserve();
        ReportReq reportReq$$3 = new ReportReq();
        identityMap$$1 .put(realConsumerId$$0, reportReq$$3);
        reportReq$$3 .setPostGuid(parcel$$2 .readString());
        reportReq$$3 .setReporterGuid(parcel$$2 .readString());
        reportReq$$3 .setDescription(parcel$$2 .readString());
        ReportReq reportReq$$1 = reportReq$$3;
        identityMap$$1 .put(integer$$0, reportReq$$1);
        return reportReq$$1;
    }

}
