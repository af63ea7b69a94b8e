/*
 * Flattens a GetCommentsReq into an Android Parcel and rebuilds it, for Parceler. The static write
 * and read share an IdentityCollection, so an object met twice in one pass is sent once and
 * afterwards as its key alone. read must take the three strings in the same order write puts them:
 * post guid, last comment guid, user id.
 */
package com.selnenia.kabbani.wall.serverModels.comments;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GetCommentsReq$$Parcelable
    implements Parcelable,
        ParcelWrapper<GetCommentsReq>
{

  private GetCommentsReq getCommentsReq$$0;

  public GetCommentsReq$$Parcelable(GetCommentsReq getCommentsReq$$2) {
    getCommentsReq$$0 = getCommentsReq$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // Each top-level write starts its own identity collection.
    write(getCommentsReq$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(GetCommentsReq getCommentsReq$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // -1 means not yet written in this pass; otherwise only the earlier key is emitted.
    int identity$$0 = identityMap$$0 .getKey(getCommentsReq$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // The new key comes before the fields so read can tell a fresh object from a repeat.
      parcel$$1 .writeInt(identityMap$$0 .put(getCommentsReq$$1));
      parcel$$1 .writeString(getCommentsReq$$1.getPostGuid());
      parcel$$1 .writeString(getCommentsReq$$1.getLastCommentGuid());
      parcel$$1 .writeString(getCommentsReq$$1.getUserID());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public GetCommentsReq getParcel() {
    return getCommentsReq$$0;
  }

  public static final Creator<GetCommentsReq$$Parcelable> CREATOR = new Creator<GetCommentsReq$$Parcelable>() {
        @Override
        public GetCommentsReq$$Parcelable createFromParcel(Parcel parcel$$2) {
          return new GetCommentsReq$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public GetCommentsReq$$Parcelable[] newArray(int size) {
          return new GetCommentsReq$$Parcelable[size];
        }
      };

  public static GetCommentsReq read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      // A reserved key belongs to an object still being built, which cannot be returned.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((GetCommentsReq)identityMap$$1 .get(identity$$1));
    } else {
      int reserve$$0 = identityMap$$1 .reserve();
      // Registered under a reserved key before its fields are read, then stored under the stream's
      // key when done.
      GetCommentsReq getCommentsReq$$3 = new GetCommentsReq();
      identityMap$$1 .put(reserve$$0, getCommentsReq$$3);
      getCommentsReq$$3.setPostGuid(parcel$$3 .readString());
      getCommentsReq$$3.setLastCommentGuid(parcel$$3 .readString());
      getCommentsReq$$3.setUserID(parcel$$3 .readString());
      GetCommentsReq getCommentsReq$$2 = getCommentsReq$$3;
      identityMap$$1 .put(identity$$1, getCommentsReq$$2);
      return getCommentsReq$$2;
    }
  }

}
