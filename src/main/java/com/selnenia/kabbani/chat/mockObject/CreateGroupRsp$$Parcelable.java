/*
 * Converts a CreateGroupRsp to and from an Android Parcel. write and read handle the fields in the
 * same fixed order (name, description, GUID, users limit, media, password, room ID, users), so a
 * change to one must be made in the other too. An IdentityCollection maps each object to an
 * integer key. An object already written is sent as its key alone, and reading a known key returns
 * the instance already built, so shared references stay shared. Media is handled by
 * Media$$Parcelable using the same collection.
 */
package com.selnenia.kabbani.chat.mockObject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CreateGroupRsp$$Parcelable implements Parcelable, ParcelWrapper<CreateGroupRsp> {
    /**
     * Wrapped instance, returned by getParcel.
     */
    private CreateGroupRsp createGroupRsp$$0;

    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<CreateGroupRsp$$Parcelable> CREATOR = new Parcelable.Creator<CreateGroupRsp$$Parcelable>() {
        public CreateGroupRsp$$Parcelable createFromParcel(Parcel parcel$$5) {
            // Each top-level read starts a new identity collection, so keys match only within one
            // parcel.
            return new CreateGroupRsp$$Parcelable(read(parcel$$5, new IdentityCollection()));
        }

        public CreateGroupRsp$$Parcelable[] newArray(int size) {
            return new CreateGroupRsp$$Parcelable[size];
        }
    };

    public CreateGroupRsp$$Parcelable(CreateGroupRsp createGroupRsp$$2) {
        createGroupRsp$$0 = createGroupRsp$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(createGroupRsp$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(CreateGroupRsp createGroupRsp$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$0) {
        int identity$$0 = identityCollection$$0.getKey(createGroupRsp$$1);
        // A key other than -1 means the object was already written, so only its key is written
        // again.
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // A new object's key is written before its fields, and read uses it to look up or
            // register the instance.
            int key$$0 = identityCollection$$0.put(createGroupRsp$$1);
            parcel$$1.writeInt(key$$0);
            parcel$$1.writeString(createGroupRsp$$1.getName());
            parcel$$1.writeString(createGroupRsp$$1.getDescription());
            parcel$$1.writeString(createGroupRsp$$1.getGUID());
            // A nullable Integer uses a marker: -1 for null, else 1 followed by the value. For
            // example, a limit of 50 writes 1 then 50, and null writes only -1.
            if (createGroupRsp$$1.getUsersLimit() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(createGroupRsp$$1.getUsersLimit());
            }
            Media$$Parcelable.write(createGroupRsp$$1.getMedia(), parcel$$1, flags, identityCollection$$0);
            parcel$$1.writeString(createGroupRsp$$1.getPWD());
            parcel$$1.writeString(createGroupRsp$$1.getRoomID());
            // The list is written as its size, then each string. Null is written as -1, so an
            // empty list (size 0) and null stay distinct.
            if (createGroupRsp$$1.getUsers() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(createGroupRsp$$1.getUsers().size());
                for (String string$$0 : createGroupRsp$$1.getUsers()) {
                    parcel$$1.writeString(string$$0);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CreateGroupRsp getParcel() {
        return createGroupRsp$$0;
    }

    public static CreateGroupRsp read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$3.readInt();
        // The key is either a finished object, which is returned, or a reserved slot for one still
        // being built, which causes an exception.
        if (identityCollection$$1.containsKey(identity$$1)) {
            if (identityCollection$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CreateGroupRsp) identityCollection$$1.get(identity$$1);
        }
        // Reserves a slot and stores the empty object before reading its fields, so the instance
        // is registered while its fields are read.
        int reservation$$0 = identityCollection$$1.reserve();
        CreateGroupRsp createGroupRsp$$3 = new CreateGroupRsp();
        identityCollection$$1.put(reservation$$0, createGroupRsp$$3);
        createGroupRsp$$3.setName(parcel$$3.readString());
        createGroupRsp$$3.setDescription(parcel$$3.readString());
        createGroupRsp$$3.setGUID(parcel$$3.readString());
        int int$$0 = parcel$$3.readInt();
        // Any negative marker gives null; otherwise the next int is the value.
        Integer integer$$0 = int$$0 < 0 ? null : parcel$$3.readInt();
        createGroupRsp$$3.setUsersLimit(integer$$0);
        Media media$$0 = Media$$Parcelable.read(parcel$$3, identityCollection$$1);
        createGroupRsp$$3.setMedia(media$$0);
        createGroupRsp$$3.setPWD(parcel$$3.readString());
        createGroupRsp$$3.setRoomID(parcel$$3.readString());
        int int$$1 = parcel$$3.readInt();
        // A negative count gives a null list, and the loop then runs zero times.
        ArrayList<String> arrayList$$0 = int$$1 < 0 ? null : new ArrayList<String>(int$$1);
        for (int i$$0 = 0; i$$0 < int$$1; i$$0++) {
            arrayList$$0.add(parcel$$3.readString());
        }
        createGroupRsp$$3.setUsers(arrayList$$0);
        CreateGroupRsp createGroupRsp$$2 = createGroupRsp$$3;
        // Registers the object under the key read from the parcel, so later occurrences of that
        // key return this instance.
        identityCollection$$1.put(identity$$1, createGroupRsp$$2);
        return createGroupRsp$$2;
    }
}
