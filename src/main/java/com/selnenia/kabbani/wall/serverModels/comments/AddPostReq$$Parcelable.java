/*
 * Lets an AddPostReq travel in an Android Parcel: write records an identity key, then the Body,
 * CategoryGuid and UserID strings followed by the Status int, and read builds a new AddPostReq by
 * taking those values back in the same sequence. Reuse of one request within a pass is tracked in
 * the IdentityCollection that writeToParcel and CREATOR each create anew.
 */
package com.selnenia.kabbani.wall.serverModels.comments;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Carries a AddPostReq through an Android Parcel with Parceler. write and read must keep the same field
 * order.
 */
public class AddPostReq$$Parcelable
    implements Parcelable, ParcelWrapper<AddPostReq>
{

    private AddPostReq addPostReq$$0;
    public final static Creator<AddPostReq$$Parcelable> CREATOR = new Creator<AddPostReq$$Parcelable>() {


        @Override
        public AddPostReq$$Parcelable createFromParcel(Parcel parcel) {
            // Android calls this to rebuild the wrapper; it starts an empty map so no keys carry
            // over from another parcel.
            return new AddPostReq$$Parcelable(AddPostReq$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public AddPostReq$$Parcelable[] newArray(int size) {
            return new AddPostReq$$Parcelable[size] ;
        }

    }
    ;

    public AddPostReq$$Parcelable(AddPostReq addPostReq$$0) {
        this.addPostReq$$0 = addPostReq$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(addPostReq$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(AddPostReq addPostReq$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // An instance already written in this parcel is sent as its key alone.
        int identity$$0 = identityMap$$0 .getKey(addPostReq$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(addPostReq$$1));
            parcel$$1 .writeString(addPostReq$$1 .getBody());
            parcel$$1 .writeString(addPostReq$$1 .getCategoryGuid());
            parcel$$1 .writeString(addPostReq$$1 .getUserID());
            // Status is written with writeInt and must be read with readInt at the same position;
            // reading anything else there would shift whatever the parcel holds next.
            parcel$$1 .writeInt(addPostReq$$1 .getStatus());
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public AddPostReq getParcel() {
        return addPostReq$$0;
    }

    public static AddPostReq read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int integer$$0 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(integer$$0)) {
            if (identityMap$$1 .isReserved(integer$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((AddPostReq) identityMap$$1 .get(integer$$0));
        }
        // The blank instance goes into the map first and its fields are set afterwards, so its
        // slot is taken before reading continues.
        int realConsumerId$$0 = identityMap$$1 .reserve();
        AddPostReq addPostReq$$2 = new AddPostReq();
        identityMap$$1 .put(realConsumerId$$0, addPostReq$$2);
        addPostReq$$2 .setBody(parcel$$2 .readString());
        addPostReq$$2 .setCategoryGuid(parcel$$2 .readString());
        addPostReq$$2 .setUserID(parcel$$2 .readString());
        addPostReq$$2 .setStatus(parcel$$2 .readInt());
        AddPostReq addPostReq$$1 = addPostReq$$2;
        // Mapping the parcel's own key to the finished object lets a later bare key in the same
        // pass resolve to it.
        identityMap$$1 .put(integer$$0, addPostReq$$1);
        return addPostReq$$1;
    }

}
