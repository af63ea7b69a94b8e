/*
 * Serialises an AddCommentReq to a Parcel and rebuilds it: write puts an identity key, then Body,
 * ParentGuid, PostGuid and UserID as strings and Status as an int, and read takes the same five
 * values back in that sequence after checking whether the key names an instance already rebuilt.
 * writeToParcel and CREATOR each create the IdentityCollection used by both sides, so repeated
 * instances are shared only within one parcelling pass.
 */
package com.selnenia.kabbani.wall.serverModels.comments;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Carries a AddCommentReq through an Android Parcel with Parceler. write and read must keep the same field
 * order.
 */
public class AddCommentReq$$Parcelable
    implements Parcelable, ParcelWrapper<AddCommentReq>
{

    private AddCommentReq addCommentReq$$0;
    public final static Creator<AddCommentReq$$Parcelable> CREATOR = new Creator<AddCommentReq$$Parcelable>() {


        @Override
        public AddCommentReq$$Parcelable createFromParcel(Parcel parcel) {
            return new AddCommentReq$$Parcelable(AddCommentReq$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public AddCommentReq$$Parcelable[] newArray(int size) {
            // Lets the platform size arrays of this wrapper; every entry starts as null.
            return new AddCommentReq$$Parcelable[size] ;
        }

    }
    ;

    public AddCommentReq$$Parcelable(AddCommentReq addCommentReq$$0) {
        this.addCommentReq$$0 = addCommentReq$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(addCommentReq$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(AddCommentReq addCommentReq$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // An instance already written in this parcel is sent as its key alone.
        int identity$$0 = identityMap$$0 .getKey(addCommentReq$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(addCommentReq$$1));
            // The four strings sit side by side with nothing to tell them apart, so swapping two
            // writes would not fail: a request with parentGuid "p" and postGuid "q" would come
            // back with the two exchanged.
            parcel$$1 .writeString(addCommentReq$$1 .getBody());
            parcel$$1 .writeString(addCommentReq$$1 .getParentGuid());
            parcel$$1 .writeString(addCommentReq$$1 .getPostGuid());
            parcel$$1 .writeString(addCommentReq$$1 .getUserID());
            // Status goes last as a plain int, so an unset status travels as 0.
            parcel$$1 .writeInt(addCommentReq$$1 .getStatus());
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public AddCommentReq getParcel() {
        return addCommentReq$$0;
    }

    public static AddCommentReq read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int integer$$0 = parcel$$2 .readInt();
        // A known key returns the earlier instance without reading any fields, because write put
        // no fields after a repeated key.
        if (identityMap$$1 .containsKey(integer$$0)) {
            if (identityMap$$1 .isReserved(integer$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((AddCommentReq) identityMap$$1 .get(integer$$0));
        }
        int realConsumerId$$0 = identityMap$$1 .reserve();
        AddCommentReq addCommentReq$$2 = new AddCommentReq();
        identityMap$$1 .put(realConsumerId$$0, addCommentReq$$2);
        addCommentReq$$2 .setBody(parcel$$2 .readString());
        addCommentReq$$2 .setParentGuid(parcel$$2 .readString());
        addCommentReq$$2 .setPostGuid(parcel$$2 .readString());
        addCommentReq$$2 .setUserID(parcel$$2 .readString());
        addCommentReq$$2 .setStatus(parcel$$2 .readInt());
        AddCommentReq addCommentReq$$1 = addCommentReq$$2;
        identityMap$$1 .put(integer$$0, addCommentReq$$1);
        return addCommentReq$$1;
    }

}
