/*
 * Lets a DeletePostReq travel inside an Android Parcel. write puts an identity int first and then,
 * only for an unseen instance, the post GUID and the user ID; read must pull these values back in
 * that same order. Within one pass, the IdentityCollection maps each instance to a key so a
 * repeated reference yields one shared object.
 */
package com.selnenia.kabbani.wall.serverModels.delete;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DeletePostReq$$Parcelable
    implements Parcelable, ParcelWrapper<com.selnenia.kabbani.wall.serverModels.delete.DeletePostReq>
{

    private com.selnenia.kabbani.wall.serverModels.delete.DeletePostReq deletePostReq$$1;
    public final static Parcelable.Creator<DeletePostReq$$Parcelable> CREATOR = new Creator<DeletePostReq$$Parcelable>() {


        public DeletePostReq$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // Each top-level read gets its own IdentityCollection, so keys from another parcel
            // never match.
            return new DeletePostReq$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public DeletePostReq$$Parcelable[] newArray(int size) {
            return new DeletePostReq$$Parcelable[size] ;
        }

    }
    ;

    public DeletePostReq$$Parcelable(com.selnenia.kabbani.wall.serverModels.delete.DeletePostReq deletePostReq$$2) {
        deletePostReq$$1 = deletePostReq$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(deletePostReq$$1, parcel, flags, new IdentityCollection());
    }

    public static void write(com.selnenia.kabbani.wall.serverModels.delete.DeletePostReq deletePostReq, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(deletePostReq);
        // -1 from getKey means the instance is new here; otherwise writing just its key avoids
        // duplicating it.
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(deletePostReq));
            // Swapping these two writes without swapping the two reads would put the GUID into
            // userID and the user ID into postGuid.
            parcel.writeString(deletePostReq.getPostGuid());
            parcel.writeString(deletePostReq.getUserID());
        }
    }

    public com.selnenia.kabbani.wall.serverModels.delete.DeletePostReq getParcel() {
        return deletePostReq$$1;
    }

    public static com.selnenia.kabbani.wall.serverModels.delete.DeletePostReq read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is still only reserved points at an instance under construction, so
            // reading aborts with ParcelerRuntimeException.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.selnenia.kabbani.wall.serverModels.delete.DeletePostReq) identityMap.get(identity));
        }
        // The reserved slot holds the new object while its fields are read.
        int reservation = identityMap.reserve();
        com.selnenia.kabbani.wall.serverModels.delete.DeletePostReq deletePostReq$$3 = new com.selnenia.kabbani.wall.serverModels.delete.DeletePostReq();
        identityMap.put(reservation, deletePostReq$$3);
        deletePostReq$$3 .setPostGuid(parcel.readString());
        deletePostReq$$3 .setUserID(parcel.readString());
        com.selnenia.kabbani.wall.serverModels.delete.DeletePostReq deletePostReq$$2 = deletePostReq$$3;
        // The object is then filed under the key taken from the parcel, so later back-references
        // return it.
        identityMap.put(identity, deletePostReq$$2);
        return deletePostReq$$2;
    }

}
