/*
 * Wraps a Data instance so Android can pass it through a Parcel, and offers static write and read
 * that call the Comment and Post wrappers for nested objects. Writing emits an identity int, then
 * the comments list, the post and the count. Reading consumes them in exactly that order, so both
 * methods must change together. One IdentityCollection per top-level call lets an object that
 * appears twice be written once and later referred to by its key.
 */
package com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnenia.kabbani.wall.serverModels.getPosts.response.Post;
import com.selnenia.kabbani.wall.serverModels.getPosts.response.Post$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Data$$Parcelable
    implements Parcelable, ParcelWrapper<com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Data>
{

    private com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Data data$$1;
    public final static Parcelable.Creator<Data$$Parcelable> CREATOR = new Creator<Data$$Parcelable>() {


        public Data$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // Each top-level read starts a fresh IdentityCollection, so identity keys only mean
            // something within one parcel.
            return new Data$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Data$$Parcelable[] newArray(int size) {
            return new Data$$Parcelable[size] ;
        }

    }
    ;

    public Data$$Parcelable(com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Data data$$2) {
        data$$1 = data$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(data$$1, parcel, flags, new IdentityCollection());
    }

    public static void write(com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Data data, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written; any other value means this object was
        // already serialized, so only its key is written.
        int identity = identityMap.getKey(data);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(data));
            if (data.getComments() == null) {
                // A -1 length marks a null list, while an empty list writes 0 and reads back as an
                // empty ArrayList.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(data.getComments().size());
                Iterator comment = data.getComments().iterator();
                while (comment.hasNext()) {
                    // Comments share identityMap with the post, so an object reached from several
                    // places is written only once.
                    Comment$$Parcelable.write(((com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment) comment.next()), parcel, flags, identityMap);
                }
            }
            Post$$Parcelable.write(data.getPost(), parcel, flags, identityMap);
            // Count writes a flag int before the value: null writes -1, while 5 writes 1 and then
            // 5.
            if (data.getCount() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(data.getCount());
            }
        }
    }

    public com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Data getParcel() {
        return data$$1;
    }

    public static com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Data read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Data) identityMap.get(identity));
        }
        // The new object is registered under a reserved slot before its fields are read, so nested
        // reads that point back to it can find it.
        int reservation = identityMap.reserve();
        com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Data data$$3 = new com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Data();
        identityMap.put(reservation, data$$3);
        ArrayList<Comment> arrayList$$1;
        int int$$1 = parcel.readInt();
        if (int$$1 < 0) {
            arrayList$$1 = null;
        } else {
            arrayList$$1 = new ArrayList<com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment>(int$$1);
            for (int int$$0 = 0; int$$0 < int$$1; int$$0 ++) {
                Comment comment$$1 = Comment$$Parcelable.read(parcel, identityMap);
                arrayList$$1 .add(comment$$1);
            }
        }
        data$$3 .setComments(arrayList$$1);
        Post post = Post$$Parcelable.read(parcel, identityMap);
        data$$3 .setPost(post);
        // The flag is read first, and the value only when the flag is not negative: the ints 1, 5
        // give 5, and -1 gives null with nothing more read.
        Integer integer = (parcel.readInt()<0)?((Integer)(Object) null):Integer.valueOf(parcel.readInt());
        data$$3 .setCount(integer);
        com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Data data$$2 = data$$3;
        // Storing under the key read from the parcel makes later references with that key resolve
        // to this same instance.
        identityMap.put(identity, data$$2);
        return data$$2;
    }

}
