/*
 * Wraps a DeleteCommentReq so it can pass through an Android Parcel. write emits an identity int
 * and, for an instance not yet written, the comment GUID followed by the user ID; read takes the
 * same values in the same order, so the two must stay in step. The IdentityCollection shared
 * across one write or read makes a repeated instance come back as the same object.
 */
package com.selnenia.kabbani.wall.serverModels.delete;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DeleteCommentReq$$Parcelable
    implements Parcelable, ParcelWrapper<com.selnenia.kabbani.wall.serverModels.delete.DeleteCommentReq>
{

    private com.selnenia.kabbani.wall.serverModels.delete.DeleteCommentReq deleteCommentReq$$1;
    public final static Parcelable.Creator<DeleteCommentReq$$Parcelable> CREATOR = new Creator<DeleteCommentReq$$Parcelable>() {


        public DeleteCommentReq$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // A fresh IdentityCollection per top-level read keeps identity keys local to this
            // parcel.
            return new DeleteCommentReq$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public DeleteCommentReq$$Parcelable[] newArray(int size) {
            return new DeleteCommentReq$$Parcelable[size] ;
        }

    }
    ;

    public DeleteCommentReq$$Parcelable(com.selnenia.kabbani.wall.serverModels.delete.DeleteCommentReq deleteCommentReq$$2) {
        deleteCommentReq$$1 = deleteCommentReq$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(deleteCommentReq$$1, parcel, flags, new IdentityCollection());
    }

    public static void write(com.selnenia.kabbani.wall.serverModels.delete.DeleteCommentReq deleteCommentReq, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(deleteCommentReq);
        // Any key other than -1 means this instance was already written in this pass, so only the
        // key goes out.
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(deleteCommentReq));
            // Parcel.writeString accepts null, so a request with unset fields comes back with
            // those fields null.
            parcel.writeString(deleteCommentReq.getCommentGuid());
            parcel.writeString(deleteCommentReq.getUserID());
        }
    }

    public com.selnenia.kabbani.wall.serverModels.delete.DeleteCommentReq getParcel() {
        return deleteCommentReq$$1;
    }

    public static com.selnenia.kabbani.wall.serverModels.delete.DeleteCommentReq read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is present but still reserved means the parcel refers to an unfinished
            // instance, and reading stops with ParcelerRuntimeException.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.selnenia.kabbani.wall.serverModels.delete.DeleteCommentReq) identityMap.get(identity));
        }
        int reservation = identityMap.reserve();
        com.selnenia.kabbani.wall.serverModels.delete.DeleteCommentReq deleteCommentReq$$3 = new com.selnenia.kabbani.wall.serverModels.delete.DeleteCommentReq();
        // The object is registered before its strings are read, which is the same
        // reserve-then-fill order the other wrappers use.
        identityMap.put(reservation, deleteCommentReq$$3);
        deleteCommentReq$$3 .setCommentGuid(parcel.readString());
        deleteCommentReq$$3 .setUserID(parcel.readString());
        com.selnenia.kabbani.wall.serverModels.delete.DeleteCommentReq deleteCommentReq$$2 = deleteCommentReq$$3;
        // Also recorded under the parcel's own key, so later references to it resolve to this
        // object.
        identityMap.put(identity, deleteCommentReq$$2);
        return deleteCommentReq$$2;
    }

}
