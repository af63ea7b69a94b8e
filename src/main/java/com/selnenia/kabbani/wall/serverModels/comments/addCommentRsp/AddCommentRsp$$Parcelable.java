/*
 * Turns an AddCommentRsp into Parcel data and back, handing its Comment to Comment$$Parcelable
 * with the same IdentityCollection so a Comment repeated anywhere in the pass is written once.
 * writeToParcel and the CREATOR each start a fresh collection and call the static write and read,
 * which lead every object with an int key.
 */
package com.selnenia.kabbani.wall.serverModels.comments.addCommentRsp;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Carries a AddCommentRsp through an Android Parcel with Parceler. write and read must keep the same field
 * order.
 */
public class AddCommentRsp$$Parcelable
    implements Parcelable, ParcelWrapper<AddCommentRsp>
{

    private AddCommentRsp addCommentRsp$$0;
    /**
     * Android looks this field up by name; it reads with a new IdentityCollection, matching the
     * fresh one writeToParcel starts.
     */
    public final static Creator<AddCommentRsp$$Parcelable> CREATOR = new Creator<AddCommentRsp$$Parcelable>() {


        @Override
        public AddCommentRsp$$Parcelable createFromParcel(Parcel parcel) {
            return new AddCommentRsp$$Parcelable(AddCommentRsp$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public AddCommentRsp$$Parcelable[] newArray(int size) {
            return new AddCommentRsp$$Parcelable[size] ;
        }

    }
    ;

    public AddCommentRsp$$Parcelable(AddCommentRsp addCommentRsp$$0) {
        this.addCommentRsp$$0 = addCommentRsp$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(addCommentRsp$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(AddCommentRsp addCommentRsp$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // An instance already written in this parcel is sent as its key alone.
        int identity$$0 = identityMap$$0 .getKey(addCommentRsp$$1);
        // getKey returns -1 for an object not yet written in this pass; any other value means a
        // repeat, which then costs one int.
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The key is claimed before the Comment is written, so a link back to this response
            // inside that nested write is sent as a key.
            parcel$$1 .writeInt(identityMap$$0 .put(addCommentRsp$$1));
            com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment$$Parcelable.write(addCommentRsp$$1 .getData(), parcel$$1, flags, identityMap$$0);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public AddCommentRsp getParcel() {
        return addCommentRsp$$0;
    }

    public static AddCommentRsp read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int integer$$0 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(integer$$0)) {
            if (identityMap$$1 .isReserved(integer$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((AddCommentRsp) identityMap$$1 .get(integer$$0));
        }
        // The new object is stored under a reserved slot while its Comment is read, then under the
        // key from the parcel, which is what a later repeat of that key looks up.
        int realConsumerId$$0 = identityMap$$1 .reserve();
        AddCommentRsp addCommentRsp$$2 = new AddCommentRsp();
        identityMap$$1 .put(realConsumerId$$0, addCommentRsp$$2);
        addCommentRsp$$2 .setData(com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment$$Parcelable.read(parcel$$2, identityMap$$1));
        AddCommentRsp addCommentRsp$$1 = addCommentRsp$$2;
        identityMap$$1 .put(integer$$0, addCommentRsp$$1);
        return addCommentRsp$$1;
    }

}
