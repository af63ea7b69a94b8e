/*
 * Wraps an XmppMessage for an Android Parcel. The parcel holds an identity key, the text, then the
 * media list as a length prefix followed by each Medium, written through Medium$$Parcelable with
 * the same IdentityCollection. Because that collection is shared, a Medium that appears twice in
 * the list is written once in full and read back as one shared instance. read mirrors write step
 * by step, so the two methods must change together.
 */
package com.welletra.happychat.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Copies an XmppMessage field by field into an Android Parcel and back.
 */
public class XmppMessage$$Parcelable implements Parcelable, ParcelWrapper<XmppMessage> {

    private XmppMessage xmppMessage;

    public XmppMessage$$Parcelable(XmppMessage parcel) {
        this.xmppMessage = parcel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(xmppMessage, parcel, flags, new IdentityCollection());
    }

    public static void write(XmppMessage xmppMessage, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(xmppMessage);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // On the first write of this message the order is key, msg, then the media list, and read
        // consumes them in that order.
        parcel.writeInt(identityMap.put(xmppMessage));
        parcel.writeString(xmppMessage.msg);
        // -1 for a null list, otherwise its size followed by each medium.
        if (xmppMessage.media == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(xmppMessage.media.size());
            for (Medium medium : xmppMessage.media) {
                // Passing identityMap rather than a new collection keeps keys unique across the
                // message and its media, so a repeated medium becomes a back-reference.
                Medium$$Parcelable.write(medium, parcel, flags, identityMap);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public XmppMessage getParcel() {
        return xmppMessage;
    }

    public static final Parcelable.Creator<XmppMessage$$Parcelable> CREATOR = new Parcelable.Creator<XmppMessage$$Parcelable>() {
        @Override
        public XmppMessage$$Parcelable createFromParcel(Parcel parcel) {
            return new XmppMessage$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public XmppMessage$$Parcelable[] newArray(int size) {
            return new XmppMessage$$Parcelable[size];
        }
    };

    public static XmppMessage read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // Applies the same back-reference lookup and self-reference check as
        // Medium$$Parcelable.read.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (XmppMessage) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        XmppMessage xmppMessage = new XmppMessage();
        identityMap.put(key, xmppMessage);
        xmppMessage.msg = parcel.readString();
        int size = parcel.readInt();
        // A size of -1 restores a null list and 0 gives an empty ArrayList, so null and empty stay
        // distinct through a round trip. For example, a list of two media is written as 2 followed
        // by two Medium records; here size is 2 and two reads follow.
        if (size < 0) {
            xmppMessage.media = null;
        } else {
            ArrayList<Medium> media = new ArrayList<Medium>(size);
            for (int i = 0; i < size; i++) {
                // Each medium is read with the shared map, so keys written during write resolve to
                // the same objects.
                media.add(Medium$$Parcelable.read(parcel, identityMap));
            }
            xmppMessage.media = media;
        }
        identityMap.put(identity, xmppMessage);
        return xmppMessage;
    }
}
