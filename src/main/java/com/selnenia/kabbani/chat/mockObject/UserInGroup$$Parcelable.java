/*
 * Copies a UserInGroup into a Parcel and back with the same identity-key scheme as the group
 * wrapper, which calls write and read here for each list element so that both share one identity
 * map. Six values are written in a fixed order: userJid, isAnimationEnded, guid, fullName, isAdmin
 * and media. isAdded, Muted and isChecked are not written, so a rebuilt copy holds their defaults.
 */
package com.selnenia.kabbani.chat.mockObject;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserInGroup$$Parcelable
    implements Parcelable, ParcelWrapper<com.selnenia.kabbani.chat.mockObject.UserInGroup>
{

    private com.selnenia.kabbani.chat.mockObject.UserInGroup userInGroup$$0;

    public UserInGroup$$Parcelable(com.selnenia.kabbani.chat.mockObject.UserInGroup userInGroup$$2) {
        userInGroup$$0 = userInGroup$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(userInGroup$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.selnenia.kabbani.chat.mockObject.UserInGroup userInGroup$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // -1 means this user has not yet been written in the current operation.
        int identity$$0 = identityMap$$0.getKey(userInGroup$$1);
        if (identity$$0 != -1) {
            // A user already written, for example one listed twice, is sent as its key alone.
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0.put(userInGroup$$1));
            // UserInGroup.getUserJid always returns null, so a null string is written here and
            // setUserJid discards it on read.
            parcel$$1 .writeString(userInGroup$$1.getUserJid());
            // A primitive boolean is written as 1 or 0; UserInGroup's getter always yields true,
            // so this is always 1.
            parcel$$1 .writeInt(userInGroup$$1.getIsAnimationEnded()?1:0);
            parcel$$1 .writeString(userInGroup$$1.getGuid());
            parcel$$1 .writeString(userInGroup$$1.getFullName());
            // Nullable Boolean encoding: -1 for null, otherwise 1 then 1 or 0; isAdmin false
            // writes 1, 0 and reads back as Boolean.FALSE.
            if (userInGroup$$1.getIsAdmin() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(userInGroup$$1.getIsAdmin()?1:0);
            }
            // Media goes through the shared identity map, so one Media used by several users is
            // written once.
            Media$$Parcelable.write(userInGroup$$1.getMedia(), parcel$$1, flags$$0, identityMap$$0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.selnenia.kabbani.chat.mockObject.UserInGroup getParcel() {
        return userInGroup$$0;
    }

    public static com.selnenia.kabbani.chat.mockObject.UserInGroup read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved key has no finished object, so deserialization cannot go on.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.selnenia.kabbani.chat.mockObject.UserInGroup) identityMap$$1 .get(identity$$1));
        } else {
            // The key is reserved and the empty instance stored before the fields are read, so the
            // nested Media read takes later keys in the same order the writer assigned them.
            int key$$0 = identityMap$$1 .reserve();
            com.selnenia.kabbani.chat.mockObject.UserInGroup userInGroup$$3 = new com.selnenia.kabbani.chat.mockObject.UserInGroup();
            identityMap$$1 .put(key$$0, userInGroup$$3);
            userInGroup$$3 .setUserJid(parcel$$2 .readString());
            // Only exactly 1 reads as true.
            userInGroup$$3 .setIsAnimationEnded(parcel$$2 .readInt()==1);
            userInGroup$$3 .setGuid(parcel$$2 .readString());
            userInGroup$$3 .setFullName(parcel$$2 .readString());
            java.lang.Boolean isAdmin = null;
            int int$$0 = parcel$$2 .readInt();
            // A negative marker restores a null isAdmin; otherwise the next int is compared with
            // 1.
            if (int$$0 < 0) {
                isAdmin = null;
            } else {
                isAdmin = (parcel$$2 .readInt() == 1);
            }
            userInGroup$$3 .setIsAdmin(isAdmin);
            com.selnenia.kabbani.chat.mockObject.Media media$$0 = Media$$Parcelable.read(parcel$$2, identityMap$$1);
            userInGroup$$3 .setMedia(media$$0);
            com.selnenia.kabbani.chat.mockObject.UserInGroup userInGroup$$2 = userInGroup$$3;
            // Registered under the parcel's key so later back-references resolve to this instance.
            identityMap$$1 .put(identity$$1, userInGroup$$2);
            return userInGroup$$2;
        }
    }

    public static final android.os.Parcelable.Creator<com.selnenia.kabbani.chat.mockObject.UserInGroup$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.selnenia.kabbani.chat.mockObject.UserInGroup$$Parcelable>() {
        @Override
        public com.selnenia.kabbani.chat.mockObject.UserInGroup$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // A standalone read uses its own empty identity map.
            return new com.selnenia.kabbani.chat.mockObject.UserInGroup$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.selnenia.kabbani.chat.mockObject.UserInGroup$$Parcelable[] newArray(int size) {
            return new com.selnenia.kabbani.chat.mockObject.UserInGroup$$Parcelable[size];
        }
    }
    ;
}
