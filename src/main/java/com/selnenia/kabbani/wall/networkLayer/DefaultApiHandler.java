/*
 * Implements the wall network calls by posting JSON to fixed gateway endpoints through the shared
 * HTTPController and parsing each reply with Gson. getAllWallPost, getComments and
 * searchForMembers share one shape: build headers that carry the first locale's language and
 * client tags, send the request asynchronously, and handle a reply status of 111. On 111 they
 * synchronously post the stored refresh token, save the returned login and call themselves again
 * with the same request and listener. mutePost uses LauncherActivity.header() and has no refresh
 * step. Results and errors reach the caller only through the listener passed in.
 */
package com.selnenia.kabbani.wall.networkLayer;

import android.util.Log;

import androidx.core.os.ConfigurationCompat;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.apiService.APIService;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.profile.Model.Login;
import com.selnenia.kabbani.wall.networkLayer.callbacks.OnMutePost;
import com.selnenia.kabbani.wall.networkLayer.callbacks.OnRequestAllWallPost;
import com.selnenia.kabbani.wall.networkLayer.callbacks.OnRequestGetComments;
import com.selnenia.kabbani.wall.networkLayer.callbacks.OnRequestGetMembers;
import com.selnenia.kabbani.wall.search.mockObject.GetMembersReq;
import com.selnenia.kabbani.wall.search.mockObject.MutePostRequest;
import com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.GetMembersRsp;
import com.selnenia.kabbani.wall.serverModels.comments.GetCommentsReq;
import com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.GetCommentsRsp;
import com.selnenia.kabbani.wall.serverModels.getPosts.GetPostsReq;
import com.selnenia.kabbani.wall.serverModels.getPosts.response.GetPostsRsp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;

import java.io.IOException;
import java.util.HashMap;

