/*
 * Parcels a Category as its identity key and then its event list, handing each event to
 * Event$$Parcelable with the same IdentityCollection, so a shared event instance is written once
 * and restored as one object. read mirrors write step by step and rebuilds the list as an
 * ArrayList.
 */
package com.selnenia.kabbani.Events.activities.mockObjects;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper that flattens a Category together with its events.
 */
public class Category$$Parcelable
    implements Parcelable, ParcelWrapper<com.selnenia.kabbani.Events.activities.mockObjects.Category>
{

    private com.selnenia.kabbani.Events.activities.mockObjects.Category category$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<Category$$Parcelable> CREATOR = new Parcelable.Creator<Category$$Parcelable>() {


        @Override
        public Category$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per top-level read keeps keys from earlier parcels out of
            // this one.
            return new Category$$Parcelable(Category$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Category$$Parcelable[] newArray(int size) {
            return new Category$$Parcelable[size] ;
        }

    }
    ;

    public Category$$Parcelable(com.selnenia.kabbani.Events.activities.mockObjects.Category category$$2) {
        category$$0 = category$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(category$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.selnenia.kabbani.Events.activities.mockObjects.Category object$$0, Parcel parcel$$0, int flags$$0, IdentityCollection identity$$0) {
        int identity$$1 = identity$$0 .getKey(object$$0);
        // -1 from getKey means the category has not been written in this pass; any other value is
        // a back-reference and nothing else follows it.
        if (identity$$1 != -1) {
            parcel$$0 .writeInt(identity$$1);
        } else {
            parcel$$0 .writeInt(identity$$0 .put(object$$0));
            if (object$$0 .getEvents() == null) {
                // -1 marks a null list so it comes back as null, while an empty list writes 0 and
                // comes back empty; three events write 3 followed by three event records.
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(object$$0 .getEvents().size());
                for (com.selnenia.kabbani.Events.activities.mockObjects.Event event : object$$0 .getEvents()) {
                    // Passing the same collection lets an event that appears in two categories be
                    // written fully once and by key the second time.
                    com.selnenia.kabbani.Events.activities.mockObjects.Event$$Parcelable.write(event, parcel$$0, flags$$0, identity$$0);
                }
            }
        }
    }


    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.selnenia.kabbani.Events.activities.mockObjects.Category getParcel() {
        return category$$0;
    }

    public static com.selnenia.kabbani.Events.activities.mockObjects.Category read(Parcel parcel$$3, IdentityCollection identity$$2) {
        int identity$$3 = parcel$$3 .readInt();
        if (identity$$2 .containsKey(identity$$3)) {
            // A reserved key belongs to an object still being built, so the data loops back on
            // itself and reading stops.
            if (identity$$2 .isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.selnenia.kabbani.Events.activities.mockObjects.Category) identity$$2 .get(identity$$3);
        }
        int reserve$$0 = identity$$2 .reserve();
        com.selnenia.kabbani.Events.activities.mockObjects.Category instance$$0 = new com.selnenia.kabbani.Events.activities.mockObjects.Category();
        // Storing the new category under a reserved key before its events are read lets the
        // isReserved check above catch a loop back to it.
        identity$$2 .put(reserve$$0, instance$$0);
        int size$$0 = parcel$$3 .readInt();
        java.util.ArrayList<com.selnenia.kabbani.Events.activities.mockObjects.Event> arrayList$$0;
        // Any negative count restores null; a count of 0 gives an empty list.
        if (size$$0 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new java.util.ArrayList<com.selnenia.kabbani.Events.activities.mockObjects.Event>(size$$0);
            for (int i$$0 = 0; i$$0 < size$$0; i$$0++) {
                com.selnenia.kabbani.Events.activities.mockObjects.Event event = Event$$Parcelable.read(parcel$$3, identity$$2);
                arrayList$$0 .add(event);
            }
        }
        instance$$0 .setEvents(arrayList$$0);
        com.selnenia.kabbani.Events.activities.mockObjects.Category category = instance$$0;
        // Registering under the key read from the parcel lets later back-references with that key
        // return this same category.
        identity$$2 .put(identity$$3, category);
        return category;
    }

}
