/*
 * Moves an AddPostRsp through an Android Parcel: after its identity key it writes only its Data
 * post, handing that to Post$$Parcelable with the same identity map, and read mirrors this by
 * rebuilding the Post through Post$$Parcelable.read before setting it on a new AddPostRsp. Because
 * the map is shared, a Post reached twice in one pass is recorded once and comes back as a single
 * instance.
 */
package com.selnenia.kabbani.wall.serverModels.adPost;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Carries a AddPostRsp through an Android Parcel with Parceler. write and read must keep the same field
 * order.
 */
public class AddPostRsp$$Parcelable
    implements Parcelable, ParcelWrapper<AddPostRsp>
{

    private AddPostRsp addPostRsp$$0;
    public final static Creator<AddPostRsp$$Parcelable> CREATOR = new Creator<AddPostRsp$$Parcelable>() {


        @Override
        public AddPostRsp$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh identity map for each unwrap keeps keys from one parcel from matching
            // objects from another.
            return new AddPostRsp$$Parcelable(AddPostRsp$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public AddPostRsp$$Parcelable[] newArray(int size) {
            return new AddPostRsp$$Parcelable[size] ;
        }

    }
    ;

    public AddPostRsp$$Parcelable(AddPostRsp addPostRsp$$0) {
        this.addPostRsp$$0 = addPostRsp$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(addPostRsp$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(AddPostRsp addPostRsp$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // An instance already written in this parcel is sent as its key alone.
        int identity$$0 = identityMap$$0 .getKey(addPostRsp$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(addPostRsp$$1));
            // The Post is nested in the same parcel right after the response's key, so read must
            // call Post$$Parcelable.read at the matching point.
            com.selnenia.kabbani.wall.serverModels.getPosts.response.Post$$Parcelable.write(addPostRsp$$1 .getData(), parcel$$1, flags, identityMap$$0);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public AddPostRsp getParcel() {
        // Returns the wrapped response reference itself.
        return addPostRsp$$0;
    }

    public static AddPostRsp read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int integer$$0 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(integer$$0)) {
            if (identityMap$$1 .isReserved(integer$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((AddPostRsp) identityMap$$1 .get(integer$$0));
        }
        // The blank response is placed in the map before the nested Post is read, so it is already
        // registered while the Post's own entries are added.
        int realConsumerId$$0 = identityMap$$1 .reserve();
        AddPostRsp addPostRsp$$2 = new AddPostRsp();
        identityMap$$1 .put(realConsumerId$$0, addPostRsp$$2);
        addPostRsp$$2 .setData(com.selnenia.kabbani.wall.serverModels.getPosts.response.Post$$Parcelable.read(parcel$$2, identityMap$$1));
        AddPostRsp addPostRsp$$1 = addPostRsp$$2;
        // Storing it again under the key read from the parcel lets a later occurrence of that key
        // in the same pass return this instance.
        identityMap$$1 .put(integer$$0, addPostRsp$$1);
        return addPostRsp$$1;
    }

}
