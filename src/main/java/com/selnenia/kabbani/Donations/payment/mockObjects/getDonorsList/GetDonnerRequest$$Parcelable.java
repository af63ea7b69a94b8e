/*
 * Lets a GetDonnerRequest travel through an Android Parcel. Each record is an identity key
 * followed, the first time that instance appears, by its donationGuid string. read rebuilds the
 * object and registers it so a repeated key returns the same instance.
 */
package com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GetDonnerRequest$$Parcelable
    implements Parcelable, ParcelWrapper<GetDonnerRequest>
{

    public static final Parcelable.Creator<GetDonnerRequest$$Parcelable> CREATOR = new Parcelable.Creator<GetDonnerRequest$$Parcelable>() {

        @Override
        public GetDonnerRequest$$Parcelable createFromParcel(Parcel parcel$$2) {
            // A fresh IdentityCollection per unparcel scopes the keys to this one parcel.
            return new GetDonnerRequest$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public GetDonnerRequest$$Parcelable[] newArray(int size) {
            return new GetDonnerRequest$$Parcelable[size];
        }

    };

    private GetDonnerRequest request$$0;

    public GetDonnerRequest$$Parcelable(GetDonnerRequest request$$2) {
        request$$0 = request$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(request$$0, out, flags, new IdentityCollection());
    }

    public static void write(GetDonnerRequest request$$1, Parcel parcel$$0, int flags, IdentityCollection identityCollection$$0) {
        // -1 means the request is new to this collection; otherwise only its existing key is
        // written as a back-reference.
        int int$$0 = identityCollection$$0 .getKey(request$$1);
        if (int$$0  != -1) {
            parcel$$0 .writeInt(int$$0);
        } else {
            // The key is written before the GUID so read sees it first and can register the
            // rebuilt object under it.
            parcel$$0 .writeInt(identityCollection$$0 .put(request$$1));
            parcel$$0 .writeString((request$$1.getDonationGuid()));
        }
    }

    @Override
    public GetDonnerRequest getParcel() {
        return request$$0;
    }


    public static GetDonnerRequest read(Parcel parcel$$1, IdentityCollection identityCollection$$1) {
        int int$$1 = parcel$$1 .readInt();
        // A reserved but unfilled key means the object refers back to itself mid-construction,
        // which cannot be resolved, so an exception is thrown.
        if (identityCollection$$1 .containsKey(int$$1)) {
            if (identityCollection$$1 .isReserved(int$$1)) { throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (GetDonnerRequest) identityCollection$$1 .get(int$$1);
        } else {
            // The new instance is registered in a reserved slot before its field is read, matching
            // the scheme used for nested objects.
            int int$$2 = identityCollection$$1 .reserve();
            GetDonnerRequest request$$3 = new GetDonnerRequest();
            identityCollection$$1 .put(int$$2, request$$3);
            request$$3.setDonationGuid((parcel$$1 .readString()));
            // Stored under the stream's key so later occurrences in the same parcel return this
            // instance.
            identityCollection$$1 .put(int$$1, request$$3);
            return request$$3;
        }
    }

}
