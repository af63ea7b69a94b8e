/*
 * Lets a Data object travel through an Android Parcel using Parceler's wrapper scheme. write and
 * read mirror each other. Each record starts with an identity key, followed by totalAmount, then
 * the donor count (-1 for a null list), then each donor through Donor$$Parcelable. A shared
 * IdentityCollection makes a repeated instance be written once and restored as the same object.
 */
package com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Data$$Parcelable
    implements Parcelable, ParcelWrapper<com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList.Data>
{

    public static final Parcelable.Creator<Data$$Parcelable> CREATOR = new Parcelable.Creator<Data$$Parcelable>() {

        @Override
        public Data$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Each unparcel starts a fresh IdentityCollection, so keys are only meaningful within
            // one parcel.
            return new Data$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public Data$$Parcelable[] newArray(int size) {
            return new Data$$Parcelable[size];
        }

    };

    private com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList.Data data$$0;

    public Data$$Parcelable(com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList.Data data$$2) {
        data$$0 = data$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(data$$0, out, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList.Data data$$1, Parcel parcel$$0, int flags, org.parceler.IdentityCollection identityCollection$$0) {
        // getKey returns -1 for an instance not yet written; a known instance is written as its
        // key alone, a back-reference.
        int int$$0 = identityCollection$$0 .getKey(data$$1);
        if (int$$0  != -1) {
            parcel$$0 .writeInt(int$$0);
        } else {
            // put assigns a new key, written before the fields so read can register the object
            // under that same number.
            parcel$$0 .writeInt(identityCollection$$0 .put(data$$1));
            parcel$$0 .writeString((data$$1.getTotalAmount()));
            // -1 marks a null list, keeping it distinct from an empty list, which writes 0.
            if (data$$1.getDonors() == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt((((java.util.List)data$$1.getDonors()).size()));
                Iterator donorIterator = ((java.util.List)((java.util.List)data$$1.getDonors())).iterator();
                while (donorIterator.hasNext()) {
                    Donor donor = (Donor) donorIterator.next();
                     // Donors share this identity collection, so a donor appearing twice is
                     // written in full only once.
                     Donor$$Parcelable.write(donor, parcel$$0, flags, identityCollection$$0 );
                }
            }
        }
    }

    @Override
    public com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList.Data getParcel() {
        return data$$0;
    }


    public static com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList.Data read(Parcel parcel$$1, org.parceler.IdentityCollection identityCollection$$1) {
        int int$$1 = parcel$$1 .readInt();
        // A known key means a back-reference. If the slot is only reserved, the object is still
        // being built, so the read throws instead of returning a half-built instance.
        if (identityCollection$$1 .containsKey(int$$1)) {
            if (identityCollection$$1 .isReserved(int$$1)) { throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList.Data) identityCollection$$1 .get(int$$1);
        } else {
            // The placeholder is registered before the fields are read, so nested reads that point
            // back to this object resolve to it.
            int int$$2 = identityCollection$$1 .reserve();
            com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList.Data data$$3 = new com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList.Data();
            identityCollection$$1 .put(int$$2, data$$3);
            data$$3.setTotalAmount((parcel$$1 .readString()));
            int int$$3 = parcel$$1 .readInt();
            ArrayList<Donor> arraylist$$0;
            // A negative count restores null; a count of 0 restores an empty list.
            if (int$$3 < 0) {
                arraylist$$0 = null;
            } else {
                ArrayList<Donor> arraylist$$1 = new ArrayList<Donor>(int$$3);
                for (int int$$4 = 0; int$$4 < int$$3; int$$4++) {
                    Donor donor = (Donor) Donor$$Parcelable.read(parcel$$1, identityCollection$$1 );
                    arraylist$$1 .add(donor);
                }
                arraylist$$0 = arraylist$$1;
            }
            data$$3.setDonors(arraylist$$0);
            // Registers the object under the key read from the stream, so later back-references in
            // this parcel find it.
            identityCollection$$1 .put(int$$1, data$$3);
            return data$$3;
        }
    }

}