public class DefaultApiHandler implements WallApiHandler {
    /**
     * Endpoint paths, each appended to the gateway base URL by its matching method.
     */
    String ALL_POST_URL= "/Wall/Post/All";
    String GET_COMMENTS="/Wall/Post/Comment";
    String SEARCH_MEMBERS="/Member/Get/Member/ByJobTitle";
    String MUTE_UNMUTE_POST="/Wall/Post/MuteUnmute";
    @Override
    public void getAllWallPost(GetPostsReq getPostsRsp, OnRequestAllWallPost onRequestAllWallPost) throws Exception {
String url= "https://gateway.example:9316/api/v1"+ALL_POST_URL;
        // The request object is flattened into a map, which becomes the POST body.
        HashMap<String, Object> globalHashMap = APIService.getHashMapFromObject(getPostsRsp);
        HashMap<String, String> header = new HashMap<>();
        // The language code comes from the first locale in the app's current resource
        // configuration.
        header.put("language", String.valueOf(ConfigurationCompat.getLocales(ApplicationContext.getContext().getResources().getConfiguration()).get(
                0).getLanguage()));
        header.put("Content-Type", "application/json");
        header.put("appversion", "3.4");
        header.put("channeltag", "MOB");
        header.put("platformtag", "Android");
        header.put("deviceid", GlobalMethods.getAndroidId());
        // The asynchronous call returns at once, and the outcome arrives later in onSuccess or
        // onFailed below.
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("",
                url, header, globalHashMap, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String httpControllerData) {
Log.d("testResponse",httpControllerData);
                            Gson gson = new Gson();
                            GetPostsRsp response = gson.fromJson(httpControllerData, GetPostsRsp.class);
                            // Status 111: refresh the token and retry the request
                            if (response.getStatus() == 111) {
                                HashMap<String, String> bodyData = new HashMap<>();
                                // The refresh sends the refresh token of the login held in
                                // DataPersistence, using LauncherActivity.authorizedHeader()
                                // rather than the header map built above.
                                bodyData.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                                try {
                                    // This blocking call runs inside the asynchronous callback, so
                                    // the retry can only start after the refresh reply has
                                    // arrived.
                                    String loginData = HTTPController.getInstance().sendHttpPostWithRawResponse("",
                                            "https://gateway.example:9316/api/v1" + "/Member/RefreshToken",
                                            LauncherActivity.authorizedHeader(), bodyData);

                                    // A TypeToken keeps the generic Login type argument, which a
                                    // plain class literal would lose, so getData returns a Login.
                                    BaseResponse<Login> baseResponse = new Gson().fromJson(loginData,
                                            new TypeToken<BaseResponse<Login>>() {
                                            }.getType());


                                    // Only a refresh status of 1 stores the new login and repeats
                                    // the original call. Any other status, or an exception, is
                                    // reported through the failure listener method.
                                    if (baseResponse.getStatus() == 1) {
                                        // The new login is stored before the retry, so any later
                                        // refresh reads its refresh token.
                                        DataPersistence.getInstance().insertLogin(baseResponse.getData());
                                        // The retry builds fresh headers and sends the request
                                        // again, and that reply can itself be 111, which starts
                                        // another refresh.
                                        getAllWallPost(getPostsRsp,onRequestAllWallPost);

                                    } else {
                                        onRequestAllWallPost.onRequestAllWallFailed(new Exception("Token refresh failed with status " + baseResponse.getStatus()));
                                    }
                                } catch (IOException e) {
                                    // An IOException and any other exception take the same route:
                                    // the stack trace is printed and the exception goes to the
                                    // failure method.
                                    e.printStackTrace();
                                    onRequestAllWallPost.onRequestAllWallFailed(e);
                                }catch (Exception e){
                                    e.printStackTrace();
                                    onRequestAllWallPost.onRequestAllWallFailed(e);
                                }

                            } else {
                                // Any parsed reply whose status is not 111 is passed to the
                                // success method as it is, so other server statuses reach the
                                // listener through this path.
                                onRequestAllWallPost.onRequestAllWallSuccess(response);


                            }

                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception error) {
                        Log.d("JsonException",error.toString());
                        // Transport failures go straight to the listener, with no refresh attempt.
                        onRequestAllWallPost.onRequestAllWallFailed(error);

                    }
                });
    }

    /**
     * Works the same way as getAllWallPost, but for comments. A 111 reply starts the refresh and
     * retry, and every other parsed reply goes to onRequestGetCommentsSuccess.
     */
    @Override
    public void getComments(GetCommentsReq getCommentsReq, OnRequestGetComments onRequestGetComments) throws Exception {
        String url= "https://gateway.example:9316/api/v1"+GET_COMMENTS;
        HashMap<String, Object> globalHashMap = APIService.getHashMapFromObject(getCommentsReq);
        HashMap<String, String> header = new HashMap<>();
        header.put("language", String.valueOf(ConfigurationCompat.getLocales(ApplicationContext.getContext().getResources().getConfiguration()).get(
                0).getLanguage()));
        header.put("Content-Type", "application/json");
        header.put("appversion", "3.4");
        header.put("channeltag", "MOB");
        header.put("platformtag", "Android");
        header.put("deviceid", GlobalMethods.getAndroidId());
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("",
                url, header, globalHashMap, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String httpControllerData) {
                        // The raw reply body is logged before it is parsed.
                        Log.d("testResponse",httpControllerData);
                        Gson gson = new Gson();
                        GetCommentsRsp getCommentsRsp = gson.fromJson(httpControllerData, GetCommentsRsp.class);
                        // Status 111: refresh the token and retry the request
                        if (getCommentsRsp.getStatus() == 111) {
                            HashMap<String, String> bodyData = new HashMap<>();
                            bodyData.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                            try {
                                String loginData = HTTPController.getInstance().sendHttpPostWithRawResponse("",
                                        "https://gateway.example:9316/api/v1" + "/Member/RefreshToken",
                                        LauncherActivity.authorizedHeader(), bodyData);

                                BaseResponse<Login> baseResponse = new Gson().fromJson(loginData,
                                        new TypeToken<BaseResponse<Login>>() {
                                        }.getType());


                                // A refresh status of 1 saves the login and calls getComments
                                // again with the same request and listener. Any other status
                                // becomes a failure whose message includes that status.
                                if (baseResponse.getStatus() == 1) {
                                    DataPersistence.getInstance().insertLogin(baseResponse.getData());
                                    getComments(getCommentsReq,onRequestGetComments);

                                } else {
                                    onRequestGetComments.onRequestGetCommentsFailed(new Exception("Token refresh failed with status " + baseResponse.getStatus()));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                onRequestGetComments.onRequestGetCommentsFailed(e);
                            }catch (Exception e){
                                e.printStackTrace();
                                onRequestGetComments.onRequestGetCommentsFailed(e);
                            }

                        } else {
                            onRequestGetComments.onRequestGetCommentsSuccess(getCommentsRsp);

                        }

                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception error) {
                        // Only error.toString() is logged, and the listener then receives the
                        // original exception.
                        Log.d("JsonException",error.toString());
                        onRequestGetComments.onRequestGetCommentsFailed(error);

                    }
                });
    }

    /**
     * Works the same way as getComments, parsing the reply as GetMembersRsp and reporting through
     * OnRequestGetMembers.
     */
    @Override
    public void searchForMembers(GetMembersReq getMembersReq, OnRequestGetMembers onRequestGetMembers) throws Exception {
        String url= "https://gateway.example:9316/api/v1"+SEARCH_MEMBERS;
        HashMap<String, Object> globalHashMap = APIService.getHashMapFromObject(getMembersReq);
        HashMap<String, String> header = new HashMap<>();
        header.put("language", String.valueOf(ConfigurationCompat.getLocales(ApplicationContext.getContext().getResources().getConfiguration()).get(
                0).getLanguage()));
        header.put("Content-Type", "application/json");
        header.put("appversion", "3.4");
        header.put("channeltag", "MOB");
        header.put("platformtag", "Android");
        header.put("deviceid", GlobalMethods.getAndroidId());
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("",
                url, header, globalHashMap, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String httpControllerData) {
                        Log.d("testResponse",httpControllerData);
                        Gson gson = new Gson();
                        GetMembersRsp getMemberRsp = gson.fromJson(httpControllerData, GetMembersRsp.class);
                        // Status 111: refresh the token and retry the request
                        if (getMemberRsp.getStatus() == 111) {
                            HashMap<String, String> bodyData = new HashMap<>();
                            bodyData.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                            try {
                                String loginData = HTTPController.getInstance().sendHttpPostWithRawResponse("",
                                        "https://gateway.example:9316/api/v1" + "/Member/RefreshToken",
                                        LauncherActivity.authorizedHeader(), bodyData);

                                BaseResponse<Login> baseResponse = new Gson().fromJson(loginData,
                                        new TypeToken<BaseResponse<Login>>() {
                                        }.getType());


                                // After a successful refresh, the same GetMembersReq and listener
                                // are passed to a new searchForMembers call.
                                if (baseResponse.getStatus() == 1) {
                                    DataPersistence.getInstance().insertLogin(baseResponse.getData());
                                    searchForMembers(getMembersReq,onRequestGetMembers);

                                } else {
                                    onRequestGetMembers.onRequestGetMembersFailed(new Exception("Token refresh failed with status " + baseResponse.getStatus()));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                onRequestGetMembers.onRequestGetMembersFailed(e);
                            }catch (Exception e){
                                e.printStackTrace();
                                onRequestGetMembers.onRequestGetMembersFailed(e);
                            }

                        } else {
                            onRequestGetMembers.onRequestGetMembersSuccess(getMemberRsp);


                        }

                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception error) {
                        Log.d("JsonException",error.toString());
                        onRequestGetMembers.onRequestGetMembersFailed(error);

                    }
                });

    }

    /**
     * Sends the MutePostRequest object itself as the body, with LauncherActivity.header(). The
     * other methods instead build a map and headers here.
     */
    @Override
    public void mutePost(MutePostRequest mutePostRequest, OnMutePost onMutePost) throws Exception {

        String url= "https://gateway.example:9316/api/v1"+ MUTE_UNMUTE_POST;

        HTTPController.getInstance().sendHttpPostWithRawResponseAsync(""
                , url, LauncherActivity.header(), mutePostRequest, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String httpControllerData) {
                            // Only status 1 means the post's state changed; any other status, an
                            // expired token (111) included, is reported as a failure.
                            BaseResponse response = new Gson().fromJson(httpControllerData, BaseResponse.class);
                            // On success the listener receives the constant 1, not a value taken
                            // from the reply.
                            if (response.getStatus() == 1)
                                onMutePost.onRequestMutePostSuccess(1);
                            else
                                onMutePost.onRequestMutePostFail(new Exception(response.getMessage()));

                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception error) {
                        // Transport errors are passed on without being logged.
                        onMutePost.onRequestMutePostFail(error);

                    }
                });

    }
}
