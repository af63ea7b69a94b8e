/*
 * Parceler wrapper that lets a MyAds travel through an Android Parcel: writeToParcel and CREATOR
 * hand off to the static write and read methods, which copy the bean fields one by one in a fixed
 * order. An IdentityCollection gives each instance an index, so an object already written is sent
 * as just that index and read back as the same object. read must consume fields in exactly the
 * order write emits them, so a change to one needs the same change to the other.
 */
package com.selnenia.kabbani.ads;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyAds$$Parcelable implements Parcelable, ParcelWrapper<MyAds> {
	private MyAds myAds;
	
	public MyAds$$Parcelable(MyAds myAds) {
		this.myAds = myAds;
	}
	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A fresh IdentityCollection for each top-level write, so indexes refer only to objects
		// within this parcel.
		write(myAds, dest, flags, new IdentityCollection());
	}
	
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}
		
	@Override
	public MyAds getParcel() {
		return myAds;
	}

	public static final Creator<MyAds$$Parcelable> CREATOR = new Creator<MyAds$$Parcelable>() {
		@Override
		public MyAds$$Parcelable createFromParcel(Parcel source) {
			// Pairs with writeToParcel: a fresh collection on each side keeps the write indexes
			// and the read indexes in step.
			return new MyAds$$Parcelable(read(source, new IdentityCollection()));
		}
		
		@Override
		public MyAds$$Parcelable[] newArray(int size) {
			return new MyAds$$Parcelable[size];
		}
	};
	
	public static void write(MyAds myAds, Parcel out, int flags, IdentityCollection identityMap) {
		// -1 means this instance has not been written yet in this parcel; any other value is its
		// earlier index, and only that int is written.
		int mapIndex = identityMap.getKey(myAds);
		if (mapIndex != -1) {
			out.writeInt(mapIndex);
		} else {
			out.writeInt(identityMap.put(myAds));
			out.writeString(myAds.getDescriptionEN());
			out.writeString(myAds.getCategoryNameAR());
			out.writeInt(myAds.getClickCount());
			out.writeString(myAds.getExternalLink());
			out.writeString(myAds.getShortURL());
			out.writeString(myAds.getResourceGUID());
			out.writeString(myAds.getDescriptionAR());
			out.writeString(myAds.getCategoryNameEN());
			out.writeInt(myAds.getStartPosition());
			out.writeString(myAds.getMediaThumbnail());
			out.writeString(myAds.getAdvertiserID());
			out.writeString(myAds.getDuration());
			out.writeString(myAds.getCategoryTag());
			out.writeString(myAds.getTitleEN());
			// The nullable Integer is framed by a marker: -1 for null, or 1 followed by the value.
			// The value comes from getMediaTypeValue, so a stored 0 is written as 1.
			if (myAds.getMediaTypeValue() == null) {
				out.writeInt(-1);
			} else {
				out.writeInt(1);
				out.writeInt(myAds.getMediaTypeValue());
			}
			out.writeInt(myAds.getViewCount());
			out.writeString(myAds.getTitleAR());
			out.writeString(myAds.getResourceListTag());
			out.writeInt(myAds.getRepitition());
			out.writeString(myAds.getMediaUrl());
			out.writeString(myAds.getCategoryGUID());
			out.writeString(myAds.getCategoryDescriptionEN());
			out.writeString(myAds.getMediaType());
			out.writeString(myAds.getAdsGUID());
			out.writeString(myAds.getCategoryDescriptionAR());
			out.writeString(myAds.getCategoryLanguage());
			out.writeString(myAds.getCategoryShortDescriptionAR());
			out.writeString(myAds.getAdTag());
			out.writeString(myAds.getCategoryShortDescriptionEN());
			out.writeInt(myAds.getResourceType());
		}
	}
	
	public static MyAds read(Parcel in, IdentityCollection identityMap) {
		int mapIndex = in.readInt();
		// An index seen before returns the object already built; an index that is still only
		// reserved means that object is mid-construction and cannot be handed out.
		if (identityMap.containsKey(mapIndex)) {
			if (identityMap.isReserved(mapIndex)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (MyAds) identityMap.get(mapIndex);
		}
		// The index is reserved and bound to the new object before any field is read, which keeps
		// the numbering in step with the order write assigned.
		int reservation = identityMap.reserve();
		MyAds myAds = new MyAds();
		identityMap.put(reservation, myAds);
		myAds.setDescriptionEN(in.readString());
		myAds.setCategoryNameAR(in.readString());
		myAds.setClickCount(in.readInt());
		myAds.setExternalLink(in.readString());
		myAds.setShortURL(in.readString());
		myAds.setResourceGUID(in.readString());
		myAds.setDescriptionAR(in.readString());
		myAds.setCategoryNameEN(in.readString());
		myAds.setStartPosition(in.readInt());
		myAds.setMediaThumbnail(in.readString());
		myAds.setAdvertiserID(in.readString());
		myAds.setDuration(in.readString());
		myAds.setCategoryTag(in.readString());
		myAds.setTitleEN(in.readString());
		// a negative marker means the value was null
		int mediaTypeMarker = in.readInt();
		Integer mediaTypeValue = mediaTypeMarker < 0 ? null : in.readInt();
		myAds.setMediaTypeValue(mediaTypeValue);
		myAds.setViewCount(in.readInt());
		myAds.setTitleAR(in.readString());
		myAds.setResourceListTag(in.readString());
		myAds.setRepitition(in.readInt());
		myAds.setMediaUrl(in.readString());
		myAds.setCategoryGUID(in.readString());
		myAds.setCategoryDescriptionEN(in.readString());
		myAds.setMediaType(in.readString());
		myAds.setAdsGUID(in.readString());
		myAds.setCategoryDescriptionAR(in.readString());
		myAds.setCategoryLanguage(in.readString());
		myAds.setCategoryShortDescriptionAR(in.readString());
		myAds.setAdTag(in.readString());
		myAds.setCategoryShortDescriptionEN(in.readString());
		myAds.setResourceType(in.readInt());
		// Also binds the object under the index read from the stream, so a later back-reference
		// with that index returns this same object.
		identityMap.put(mapIndex, myAds);
		return myAds;
	}
	
}
