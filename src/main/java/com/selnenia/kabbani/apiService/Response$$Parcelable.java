/*
 * Lets a Response travel inside a Parcel, for example in a result Bundle. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and pass it to the static write and read pair.
 * That pair must mirror each other field for field: an identity int, then the code, then the
 * message. A Response already written in the same pass is written as its identity alone, and read
 * hands back the instance stored for that identity, so a shared Response is rebuilt only once.
 */
package com.selnenia.kabbani.apiService;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Response$$Parcelable implements Parcelable, ParcelWrapper<Response> {

    private Response response;

    public Response$$Parcelable(Response response) {
        this.response = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(response, parcel, i, new IdentityCollection());
    }

    public static void write(final Response response, Parcel parcel, int i, IdentityCollection identityCollection) {
        // getKey gives -1 when this response has not yet been written in the current pass.
        int identity = identityCollection.getKey(response);

        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // A new object writes its fresh identity, then its code, then its message, the order
            // read consumes them in.
            parcel.writeInt(identityCollection.put(response));
            parcel.writeInt(response.getCode());
            parcel.writeString(response.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Response getParcel() {
        return response;
    }

    public static final Parcelable.Creator<Response$$Parcelable> CREATOR = new Parcelable.Creator<Response$$Parcelable>() {
        public Response$$Parcelable createFromParcel(Parcel parcel) {
            return new Response$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Response$$Parcelable[] newArray(int size) {
            return new Response$$Parcelable[size];
        }
    };

    public static Response read(Parcel parcel, IdentityCollection identityCollection) {
        int acquiredId = parcel.readInt();

        // A known id is either a finished instance or a reserved slot; a reserved one means a
        // reference back to an instance still being built, which cannot be resolved.
        if (identityCollection.containsKey(acquiredId)) {
            if (identityCollection.isReserved(acquiredId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Response) identityCollection.get(acquiredId);
        } else {
            // The slot is reserved and filled before the fields are read, so a nested reference to
            // this object would be caught as a loop.
            int reservation = identityCollection.reserve();
            Response response = new Response();
            identityCollection.put(reservation, response);
            response.setCode(parcel.readInt());
            response.setMessage(parcel.readString());
            // The instance is also stored under the written id, so later references in the same
            // parcel return this same object.
            identityCollection.put(acquiredId, response);
            return response;
        }
    }
}
