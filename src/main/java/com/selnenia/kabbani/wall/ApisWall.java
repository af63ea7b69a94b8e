/*
 * Maps wall, profile, job and sign-up request intents to endpoint URLs, and turns each JSON reply
 * into a result for a ResultReceiver. getLink chooses the URL from the intent action: the post and
 * comment actions append a path to ENDPOINT, and the other actions return a full URL. parseObjects
 * reads the action name and the response text from the Bundle. For post, comment and report
 * replies it wraps the parsed model with Parceler under "data_received"; for the other handled
 * actions it parses the reply but sends the bundle unchanged. Each case sends result code 1, and
 * an action with no case, such as ACTION_GET_USER_POSTS, sends nothing.
 */
package com.selnenia.kabbani.wall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import com.selnenia.kabbani.apiService.APIService;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.profile.networkLayer.models.SignUpResponse;
import com.selnenia.kabbani.wall.serverModels.adPost.AddPostRsp;
import com.selnenia.kabbani.wall.serverModels.comments.addCommentRsp.AddCommentRsp;
import com.selnenia.kabbani.wall.serverModels.delete.DeletePostRsp;
import com.selnenia.kabbani.wall.serverModels.report.ReportRes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import org.parceler.Parcels;

public class ApisWall extends APIService {
    public static final String ACTION_Add_Post = "action.Add_Post";
    public static final String ACTION_Add_Comment = "action.Add_Comment";
    public static final String ACTION_DELETE_POST = "action.DELETE_POST";
    public static final String ACTION_DELETE_COMMENT = "action.DELETE_COMMENT";
    public static final String ACTION_REPORT = "action.REPORT";
    public static final String ACTION_EDIT_PROFILE = "action.EDIT_PROFILE";
    public static final String ACTION_CREATE_JOB_VACANCY = "action.CREATE_JOB_VACANCY";
    public static final String ACTION_UPDATE_JOB_VACANCY = "action.UPDATE_JOB_VACANCY";
    public static final String ACTION_REGISTER = "action.REGISTER";
    public static final String ACTION_GET_USER_POSTS = "action.GET_USER_POSTS";

    /**
     * Base URL for the post and comment actions, e.g. ACTION_DELETE_POST resolves to ENDPOINT plus
     * "Delete".
     */
    public static final String ENDPOINT = "https://api-gateway.example:9316/api/v1/Wall/Post/";

    @Override
    public String getUrl() {
        return ENDPOINT;
    }

    @Override
    public String getLink(Intent intent) throws IOException {
        // Left empty for any action not listed, so an unknown action resolves to ENDPOINT itself.
        String action = "";
        // Switching on a String needs a non-null action; a null action throws
        // NullPointerException.
        switch (intent.getAction()) {
            case ACTION_Add_Post:
                action = "Add";
                break;
            case ACTION_Add_Comment:
                action = "Comment/Add";
                break;
            case ACTION_DELETE_POST:
                action = "Delete";
                break;
            case ACTION_DELETE_COMMENT:
                action = "Comment/Delete";
                break;
            // These actions use endpoints outside the Wall/Post base, so they return a complete
            // URL instead of a suffix.
            case ACTION_REPORT:
                return "https://api-gateway.example:9316/api/v1/Wall/ReportAbuse/Send";
            case ACTION_EDIT_PROFILE:
                return "https://api-gateway.example:9316/api/v1/Member/Profile";
            case ACTION_CREATE_JOB_VACANCY:
                return "https://api-gateway.example:9316/api/v1/Jobs/Vacancy";
            case ACTION_UPDATE_JOB_VACANCY:
                return "https://api-gateway.example:9316/api/v1/Jobs/Vacancy/Update";
            case ACTION_REGISTER:
                return "https://api-gateway.example:9316/api/v1/Member/SignUp";
            case ACTION_GET_USER_POSTS:
                return "https://api-gateway.example:9316/api/v1/Wall/Post/All";
        }
        return getUrl() + action;
    }


    @Override
    public void parseObjects(ResultReceiver receiver, Bundle data) {
        // The bundle must carry the same action constant under "action" and the raw JSON reply
        // under Intent.EXTRA_TEXT.
        String action = data.getString("action");
        Gson gson = new Gson();
        switch (action) {
            case ACTION_Add_Post:
                AddPostRsp addsPost = gson.fromJson(data.getString(Intent.EXTRA_TEXT), AddPostRsp.class);
                // Parcels.wrap makes the Gson model Parcelable so that it can travel in the Bundle
                // to the receiver.
                data.putParcelable("data_received", Parcels.wrap(addsPost));
                receiver.send(1, data);
                break;
            case ACTION_Add_Comment:
                AddCommentRsp addsComments = gson.fromJson(data.getString(Intent.EXTRA_TEXT), AddCommentRsp.class);
                data.putParcelable("data_received", Parcels.wrap(addsComments));
                receiver.send(1, data);
                break;
            case ACTION_DELETE_POST:
                DeletePostRsp deletePost = gson.fromJson(data.getString(Intent.EXTRA_TEXT), DeletePostRsp.class);
                data.putParcelable("data_received", Parcels.wrap(deletePost));
                receiver.send(1, data);
                break;
            case ACTION_DELETE_COMMENT:
                // Comment deletion replies are parsed with the same shape as post deletion
                // replies.
                DeletePostRsp deleteComment = gson.fromJson(data.getString(Intent.EXTRA_TEXT), DeletePostRsp.class);
                data.putParcelable("data_received", Parcels.wrap(deleteComment));
                receiver.send(1, data);
                break;

            /** Report Act **/
            case ACTION_REPORT:
                ReportRes reported = gson.fromJson(data.getString(Intent.EXTRA_TEXT), ReportRes.class);
                data.putParcelable("data_received", Parcels.wrap(reported));
                receiver.send(1, data);
                break;

            /** Edit Profile **/
            case ACTION_EDIT_PROFILE:
                // The parsed response is not added to the bundle, so the receiver gets only the
                // raw JSON under Intent.EXTRA_TEXT.
                BaseResponse logoutResponse = gson.fromJson(data.getString(Intent.EXTRA_TEXT), BaseResponse.class);
                receiver.send(1, data);
                break;

            /** Create Job Vacancy  **/
            case ACTION_CREATE_JOB_VACANCY:
                BaseResponse createJobResponse = gson.fromJson(data.getString(Intent.EXTRA_TEXT), BaseResponse.class);
                receiver.send(1, data);
                break;

            /** Update Job Vacancy  **/
            case ACTION_UPDATE_JOB_VACANCY:
                BaseResponse updateJobResponse = gson.fromJson(data.getString(Intent.EXTRA_TEXT), BaseResponse.class);
                receiver.send(1, data);
                break;

            /**  Register  **/
            case ACTION_REGISTER:
                // The TypeToken keeps the SignUpResponse type argument that erasure would drop, so
                // Gson can build the nested object; the parsed result is still not put into the
                // bundle.
                BaseResponse<SignUpResponse> signUpResponse = gson.fromJson(data.getString(Intent.EXTRA_TEXT),
                        new TypeToken<BaseResponse<SignUpResponse>>() {
                        }.getType());
                receiver.send(1, data);
                break;
        }
    }
}
