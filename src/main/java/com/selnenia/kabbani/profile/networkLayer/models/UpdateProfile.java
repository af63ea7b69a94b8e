package com.selnenia.kabbani.profile.networkLayer.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Multipart body of the profile update: the request goes as JSON in the form field Profile.
 */
@Parcel(Parcel.Serialization.BEAN)
public class UpdateProfile {
    @SerializedName("Profile")
    private UpdateProfileRequest profile;

    public UpdateProfile() {
    }

    public UpdateProfileRequest getProfile() {
        return profile;
    }

    public void setProfile(UpdateProfileRequest profile) {
        this.profile = profile;
    }
}
