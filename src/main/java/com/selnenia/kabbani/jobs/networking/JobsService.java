/*
 * Declares a Retrofit call that creates a job vacancy as a multipart POST to "Jobs/Vacancy",
 * resolved against the Retrofit instance's base URL. Each string argument becomes a form part
 * named by its @Part value, the media file goes as a RequestBody part, and the header map adds one
 * request header per entry. Nothing is sent until the returned Call is executed or enqueued.
 */
package com.selnenia.kabbani.jobs.networking;

import com.selnenia.kabbani.apiService.BaseResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface JobsService {

    @Multipart
    @POST("Jobs/Vacancy")
    Call<BaseResponse> createJobVacancy(@HeaderMap Map<String, String> header,
                                        @Part("Address") String address,
                                        @Part("CountryTag") String countryTag,
                                        @Part("DepartmentTag") String departmentTag,
                                        @Part("Description") String description,
                                        @Part("EmailAddress") String emailAddress,
                                        @Part("PositionTag") String positionTag,
                                        @Part("Salary") String salary,
                                        @Part("Title") String title,
                                        @Part("Website") String website,
                                        @Part("ExperienceTag") String experienceTag,
                                        @Part("UserID") String userID,
                                        @Part("Media") RequestBody media);
}
