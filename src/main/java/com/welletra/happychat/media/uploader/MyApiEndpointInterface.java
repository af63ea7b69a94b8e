/*
 * Declares the upload calls of the media server. Each one posts a multipart body to its own
 * handler path and returns the raw reply text. User name, password and application id travel as
 * URL query parameters.
 */
package com.welletra.happychat.media.uploader;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface MyApiEndpointInterface {

    /**
     * The leading slash resolves the path against the root of the base URL.
     */
    @POST("/UploadImage.ashx")
    @Multipart
    Call<String> uploadImage(@Part MultipartBody.Part file
            ,@Query("UserName") String username
            ,@Query("Password") String password
            ,@Query("applicationID") String applicationID
    );

    @POST("/UploadAudio.ashx")
    @Multipart
    Call<String> uploadAudio(@Part MultipartBody.Part file
            ,@Query("UserName") String username
            ,@Query("Password") String password
            ,@Query("applicationID") String applicationID
    );

    @POST("/UploadFile.ashx")
    @Multipart
    Call<String> uploadFile(@Part MultipartBody.Part file
            ,@Query("UserName") String username
            ,@Query("Password") String password
            ,@Query("applicationID") String applicationID
    );

    /**
     * Videos take two parts, the video file and a preview picture, where the other uploads take
     * one.
     */
    @POST("/UploadVideo.ashx")
    @Multipart
    Call<String> uploadVideo(@Part MultipartBody.Part video
            ,@Part MultipartBody.Part picture
            ,@Query("UserName") String username
            ,@Query("Password") String password
            ,@Query("applicationID") String applicationID
    );
}
