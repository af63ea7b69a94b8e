/*
 * Carries an Ad through an Android Parcel by writing and reading its fields in one fixed order:
 * clickCount, externalLink, shortURL, resourceGuid, guid, details, viewCount, resourceType,
 * resourceListTag, advertiserID. write and read must change together, since a field added or moved
 * on one side shifts every later read. An IdentityCollection is shared for the whole of one write
 * or read and is passed on to Detail_$$Parcelable. That lets an object already handled be sent as
 * just its key number.
 */
package com.selnenia.kabbani.ads.mockObjects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Ad$$Parcelable
    implements Parcelable, ParcelWrapper<com.selnenia.kabbani.ads.mockObjects.Ad>
{

    /**
     * The wrapped Ad, set by the constructor or by read and returned by getParcel.
     */
    private com.selnenia.kabbani.ads.mockObjects.Ad ad;
    /**
     * Each createFromParcel starts a new IdentityCollection, so identity keys are only matched
     * within a single parcel.
     */
    public final static Ad$$Parcelable.Creator<Ad$$Parcelable> CREATOR = new Ad$$Parcelable.Creator<Ad$$Parcelable>() {


        public Ad$$Parcelable createFromParcel(Parcel parcel) {
            return new Ad$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Ad$$Parcelable[] newArray(int size) {
            return new Ad$$Parcelable[size] ;
        }

    }
    ;

    public Ad$$Parcelable(com.selnenia.kabbani.ads.mockObjects.Ad ad$$2) {
        ad = ad$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh collection per call means keys never carry over between separate writes.
        write(ad, parcel, flags, new IdentityCollection());
    }

    public static void write(com.selnenia.kabbani.ads.mockObjects.Ad ad$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an Ad not yet written. An Ad seen before is written as its key
        // alone, with no fields after it.
        int identity = identityMap.getKey(ad$$2);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The new key goes first so that read can find it before the fields.
            parcel.writeInt(identityMap.put(ad$$2));
            // A nullable Integer is written as a flag, then the value: clickCount 7 becomes the
            // ints 1, 7, while null becomes just -1.
            if (ad$$2 .getClickCount() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((int) ad$$2 .getClickCount()));
            }
            parcel.writeString(ad$$2 .getExternalLink());
            parcel.writeString(ad$$2 .getShortURL());
            parcel.writeString(ad$$2 .getResourceGuid());
            parcel.writeString(ad$$2 .getGuid());
            // A null list is written as -1. Otherwise the size comes first, then each Detail_, so
            // an empty list writes only 0.
            if (ad$$2 .getDetails() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(ad$$2 .getDetails().size());
                for (com.selnenia.kabbani.ads.mockObjects.Detail_ detail_ : ad$$2 .getDetails()) {
                    Detail_$$Parcelable.write(detail_, parcel, flags, identityMap);
                }
            }
            if (ad$$2 .getViewCount() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((int) ad$$2 .getViewCount()));
            }
            if (ad$$2 .getResourceType() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((int) ad$$2 .getResourceType()));
            }
            parcel.writeString(ad$$2 .getResourceListTag());
            parcel.writeString(ad$$2 .getAdvertiserID());
        }
    }

    public int describeContents() {
        return  0;
    }

    public com.selnenia.kabbani.ads.mockObjects.Ad getParcel() {
        return ad;
    }

    public static com.selnenia.kabbani.ads.mockObjects.Ad read(Parcel parcel, IdentityCollection identityMap) {
        com.selnenia.kabbani.ads.mockObjects.Ad ad$$2;
        int identity = parcel.readInt();
        // A key already present returns the stored Ad. If the key is still only reserved, the
        // object refers back to itself while being built, and reading stops with an exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            ad$$2 = ((com.selnenia.kabbani.ads.mockObjects.Ad) identityMap.get(identity));
        } else {
            // The empty Ad is stored under a reserved key before any field is read. The finished
            // Ad is then stored under the parcel's key at the end.
            int reservation = identityMap.reserve();
            com.selnenia.kabbani.ads.mockObjects.Ad ad$$3 = new com.selnenia.kabbani.ads.mockObjects.Ad();
            identityMap.put(reservation, ad$$3);
            Integer clickCount = null;
            // The value int is read only when the flag is not negative, matching write, so later
            // fields stay aligned.
            if (parcel.readInt() >= 0) {
                clickCount = parcel.readInt();
            }
            ad$$3 .setClickCount(clickCount);
            ad$$3 .setExternalLink(parcel.readString());
            ad$$3 .setShortURL(parcel.readString());
            ad$$3 .setResourceGuid(parcel.readString());
            ad$$3 .setGuid(parcel.readString());
            ArrayList<com.selnenia.kabbani.ads.mockObjects.Detail_> details = null;
            int _size = parcel.readInt();
            // A size of -1 rebuilds a null list, and 0 rebuilds an empty one.
            if (_size >= 0) {
                details = new ArrayList<Detail_>(_size);
                for (int clickCount_size = 0; clickCount_size < _size; clickCount_size++) {
                    com.selnenia.kabbani.ads.mockObjects.Detail_ detail_ = Detail_$$Parcelable.read(parcel, identityMap);
                    details.add(detail_);
                }
            }
            ad$$3 .setDetails(details);
            Integer viewCount = null;
            if (parcel.readInt() >= 0) {
                viewCount = parcel.readInt();
            }
            ad$$3 .setViewCount(viewCount);
            Integer resourceType = null;
            if (parcel.readInt() >= 0) {
                resourceType = parcel.readInt();
            }
            ad$$3 .setResourceType(resourceType);
            ad$$3 .setResourceListTag(parcel.readString());
            ad$$3 .setAdvertiserID(parcel.readString());
            ad$$2 = ad$$3;
            identityMap.put(identity, ad$$2);
        }
        return ad$$2;
    }

}
