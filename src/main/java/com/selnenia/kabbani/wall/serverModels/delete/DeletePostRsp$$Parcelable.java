/*
 * Turns a DeletePostRsp into Parcel data and back, sending an int identity key and then its Data
 * string. The CREATOR and writeToParcel each use a new IdentityCollection and go through the
 * public static read and write, which can also be called with a collection shared across a larger
 * object.
 */
package com.selnenia.kabbani.wall.serverModels.delete;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Carries a DeletePostRsp through an Android Parcel with Parceler. write and read must keep the same field
 * order.
 */
public class DeletePostRsp$$Parcelable
    implements Parcelable, ParcelWrapper<DeletePostRsp>
{

    private DeletePostRsp deletePostRsp$$0;
    public final static Creator<DeletePostRsp$$Parcelable> CREATOR = new Creator<DeletePostRsp$$Parcelable>() {


        @Override
        public DeletePostRsp$$Parcelable createFromParcel(Parcel parcel) {
            return new DeletePostRsp$$Parcelable(DeletePostRsp$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DeletePostRsp$$Parcelable[] newArray(int size) {
            return new DeletePostRsp$$Parcelable[size] ;
        }

    }
    ;

    public DeletePostRsp$$Parcelable(DeletePostRsp deletePostRsp$$0) {
        this.deletePostRsp$$0 = deletePostRsp$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(deletePostRsp$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(DeletePostRsp deletePostRsp$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // An instance already written in this parcel is sent as its key alone.
        int identity$$0 = identityMap$$0 .getKey(deletePostRsp$$1);
        // A repeat of the same response within one pass writes only its existing key; writing it
        // twice yields key, data, key.
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(deletePostRsp$$1));
            // A null Data string survives the trip as null, since Parcel writeString and
            // readString carry null.
            parcel$$1 .writeString(deletePostRsp$$1 .getData());
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public DeletePostRsp getParcel() {
        // Returns the object this wrapper was built with or read back, unchanged.
        return deletePostRsp$$0;
    }

    public static DeletePostRsp read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int integer$$0 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(integer$$0)) {
            if (identityMap$$1 .isReserved(integer$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((DeletePostRsp) identityMap$$1 .get(integer$$0));
        }
        // The object is entered under a reserved slot before its field is read and under the
        // parcel's key once filled, so a later lookup of that key gets the finished object.
        int realConsumerId$$0 = identityMap$$1 .reserve();
        DeletePostRsp deletePostRsp$$2 = new DeletePostRsp();
        identityMap$$1 .put(realConsumerId$$0, deletePostRsp$$2);
        deletePostRsp$$2 .setData(parcel$$2 .readString());
        DeletePostRsp deletePostRsp$$1 = deletePostRsp$$2;
        identityMap$$1 .put(integer$$0, deletePostRsp$$1);
        return deletePostRsp$$1;
    }

}
