package com.selnenia.kabbani.Events.activities.mockObjects;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper that flattens the events data together with its periods.
 */
public class EventData$$Parcelable
    implements Parcelable, ParcelWrapper<com.selnenia.kabbani.Events.activities.mockObjects.EventData>
{

    private com.selnenia.kabbani.Events.activities.mockObjects.EventData eventData$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<EventData$$Parcelable> CREATOR = new Parcelable.Creator<EventData$$Parcelable>() {


        @Override
        public EventData$$Parcelable createFromParcel(Parcel parcel) {
            return new EventData$$Parcelable(EventData$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public EventData$$Parcelable[] newArray(int size) {
            return new EventData$$Parcelable[size] ;
        }

    }
    ;

    public EventData$$Parcelable(com.selnenia.kabbani.Events.activities.mockObjects.EventData eventData$$2) {
        eventData$$0 = eventData$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(eventData$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.selnenia.kabbani.Events.activities.mockObjects.EventData object$$0, Parcel parcel$$0, int flags$$0, IdentityCollection identity$$0) {
        int identity$$1 = identity$$0 .getKey(object$$0);
        if (identity$$1 != -1) {
            parcel$$0 .writeInt(identity$$1);
        } else {
            parcel$$0 .writeInt(identity$$0 .put(object$$0));
            if (object$$0 .getPeriods() == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(object$$0 .getPeriods().size());
                for (com.selnenia.kabbani.Events.activities.mockObjects.Period period : object$$0 .getPeriods()) {
                    com.selnenia.kabbani.Events.activities.mockObjects.Period$$Parcelable.write(period, parcel$$0, flags$$0, identity$$0);
                }
            }
        }
    }


    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.selnenia.kabbani.Events.activities.mockObjects.EventData getParcel() {
        return eventData$$0;
    }

    public static com.selnenia.kabbani.Events.activities.mockObjects.EventData read(Parcel parcel$$3, IdentityCollection identity$$2) {
        int identity$$3 = parcel$$3 .readInt();
        if (identity$$2 .containsKey(identity$$3)) {
            if (identity$$2 .isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.selnenia.kabbani.Events.activities.mockObjects.EventData) identity$$2 .get(identity$$3);
        }
        int reserve$$0 = identity$$2 .reserve();
        com.selnenia.kabbani.Events.activities.mockObjects.EventData instance$$0 = new com.selnenia.kabbani.Events.activities.mockObjects.EventData();
        identity$$2 .put(reserve$$0, instance$$0);
        int size$$0 = parcel$$3 .readInt();
        java.util.ArrayList<com.selnenia.kabbani.Events.activities.mockObjects.Period> arrayList$$0;
        if (size$$0 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new java.util.ArrayList<com.selnenia.kabbani.Events.activities.mockObjects.Period>(size$$0);
            for (int i$$0 = 0; i$$0 < size$$0; i$$0++) {
                com.selnenia.kabbani.Events.activities.mockObjects.Period period = Period$$Parcelable.read(parcel$$3, identity$$2);
                arrayList$$0 .add(period);
            }
        }
        instance$$0 .setPeriods(arrayList$$0);
        com.selnenia.kabbani.Events.activities.mockObjects.EventData eventData = instance$$0;
        identity$$2 .put(identity$$3, eventData);
        return eventData;
    }

}
