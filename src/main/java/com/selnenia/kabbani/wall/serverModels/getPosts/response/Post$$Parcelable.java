/*
 * Flattens a Post into an Android Parcel and rebuilds it, wrapping the Post so it can travel as a
 * Parcelable. The static write() and read() share an IdentityCollection that maps each Post
 * already handled to an integer id, so a Post met twice in one parcel is written once and read
 * back as the same instance. read() must consume values in exactly the order write() emits them:
 * four strings, two nullable Integers, the Media entry, three strings, a nullable Integer, two
 * strings, two nullable Integers, a string and a nullable Integer.
 */
package com.selnenia.kabbani.wall.serverModels.getPosts.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Post$$Parcelable
    implements Parcelable, ParcelWrapper<Post>
{

    private Post post$$0;
    /**
     * Android uses this to rebuild the wrapper from a Parcel, and each call starts a fresh
     * IdentityCollection, so ids are matched only within one parcel.
     */
    public final static Creator<Post$$Parcelable> CREATOR = new Creator<Post$$Parcelable>() {


        @Override
        public Post$$Parcelable createFromParcel(Parcel parcel) {
            return new Post$$Parcelable(Post$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Post$$Parcelable[] newArray(int size) {
            return new Post$$Parcelable[size] ;
        }

    }
    ;

    public Post$$Parcelable(Post post$$0) {
        this.post$$0 = post$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(post$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Post post$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey gives -1 when this Post is not yet in the map; for any other value only that id
        // is written, and read() returns the instance it already built for it.
        int identity$$0 = identityMap$$0 .getKey(post$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the Post and returns its new id, which is written ahead of the field
            // values.
            parcel$$1 .writeInt(identityMap$$0 .put(post$$1));
            // getDate() returns the dateUtc field, so this slot carries dateUtc, and read() hands
            // that string to setDate.
            parcel$$1 .writeString(post$$1 .getDate());
            parcel$$1 .writeString(post$$1 .getUserPhoto());
            parcel$$1 .writeString(post$$1 .getResourceGuid());
            parcel$$1 .writeString(post$$1 .getUserFullName());
            // Each nullable Integer gets a marker int: -1 for null, or 1 followed by the value. A
            // like count of 5 becomes 1, 5, and a null count becomes -1 alone.
            if (post$$1 .getIsLiked() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(post$$1 .getIsLiked());
            }
            if (post$$1 .getLikeCount() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(post$$1 .getLikeCount());
            }
            // getMedia() creates an empty Media when none is set, so a Media object is always
            // passed here, and it shares the same identity map.
            Media$$Parcelable.write(post$$1 .getMedia(), parcel$$1, flags, identityMap$$0);
            parcel$$1 .writeString(post$$1 .getBody());
            parcel$$1 .writeString(post$$1 .getUserID());
            parcel$$1 .writeString(post$$1 .getDateUtc());
            if (post$$1 .getCommmentsNumber() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(post$$1 .getCommmentsNumber());
            }
            parcel$$1 .writeString(post$$1 .getResourceTag());
            parcel$$1 .writeString(post$$1 .getGuid());
            if (post$$1 .getTypeID() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(post$$1 .getTypeID());
            }
            if (post$$1 .getUserType() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(post$$1 .getUserType());
            }
            parcel$$1 .writeString(post$$1 .getResourceType());
            if (post$$1 .getStatus() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(post$$1 .getStatus());
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return  0;
    }

    @Override
    public Post getParcel() {
        return post$$0;
    }

    public static Post read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int integer$$0 = parcel$$2 .readInt();
        // An id that is already in the map but still reserved means that Post is still being built
        // higher up this same read, so reading stops. An unreserved id returns the finished
        // instance.
        if (identityMap$$1 .containsKey(integer$$0)) {
            if (identityMap$$1 .isReserved(integer$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Post) identityMap$$1 .get(integer$$0));
        }
        // The empty Post is entered under a reserved id before its fields are read, then entered
        // again under the id from the parcel once it is complete.
        int realConsumerId$$0 = identityMap$$1 .reserve();
        Post post$$2 = new Post();
        identityMap$$1 .put(realConsumerId$$0, post$$2);
        post$$2 .setDate(parcel$$2 .readString());
        post$$2 .setUserPhoto(parcel$$2 .readString());
        post$$2 .setResourceGuid(parcel$$2 .readString());
        post$$2 .setUserFullName(parcel$$2 .readString());
        int int$$1 = parcel$$2 .readInt();
        // Any negative marker means null; otherwise the next int is the value, which mirrors the
        // -1 and 1 markers in write().
        Integer integer$$1 = (int$$1 < 0)?null:parcel$$2 .readInt();
        post$$2 .setIsLiked(integer$$1);
        int int$$2 = parcel$$2 .readInt();
        Integer integer$$2 = (int$$2 < 0)?null:parcel$$2 .readInt();
        post$$2 .setLikeCount(integer$$2);
        Media media$$0 = Media$$Parcelable.read(parcel$$2, identityMap$$1);
        post$$2 .setMedia(media$$0);
        post$$2 .setBody(parcel$$2 .readString());
        post$$2 .setUserID(parcel$$2 .readString());
        post$$2 .setDateUtc(parcel$$2 .readString());
        int int$$3 = parcel$$2 .readInt();
        Integer integer$$3 = (int$$3 < 0)?null:parcel$$2 .readInt();
        post$$2 .setCommmentsNumber(integer$$3);
        post$$2 .setResourceTag(parcel$$2 .readString());
        post$$2 .setGuid(parcel$$2 .readString());
        int int$$4 = parcel$$2 .readInt();
        Integer integer$$4 = (int$$4 < 0)?null:parcel$$2 .readInt();
        post$$2 .setTypeID(integer$$4);
        int int$$5 = parcel$$2 .readInt();
        Integer integer$$5 = (int$$5 < 0)?null:parcel$$2 .readInt();
        post$$2 .setUserType(integer$$5);
        post$$2 .setResourceType(parcel$$2 .readString());
        int int$$6 = parcel$$2 .readInt();
        Integer integer$$6 = (int$$6 < 0)?null:parcel$$2 .readInt();
        post$$2 .setStatus(integer$$6);
        Post post$$1 = post$$2;
        identityMap$$1 .put(integer$$0, post$$1);
        return post$$1;
    }

}
