/*
 * Parcels an EventAll as its identity key, message and event data, handing the data to
 * EventData$$Parcelable with the same IdentityCollection. read rebuilds the object in the same
 * order, so any change to write needs the matching change in read.
 */
package com.selnenia.kabbani.Events.activities.mockObjects;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for the events reply: its message, then its data.
 */
public class EventAll$$Parcelable
    implements Parcelable, ParcelWrapper<com.selnenia.kabbani.Events.activities.mockObjects.EventAll>
{

    private com.selnenia.kabbani.Events.activities.mockObjects.EventAll eventAll$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<EventAll$$Parcelable> CREATOR = new Parcelable.Creator<EventAll$$Parcelable>() {


        @Override
        public EventAll$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per top-level read, since keys are only valid inside the
            // parcel that wrote them.
            return new EventAll$$Parcelable(EventAll$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public EventAll$$Parcelable[] newArray(int size) {
            return new EventAll$$Parcelable[size] ;
        }

    }
    ;

    public EventAll$$Parcelable(com.selnenia.kabbani.Events.activities.mockObjects.EventAll eventAll$$2) {
        eventAll$$0 = eventAll$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(eventAll$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.selnenia.kabbani.Events.activities.mockObjects.EventAll object$$0, Parcel parcel$$0, int flags$$0, IdentityCollection identity$$0) {
        int identity$$1 = identity$$0 .getKey(object$$0);
        // A key other than -1 means this reply was written earlier in the pass, so only the key is
        // sent.
        if (identity$$1 != -1) {
            parcel$$0 .writeInt(identity$$1);
        } else {
            // put assigns the new key, which is written before the properties so read can register
            // the object under it.
            parcel$$0 .writeInt(identity$$0 .put(object$$0));
            parcel$$0 .writeString(object$$0 .getMessage());
            // Sharing identity$$0 keeps identity for instances nested inside the data as well.
            com.selnenia.kabbani.Events.activities.mockObjects.EventData$$Parcelable.write(object$$0 .getEventData(), parcel$$0, flags$$0, identity$$0);
        }
    }


    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.selnenia.kabbani.Events.activities.mockObjects.EventAll getParcel() {
        return eventAll$$0;
    }

    public static com.selnenia.kabbani.Events.activities.mockObjects.EventAll read(Parcel parcel$$3, IdentityCollection identity$$2) {
        int identity$$3 = parcel$$3 .readInt();
        if (identity$$2 .containsKey(identity$$3)) {
            // A reserved key is an object still under construction, so the data loops and reading
            // stops.
            if (identity$$2 .isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.selnenia.kabbani.Events.activities.mockObjects.EventAll) identity$$2 .get(identity$$3);
        }
        int reserve$$0 = identity$$2 .reserve();
        com.selnenia.kabbani.Events.activities.mockObjects.EventAll instance$$0 = new com.selnenia.kabbani.Events.activities.mockObjects.EventAll();
        // The new object takes a reserved slot before the nested data is read.
        identity$$2 .put(reserve$$0, instance$$0);
        instance$$0 .setMessage(parcel$$3 .readString());
        instance$$0 .setEventData(EventData$$Parcelable.read(parcel$$3, identity$$2));
        com.selnenia.kabbani.Events.activities.mockObjects.EventAll eventAll = instance$$0;
        // Stored under the parcel's key so later back-references return this instance.
        identity$$2 .put(identity$$3, eventAll);
        return eventAll;
    }

}
