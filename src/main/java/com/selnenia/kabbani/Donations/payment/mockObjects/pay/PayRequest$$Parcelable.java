/*
 * Flattens a PayRequest into an Android Parcel and rebuilds it from one, using Parceler's
 * IdentityCollection so that an object already seen in the same pass is written or read only as
 * its integer key. writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to
 * the static write and read. Those two must handle the fields in exactly the same order: gateway
 * tag, amount, display-name flag, then five strings. The nullable Integer and Boolean fields are
 * each preceded by a marker int, -1 for null and 1 for present.
 */
package com.selnenia.kabbani.Donations.payment.mockObjects.pay;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PayRequest$$Parcelable
    implements Parcelable, ParcelWrapper<com.selnenia.kabbani.Donations.payment.mockObjects.pay.PayRequest>
{

    /**
     * The wrapped request, set by the constructor, written by writeToParcel and returned by
     * getParcel.
     */
    private com.selnenia.kabbani.Donations.payment.mockObjects.pay.PayRequest payRequest$$0;

    public PayRequest$$Parcelable(com.selnenia.kabbani.Donations.payment.mockObjects.pay.PayRequest payRequest$$2)
    {
        payRequest$$0 = payRequest$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(payRequest$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.selnenia.kabbani.Donations.payment.mockObjects.pay.PayRequest payRequest$$1, Parcel parcel$$0, int flags, IdentityCollection identityCollection$$0)
    {
        // getKey gives -1 when this instance has not been put into the collection yet; otherwise
        // only the key is written, and read maps it back to the same object.
        int identity$$0 = identityCollection$$0.getKey(payRequest$$1);
        if (identity$$0 != -1) 
        {
            parcel$$0.writeInt(identity$$0);
        } else
        {
            // put assigns a fresh key, and writing it first lets read register the rebuilt object
            // under that same key.
            parcel$$0.writeInt(identityCollection$$0.put(payRequest$$1));
            parcel$$0.writeString(payRequest$$1.getPaymentGatewayTypeTag());
            // For example, an amount of 50 writes 1 then 50, while a null amount writes only -1,
            // so read must check the marker before reading a value.
            if (payRequest$$1.getAmount() == null)
            {
                parcel$$0.writeInt(-1);
            } else
            {
                parcel$$0.writeInt(1);
                parcel$$0.writeInt(payRequest$$1.getAmount().intValue());
            }
            if (payRequest$$1.getDisplayUserName() == null)
            {
                parcel$$0.writeInt(-1);
            } else
            {
                parcel$$0.writeInt(1);
                // The Boolean is stored after its marker as 1 for true and 0 for false.
                parcel$$0.writeInt(payRequest$$1.getDisplayUserName().booleanValue() ? 1 : 0);
            }
            // Strings need no marker because Parcel.writeString accepts null and readString
            // returns it.
            parcel$$0.writeString(payRequest$$1.getOperationReference());
            parcel$$0.writeString(payRequest$$1.getOperationType());
            parcel$$0.writeString(payRequest$$1.getTransactionDescription());
            parcel$$0.writeString(payRequest$$1.getUserGuid());
            parcel$$0.writeString(payRequest$$1.getCurrencyCode());
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents()
    {
        return 0;
    }

    public com.selnenia.kabbani.Donations.payment.mockObjects.pay.PayRequest getParcel()
    {
        return payRequest$$0;
    }

    public static com.selnenia.kabbani.Donations.payment.mockObjects.pay.PayRequest read(Parcel parcel$$0, IdentityCollection identityCollection$$0)
    {
        // The first int is always the identity key that write put down.
        int identity$$0 = parcel$$0.readInt();
        if (identityCollection$$0.containsKey(identity$$0))
        {
            // A reserved key belongs to an object still being built, so meeting it again means a
            // reference loop that cannot be resolved.
            if (identityCollection$$0.isReserved(identity$$0))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (com.selnenia.kabbani.Donations.payment.mockObjects.pay.PayRequest)identityCollection$$0.get(identity$$0);
            }
        } else
        {
            // The slot is reserved and then filled with the empty instance before any field is
            // read.
            int key$$8 = identityCollection$$0.reserve();
            com.selnenia.kabbani.Donations.payment.mockObjects.pay.PayRequest payRequest$$2 = new com.selnenia.kabbani.Donations.payment.mockObjects.pay.PayRequest();
            identityCollection$$0.put(key$$8, payRequest$$2);
            payRequest$$2.setPaymentGatewayTypeTag(parcel$$0.readString());
            int int$$0 = parcel$$0.readInt();
            // Any marker of 0 or more means a value int follows, and -1 yields null without
            // reading further.
            payRequest$$2.setAmount(int$$0 >= 0 ? Integer.valueOf(parcel$$0.readInt()) : null);
            int int$$1 = parcel$$0.readInt();
            // Only a stored 1 decodes as true; any other value gives false.
            payRequest$$2.setDisplayUserName(int$$1 >= 0 ? Boolean.valueOf(parcel$$0.readInt() == 1) : null);
            payRequest$$2.setOperationReference(parcel$$0.readString());
            payRequest$$2.setOperationType(parcel$$0.readString());
            payRequest$$2.setTransactionDescription(parcel$$0.readString());
            payRequest$$2.setUserGuid(parcel$$0.readString());
            payRequest$$2.setCurrencyCode(parcel$$0.readString());
            com.selnenia.kabbani.Donations.payment.mockObjects.pay.PayRequest payRequest$$1 = payRequest$$2;
            // The object is also registered under the key read from the parcel, so later
            // back-references carrying that key return this instance.
            identityCollection$$0.put(identity$$0, payRequest$$1);
            return payRequest$$1;
        }
    }

    /**
     * Android uses this to rebuild wrappers, and each createFromParcel starts a new
     * IdentityCollection so that keys never carry over between parcels.
     */
    public static final android.os.Parcelable.Creator<PayRequest$$Parcelable> CREATOR = new Creator<PayRequest$$Parcelable>() {


                public PayRequest$$Parcelable createFromParcel(Parcel parcel$$1)
                {
                    return new PayRequest$$Parcelable(read(parcel$$1, new IdentityCollection()));
                }

                public PayRequest$$Parcelable[] newArray(int size)
                {
                    return new PayRequest$$Parcelable[size];
                }

    }
;

}
