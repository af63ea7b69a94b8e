/*
 * Writes and reads one Event through a Parcel: its identity key, then the address, description,
 * end date, gallery reference, guid, start date and ticket price, in that fixed order. Both sides
 * take an IdentityCollection, so an event already written in the same pass is sent as its key
 * alone and read back as the same instance.
 */
package com.selnenia.kabbani.Events.activities.mockObjects;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for an Event. Only the bean properties are written; the details, participant types and payments lists are not carried.
 */
public class Event$$Parcelable
    implements Parcelable, ParcelWrapper<com.selnenia.kabbani.Events.activities.mockObjects.Event>
{

    private com.selnenia.kabbani.Events.activities.mockObjects.Event event$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<Event$$Parcelable> CREATOR = new Parcelable.Creator<Event$$Parcelable>() {


        @Override
        public Event$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts a fresh IdentityCollection, since keys only apply inside
            // the parcel that produced them.
            return new Event$$Parcelable(Event$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    }
    ;

    public Event$$Parcelable(com.selnenia.kabbani.Events.activities.mockObjects.Event event$$2) {
        event$$0 = event$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(event$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.selnenia.kabbani.Events.activities.mockObjects.Event object$$0, Parcel parcel$$0, int flags$$0, IdentityCollection identity$$0) {
        int identity$$1 = identity$$0 .getKey(object$$0);
        // Any key other than -1 is a back-reference, and the event's properties are not written
        // again.
        if (identity$$1 != -1) {
            parcel$$0 .writeInt(identity$$1);
        } else {
            parcel$$0 .writeInt(identity$$0 .put(object$$0));
            parcel$$0 .writeString(object$$0 .getAddress());
            parcel$$0 .writeString(object$$0 .getDescription());
            // A nullable Long needs a marker: a null end date writes only -1, while an end date of
            // 3600 writes 1 and then 3600 as a long.
            if (object$$0 .getEndDate() == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeLong(object$$0 .getEndDate());
            }
            parcel$$0 .writeString(object$$0 .getGalleryReference());
            parcel$$0 .writeString(object$$0 .getGuid());
            if (object$$0 .getStartDate() == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeLong(object$$0 .getStartDate());
            }
            // The int ticket price is written last, so read must take it last too.
            parcel$$0 .writeInt(object$$0 .getTicketPrice());
        }
    }


    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.selnenia.kabbani.Events.activities.mockObjects.Event getParcel() {
        return event$$0;
    }

    public static com.selnenia.kabbani.Events.activities.mockObjects.Event read(Parcel parcel$$3, IdentityCollection identity$$2) {
        int identity$$3 = parcel$$3 .readInt();
        if (identity$$2 .containsKey(identity$$3)) {
            // A reserved key means that event is still being built, which signals an instance loop
            // and stops reading.
            if (identity$$2 .isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.selnenia.kabbani.Events.activities.mockObjects.Event) identity$$2 .get(identity$$3);
        }
        int reserve$$0 = identity$$2 .reserve();
        com.selnenia.kabbani.Events.activities.mockObjects.Event instance$$0 = new com.selnenia.kabbani.Events.activities.mockObjects.Event();
        // The empty event is registered under a reserved key before any of its properties are
        // read.
        identity$$2 .put(reserve$$0, instance$$0);
        instance$$0 .setAddress(parcel$$3 .readString());
        instance$$0 .setDescription(parcel$$3 .readString());
        int long$$0 = parcel$$3 .readInt();
        // A negative marker sets null and reads no long, matching the -1 written above; otherwise
        // the next long is the end date.
        instance$$0 .setEndDate(long$$0 < 0 ? null : parcel$$3 .readLong());
        instance$$0 .setGalleryReference(parcel$$3 .readString());
        instance$$0 .setGuid(parcel$$3 .readString());
        int long$$1 = parcel$$3 .readInt();
        instance$$0 .setStartDate(long$$1 < 0 ? null : parcel$$3 .readLong());
        instance$$0 .setTicketPrice(parcel$$3 .readInt());
        com.selnenia.kabbani.Events.activities.mockObjects.Event event = instance$$0;
        // Registering under the key from the parcel lets later back-references return this event;
        // its lists stay null because none are read.
        identity$$2 .put(identity$$3, event);
        return event;
    }

}
