/*
 * Copies a GetGroupDetailsRsp into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so that an object reached twice within one operation is written once and
 * afterwards referred to only by its integer key. write emits either a known key, or a new key
 * followed by every field in a fixed order, and hands Media and each UserInGroup to their own
 * wrappers along with the same identity map. read must consume values in exactly that order.
 * writeToParcel and CREATOR each start with a fresh identity map, so shared objects are only
 * detected inside a single parcel operation.
 */
package com.selnenia.kabbani.chat.mockObject;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GetGroupDetailsRsp$$Parcelable
    implements Parcelable, ParcelWrapper<com.selnenia.kabbani.chat.mockObject.GetGroupDetailsRsp>
{

    /**
     * The wrapped instance, as given to the constructor or produced by CREATOR; getParcel returns
     * it unchanged.
     */
    private com.selnenia.kabbani.chat.mockObject.GetGroupDetailsRsp groupDetailsRsp$$0;

    public GetGroupDetailsRsp$$Parcelable(com.selnenia.kabbani.chat.mockObject.GetGroupDetailsRsp groupDetailsRsp$$2) {
        groupDetailsRsp$$0 = groupDetailsRsp$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A new IdentityCollection per top-level write, so keys start over for every parcel.
        write(groupDetailsRsp$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.selnenia.kabbani.chat.mockObject.GetGroupDetailsRsp groupDetailsRsp$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // getKey yields -1 when this object has not yet been written in this operation.
        int identity$$0 = identityMap$$0.getKey(groupDetailsRsp$$1);
        if (identity$$0 != -1) {
            // Back-reference: only the key is written, with no fields, and read resolves it from
            // its own map.
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the object and returns its new key, which goes first so read can tell
            // a fresh object from a back-reference.
            parcel$$1 .writeInt(identityMap$$0.put(groupDetailsRsp$$1));
            parcel$$1 .writeString(groupDetailsRsp$$1.getName());
            parcel$$1 .writeString(groupDetailsRsp$$1.getDescription());
            parcel$$1 .writeString(groupDetailsRsp$$1.getGUID());
            // Nullable Integer encoding: -1 alone means null, otherwise 1 then the value; a
            // usersLimit of 20 writes 1, 20.
            if (groupDetailsRsp$$1.getUsersLimit() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(groupDetailsRsp$$1.getUsersLimit());
            }
            // Media shares the identity map, so a Media object also reached from a user is written
            // in full only once.
            Media$$Parcelable.write(groupDetailsRsp$$1.getMedia(), parcel$$1, flags$$0, identityMap$$0);
            parcel$$1 .writeString(groupDetailsRsp$$1.getPWD());
            parcel$$1 .writeString(groupDetailsRsp$$1.getRoomID());
            // List encoding: -1 for a null list, otherwise the size then each element; an empty
            // list writes just 0 and reads back as an empty ArrayList, not null.
            if (groupDetailsRsp$$1.getUsers() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(groupDetailsRsp$$1.getUsers().size());
                for (com.selnenia.kabbani.chat.mockObject.UserInGroup userInGroup$$0 : groupDetailsRsp$$1.getUsers()) {
                    UserInGroup$$Parcelable.write(userInGroup$$0, parcel$$1, flags$$0, identityMap$$0);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.selnenia.kabbani.chat.mockObject.GetGroupDetailsRsp getParcel() {
        return groupDetailsRsp$$0;
    }

    public static com.selnenia.kabbani.chat.mockObject.GetGroupDetailsRsp read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        // The key was seen earlier in this parcel, so this is either a back-reference or a loop.
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved key has no finished object behind it, so there is nothing to return and
            // reading stops.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.selnenia.kabbani.chat.mockObject.GetGroupDetailsRsp) identityMap$$1 .get(identity$$1));
        } else {
            // Reserve a key and store the empty instance before any fields are read, so nested
            // Media and user reads that use further keys stay in step with the writer's numbering.
            int key$$0 = identityMap$$1 .reserve();
            com.selnenia.kabbani.chat.mockObject.GetGroupDetailsRsp groupDetailsRsp$$3 = new com.selnenia.kabbani.chat.mockObject.GetGroupDetailsRsp();
            identityMap$$1 .put(key$$0, groupDetailsRsp$$3);
            groupDetailsRsp$$3 .setName(parcel$$2 .readString());
            groupDetailsRsp$$3 .setDescription(parcel$$2 .readString());
            groupDetailsRsp$$3 .setGUID(parcel$$2 .readString());
            java.lang.Integer usersLimit = null;
            int int$$0 = parcel$$2 .readInt();
            // Any negative marker, as the -1 written for a null usersLimit, gives null; otherwise
            // the next int is the value.
            if (int$$0 < 0) {
                usersLimit = null;
            } else {
                usersLimit = parcel$$2 .readInt();
            }
            groupDetailsRsp$$3 .setUsersLimit(usersLimit);
            com.selnenia.kabbani.chat.mockObject.Media media$$0 = Media$$Parcelable.read(parcel$$2, identityMap$$1);
            groupDetailsRsp$$3 .setMedia(media$$0);
            groupDetailsRsp$$3 .setPWD(parcel$$2 .readString());
            groupDetailsRsp$$3 .setRoomID(parcel$$2 .readString());
            java.util.ArrayList<com.selnenia.kabbani.chat.mockObject.UserInGroup> users = null;
            int int$$1 = parcel$$2 .readInt();
            // A negative count gives a null list; a count of 2 reads exactly two users through
            // UserInGroup$$Parcelable, each of which may be a back-reference.
            if (int$$1 < 0) {
                users = null;
            } else {
                users = new java.util.ArrayList<com.selnenia.kabbani.chat.mockObject.UserInGroup>(int$$1);
                for (int i$$0 = 0; i$$0 < int$$1; i$$0++) {
                    com.selnenia.kabbani.chat.mockObject.UserInGroup userInGroup$$1 = null;
                    userInGroup$$1 = UserInGroup$$Parcelable.read(parcel$$2, identityMap$$1);
                    users .add(userInGroup$$1);
                }
            }
            groupDetailsRsp$$3 .setUsers(users);
            com.selnenia.kabbani.chat.mockObject.GetGroupDetailsRsp groupDetailsRsp$$2 = groupDetailsRsp$$3;
            // Store the finished object under the key read from the parcel, so later
            // back-references with that key return this same instance.
            identityMap$$1 .put(identity$$1, groupDetailsRsp$$2);
            return groupDetailsRsp$$2;
        }
    }

    public static final android.os.Parcelable.Creator<com.selnenia.kabbani.chat.mockObject.GetGroupDetailsRsp$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.selnenia.kabbani.chat.mockObject.GetGroupDetailsRsp$$Parcelable>() {
        @Override
        public com.selnenia.kabbani.chat.mockObject.GetGroupDetailsRsp$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // Each standalone read starts with an empty identity map to match the fresh map used
            // by writeToParcel.
            return new com.selnenia.kabbani.chat.mockObject.GetGroupDetailsRsp$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.selnenia.kabbani.chat.mockObject.GetGroupDetailsRsp$$Parcelable[] newArray(int size) {
            // Per the Parcelable.Creator contract, returns an array of nulls of the requested
            // size.
            return new com.selnenia.kabbani.chat.mockObject.GetGroupDetailsRsp$$Parcelable[size];
        }
    }
    ;
}
