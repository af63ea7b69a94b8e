/*
 * Moves a Period through an Android Parcel by using Parceler's identity tracking. write records an
 * identity key and then the details list, the tag and the categories list. read consumes them in
 * exactly that order, so any change to one side must be made to the other. A shared
 * IdentityCollection lets an object that appears more than once be written once and resolved to
 * the same instance on reading.
 */
package com.selnenia.kabbani.Events.activities.mockObjects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Period$$Parcelable
    implements Parcelable, ParcelWrapper<com.selnenia.kabbani.Events.activities.mockObjects.Period>
{

    private com.selnenia.kabbani.Events.activities.mockObjects.Period period$$0;
    /**
     * Android uses this to rebuild the wrapper from a parcel, starting each rebuild with a fresh
     * IdentityCollection.
     */
    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<Period$$Parcelable> CREATOR = new Parcelable.Creator<Period$$Parcelable>() {


        @Override
        public Period$$Parcelable createFromParcel(Parcel parcel) {
            return new Period$$Parcelable(Period$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Period$$Parcelable[] newArray(int size) {
            return new Period$$Parcelable[size] ;
        }

    }
    ;

    public Period$$Parcelable(com.selnenia.kabbani.Events.activities.mockObjects.Period period$$2) {
        period$$0 = period$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // Each top-level write starts a new IdentityCollection, so back-references only work
        // inside one parcel.
        write(period$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.selnenia.kabbani.Events.activities.mockObjects.Period object$$0, Parcel parcel$$0, int flags$$0, IdentityCollection identity$$0) {
        int identity$$1 = identity$$0 .getKey(object$$0);
        // If the Period was already written in this parcel, only its existing key is written, as a
        // back-reference with no fields.
        if (identity$$1 != -1) {
            parcel$$0 .writeInt(identity$$1);
        } else {
            parcel$$0 .writeInt(identity$$0 .put(object$$0));
            if (object$$0 .getDetails() == null) {
                // -1 marks a null list so that read can tell it from an empty one. A null list
                // writes -1 and reads back as null, while an empty list writes 0 and reads back as
                // an empty ArrayList.
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(object$$0 .getDetails().size());
                for (com.selnenia.kabbani.Events.activities.mockObjects.PeriodDetail periodDetail : object$$0 .getDetails()) {
                    // Nested details go through their own wrapper with the same identity
                    // collection, so any shared instances among them are also written only once.
                    com.selnenia.kabbani.Events.activities.mockObjects.PeriodDetail$$Parcelable.write(periodDetail, parcel$$0, flags$$0, identity$$0);
                }
            }
            parcel$$0 .writeString(object$$0 .getTag());
            if (object$$0 .getCategories() == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(object$$0 .getCategories().size());
                for (com.selnenia.kabbani.Events.activities.mockObjects.Category category : object$$0 .getCategories()) {
                    com.selnenia.kabbani.Events.activities.mockObjects.Category$$Parcelable.write(category, parcel$$0, flags$$0, identity$$0);
                }
            }
        }
    }


    @Override
    public int describeContents() {
        // 0 because the parcel contains no file descriptors.
        return  0;
    }

    @Override
    public com.selnenia.kabbani.Events.activities.mockObjects.Period getParcel() {
        return period$$0;
    }

    public static com.selnenia.kabbani.Events.activities.mockObjects.Period read(Parcel parcel$$3, IdentityCollection identity$$2) {
        int identity$$3 = parcel$$3 .readInt();
        // A key that is already known means the Period was read earlier in this parcel, and that
        // instance is returned instead of reading any fields.
        if (identity$$2 .containsKey(identity$$3)) {
            // A reserved key belongs to an instance that is still being built. Reaching it again
            // means a reference cycle that cannot be resolved, so reading stops with an exception.
            if (identity$$2 .isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.selnenia.kabbani.Events.activities.mockObjects.Period) identity$$2 .get(identity$$3);
        }
        // The empty instance is stored at a reserved slot before its children are read, so a
        // nested reference back to this Period finds the same object.
        int reserve$$0 = identity$$2 .reserve();
        com.selnenia.kabbani.Events.activities.mockObjects.Period instance$$0 = new com.selnenia.kabbani.Events.activities.mockObjects.Period();
        identity$$2 .put(reserve$$0, instance$$0);
        int size$$0 = parcel$$3 .readInt();
        java.util.ArrayList<com.selnenia.kabbani.Events.activities.mockObjects.PeriodDetail> arrayList$$0;
        // A negative size is the null marker written by write.
        if (size$$0 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new java.util.ArrayList<com.selnenia.kabbani.Events.activities.mockObjects.PeriodDetail>(size$$0);
            for (int i$$0 = 0; i$$0 < size$$0; i$$0++) {
                com.selnenia.kabbani.Events.activities.mockObjects.PeriodDetail periodDetail = PeriodDetail$$Parcelable.read(parcel$$3, identity$$2);
                arrayList$$0 .add(periodDetail);
            }
        }
        instance$$0 .setDetails(arrayList$$0);
        instance$$0 .setTag(parcel$$3 .readString());
        size$$0 = parcel$$3 .readInt();
        java.util.ArrayList<com.selnenia.kabbani.Events.activities.mockObjects.Category> arrayList$$1;
        if (size$$0 < 0) {
            arrayList$$1 = null;
        } else {
            arrayList$$1 = new java.util.ArrayList<com.selnenia.kabbani.Events.activities.mockObjects.Category>(size$$0);
            for (int i$$1 = 0; i$$1 < size$$0; i$$1++) {
                com.selnenia.kabbani.Events.activities.mockObjects.Category category = Category$$Parcelable.read(parcel$$3, identity$$2);
                arrayList$$1 .add(category);
            }
        }
        instance$$0 .setCategories(arrayList$$1);
        com.selnenia.kabbani.Events.activities.mockObjects.Period period = instance$$0;
        // Also registered under the key read from the parcel, so later back-references to that key
        // return this instance.
        identity$$2 .put(identity$$3, period);
        return period;
    }

}
