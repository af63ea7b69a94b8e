/*
 * Wraps a Donor so it can travel as a Parcelable, through static write and read methods that take
 * a shared IdentityCollection. Within one pass the collection maps each donor instance to an
 * integer key, so a donor met again is written as its key alone and read back as the same object.
 * read must consume values in exactly the order write produces them.
 */
package com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Moves a Donor through a Parcel: its identity key, then name, amount, currency code and the
 * display flag.
 */
public class Donor$$Parcelable
    implements Parcelable, ParcelWrapper<Donor>
{

    public static final Parcelable.Creator<Donor$$Parcelable> CREATOR = new Parcelable.Creator<Donor$$Parcelable>() {

        @Override
        public Donor$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Each top-level unparcel starts a fresh IdentityCollection, because keys only mean
            // something inside the parcel that wrote them.
            return new Donor$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public Donor$$Parcelable[] newArray(int size) {
            return new Donor$$Parcelable[size];
        }

    };

    private Donor donor$$0;

    public Donor$$Parcelable(Donor donor$$2) {
        donor$$0 = donor$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(donor$$0, out, flags, new IdentityCollection());
    }

    public static void write(Donor donor$$1, Parcel parcel$$0, int flags, IdentityCollection identityCollection$$0) {
        int int$$0 = identityCollection$$0 .getKey(donor$$1);
        // A key other than -1 means this donor was already written in this pass, so only its key
        // goes out.
        if (int$$0  != -1) {
            parcel$$0 .writeInt(int$$0);
        } else {
            parcel$$0 .writeInt(identityCollection$$0 .put(donor$$1));
            parcel$$0 .writeString((donor$$1.getName()));
            parcel$$0 .writeString((donor$$1.getAmount()));
            parcel$$0 .writeString((donor$$1.getCurrencyCode()));
            // The flag travels as an int: true becomes 1 and false becomes 0.
            parcel$$0 .writeInt((donor$$1.getDisplayUserName()? 1 : 0));
        }
    }

    @Override
    public Donor getParcel() {
        return donor$$0;
    }


    public static Donor read(Parcel parcel$$1, IdentityCollection identityCollection$$1) {
        int int$$1 = parcel$$1 .readInt();
        if (identityCollection$$1 .containsKey(int$$1)) {
            // A reserved key means that donor is still being built, so returning it would hand out
            // a half-filled object.
            if (identityCollection$$1 .isReserved(int$$1)) { throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Donor) identityCollection$$1 .get(int$$1);
        } else {
            int int$$2 = identityCollection$$1 .reserve();
            Donor donor$$3 = new Donor();
            identityCollection$$1 .put(int$$2, donor$$3);
            donor$$3.setName((parcel$$1 .readString()));
            donor$$3.setAmount((parcel$$1 .readString()));
            donor$$3.setCurrencyCode((parcel$$1 .readString()));
            // Only 1 restores true; any other int gives false.
            donor$$3.setDisplayUserName((parcel$$1 .readInt() == 1));
            identityCollection$$1 .put(int$$1, donor$$3);
            return donor$$3;
        }
    }

}
