/*
 * Flattens a SearchResponse into a Parcel and rebuilds it. The header key is followed by the
 * friend count and then one Friend$$Parcelable record per friend. All of those records share the
 * caller's IdentityCollection, so a Friend, or any object inside one, that appears more than once
 * is written in full only the first time. A null list and an empty list stay distinct through the
 * round trip.
 */
package com.selnenia.kabbani.chat.mockObject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Copies a SearchResponse into an Android Parcel and back: the friend count (-1 for null), then
 * each friend.
 */
public class SearchResponse$$Parcelable implements Parcelable, ParcelWrapper<SearchResponse> {

    private SearchResponse searchResponse;

    public SearchResponse$$Parcelable(SearchResponse parcel) {
        this.searchResponse = parcel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write gets its own identity map, so keys in one parcel do not depend on
        // any other.
        write(searchResponse, parcel, flags, new IdentityCollection());
    }

    public static void write(SearchResponse searchResponse, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key other than -1 means this response is already in the stream, so only the key is
        // written.
        int identity = identityMap.getKey(searchResponse);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(searchResponse));
        if (searchResponse.friends == null) {
            // -1 marks a null list; an empty list writes 0 and reads back as an empty list.
            parcel.writeInt(-1);
        } else {
            // Example: three friends write 3 followed by three Friend records in list order.
            parcel.writeInt(searchResponse.friends.size());
            for (Friend friend : searchResponse.friends) {
                // Passing the same identityMap along lets a Friend that appears twice be written
                // once and then referenced by key.
                Friend$$Parcelable.write(friend, parcel, flags, identityMap);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SearchResponse getParcel() {
        return searchResponse;
    }

    public static final Parcelable.Creator<SearchResponse$$Parcelable> CREATOR = new Parcelable.Creator<SearchResponse$$Parcelable>() {
        @Override
        public SearchResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new SearchResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public SearchResponse$$Parcelable[] newArray(int size) {
            return new SearchResponse$$Parcelable[size];
        }
    };

    /**
     * Must read values in the same order write emitted them: header key, count, then the friends.
     */
    public static SearchResponse read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is reserved but not yet filled means the object is still being built.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SearchResponse) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        // Registered under a reserved key before the friends are read, so a back reference to it
        // during the read resolves to this instance.
        SearchResponse searchResponse = new SearchResponse();
        identityMap.put(key, searchResponse);
        int size = parcel.readInt();
        // A negative count leaves friends null, matching what write stores for a null list.
        if (size >= 0) {
            // The list is sized from the stream count, and Friend$$Parcelable.read consumes that
            // many records.
            searchResponse.friends = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                searchResponse.friends.add(Friend$$Parcelable.read(parcel, identityMap));
            }
        }
        // Stores the finished response under its stream key for any later reference to it.
        identityMap.put(identity, searchResponse);
        return searchResponse;
    }
}
