/*
 * Maps chat and member actions to REST endpoints and turns the JSON replies into data for the
 * caller. getLink chooses the request URL from an intent's action: some actions append a suffix to
 * ENDPOINT, and others return a complete URL. parseObjects reads the action from the bundle's
 * "action" key and the raw reply from Intent.EXTRA_TEXT. It deserializes the reply with Gson into
 * a BaseResponse of the type that action expects, stores the payload under "data_received" and
 * passes the bundle to the ResultReceiver with code 1. Friend, blocked and group lists are also
 * saved through FriendsContract, and group lists trigger XMPP room joins.
 */
package com.selnenia.kabbani.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import com.welletra.happychat.provider.FriendsContract;
import com.welletra.happychat.xmpp.XMPP;
import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.apiService.APIService;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.chat.mockObject.CreateGroupRsp;
import com.selnenia.kabbani.chat.mockObject.Friend;
import com.selnenia.kabbani.chat.mockObject.GetAllGroupRsp;
import com.selnenia.kabbani.chat.mockObject.GetGroupDetailsRsp;
import com.selnenia.kabbani.chat.mockObject.SearchResponse;
import com.selnenia.kabbani.chat.mockObject.UserProfile;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.parceler.Parcels;

public class ApisChat extends APIService {


    /**
     * These strings serve as intent actions in getLink and as the bundle "action" value in
     * parseObjects, so a new action needs a case in both switches or it falls to their defaults.
     */
    public final static String ACTION_FRIENDS_LIST = "action.FRIENDS_LIST";
    public final static String ACTION_UNFRIEND = "action.UNFRIEND";

    public final static String ACTION_SENT_LIST = "action.SENT_LIST";
    public final static String ACTION_RECIEVED_LIST = "action.RECIEVED_LIST";

    public final static String ACTION_BLOCKED_LIST = "action.BLOCKED_LIST";


    public final static String ACTION_SET_NICKNAME = "action.SET_NICKNAME";
    public final static String ACTION_ADD_FRIENDS = "action.ADD_FRIENDS";
    public final static String ACTION_ACCEPT_FRIEND_REQUEST = "action.ACCEPT_FRIEND_REQUEST";
    public final static String ACTION_CANCEL_FRIEND_REQUEST = "action.CANCEL_FRIEND_REQUEST";
    public final static String ACTION_REJECT_FRIEND_REQUEST = "action.REJECT_FRIEND_REQUEST";

    public final static String ACTION_SEARCH  = "action.ACTION_SEARCH";

    public final static String ACTION_PROFILE = "action.ACTION_PROFILE";

    public final static String ACTION_GetAll_GROUP = "action.GetAll_GROUP";

    public final static String  ACTION_GET_FRIEND_REQUEST_COUNT= "action.GET_FRIEND_REQUEST_COUNT";

    public final static String  ACTION_CREATE_GROUP= "action.CREATE_GROUP";

    public final static String  ACTION_GET_GROUP_DETAILS= "action.GET_GROUP_DETAILS";

    public final static String  ACTION_ADD_USERS_TO_GROUP= "action.ADD_USERS_TO_GROUP";

    public final static String  ACTION_UPDATE_GROUP= "action.UPDATE_GROUP";

    public final static String  ACTION_LEAVE_GROUP= "action.LEAVE_GROUP";

    public final static String  ACTION_REMOVE_USER= "action.REMOVE_USER";

    public final static String  ACTION_DELETE_GROUP= "action.DELETE_GROUP";

    public final static String  ACTION_BLOCK_USER= "action.BLOCK_USER";

    public final static String  ACTION_UNBLOCK_USER= "action.UNBLOCK_USER";

    public final static String  ACTION_MUTE_USER= "action.MUTE_USER";

    public final static String  ACTION_UNMUTE_USER= "action.UNMUTE_USER";

    public final static String  ACTION_MUTE_GROUP= "action.MUTE_GROUP";

    public final static String  ACTION_UNMUTE_GROUP= "action.UNMUTE_GROUP";

    public final static String  ACTION_CHANGE_LANGUAGE= "action.CHANGE_LANGUAGE";


    /**
     * Only actions that set a suffix in getLink are built on this base; the actions that return
     * complete URLs do not use it.
     */
    public static final String ENDPOINT = "https://chat-gateway.example:9316/api/v1/Chat/";



    @Override
    public String getUrl() {
        return ENDPOINT;
    }

    /**
     * For example, ACTION_FRIENDS_LIST gives ENDPOINT followed by "Friends". An action with no
     * case leaves the suffix empty and yields ENDPOINT itself.
     */
    @Override
    public String getLink(Intent intent) throws IOException {

        String suffix = "";

        // A switch on a null String throws NullPointerException, so the intent must carry an
        // action.
        switch (intent.getAction()) {
                case ACTION_FRIENDS_LIST:
                    suffix = "Friends";

                    break;
            case ACTION_SENT_LIST:
                suffix = "Sent";
                break;
            case ACTION_RECIEVED_LIST:
                suffix = "Received";
                break;
            case ACTION_BLOCKED_LIST:
                suffix = "Blocked";
                break;
            case ACTION_SET_NICKNAME:
                suffix = "Nickname";
                break;
            case ACTION_ADD_FRIENDS:
                suffix = "Add";
                break;
            case ACTION_ACCEPT_FRIEND_REQUEST:
                suffix = "Accept";
                break;
            case ACTION_CANCEL_FRIEND_REQUEST:
                suffix = "Cancel";
                break;
            case ACTION_REJECT_FRIEND_REQUEST:
                suffix = "Reject";
                break;
            case ACTION_UNFRIEND:
                suffix = "Unfriend";
                break;
            // Search goes to the member API path instead of the chat base, so it returns a full
            // URL rather than a suffix.
            case ACTION_SEARCH:
                return "https://chat-gateway.example:9316/api/v1/Member/Nearby/Friends";
            case ACTION_PROFILE:
                suffix = "Profile";
                break;
            // Room, request-count, block, mute and language actions return full URLs, so changing
            // ENDPOINT does not move them; each must be edited here separately.
            case ACTION_CREATE_GROUP:
                return "https://chat-gateway.example:9316/api/v1/Chat/Room/Create";
            case ACTION_GET_GROUP_DETAILS:
                return "https://chat-gateway.example:9316/api/v1/Chat/Room/Details";
            case ACTION_GetAll_GROUP:
                return "https://chat-gateway.example:9316/api/v1/Chat/Room/GetAll";
            case ACTION_GET_FRIEND_REQUEST_COUNT:
                return "https://chat-gateway.example:9316/api/v1/Chat/NewRequestsCount";
            case ACTION_ADD_USERS_TO_GROUP:
                return "https://chat-gateway.example:9316/api/v1/Chat/Room/AddUser";
            case ACTION_UPDATE_GROUP:
                return "https://chat-gateway.example:9316/api/v1/Chat/Room/Update";
            case ACTION_REMOVE_USER:
                return "https://chat-gateway.example:9316/api/v1/Chat/Room/RemoveUser";
            case ACTION_DELETE_GROUP:
                return "https://chat-gateway.example:9316/api/v1/Chat/Room/Remove";
            case ACTION_LEAVE_GROUP:
                return "https://chat-gateway.example:9316/api/v1/Chat/Room/Leave";
            case ACTION_BLOCK_USER:
                return "https://chat-gateway.example:9316/api/v1/Chat/Block";
            case ACTION_UNBLOCK_USER:
                return "https://chat-gateway.example:9316/api/v1/Chat/Unblock";
            case ACTION_MUTE_USER:
                return "https://chat-gateway.example:9316/api/v1/Chat/MuteFriend";
            case ACTION_UNMUTE_USER:
                return "https://chat-gateway.example:9316/api/v1/Chat/UnmuteFriend";
            case ACTION_MUTE_GROUP:
                return "https://chat-gateway.example:9316/api/v1/Chat/Room/Mute";
            case ACTION_UNMUTE_GROUP:
                return "https://chat-gateway.example:9316/api/v1/Chat/Room/Unmute";
            case ACTION_CHANGE_LANGUAGE:
                return "https://chat-gateway.example:9316/api/v1/Member/ChangeLanguage";
            default:
                break;


        }


        // Reached by the suffix cases and by the default case.
        return getUrl() +  suffix;
    }

    void refreshToken() {

    }

    /**
     * Each case follows the same steps: build a Gson Type for the expected payload, parse
     * EXTRA_TEXT, add the payload to the same bundle, then send it. The receiver gets the original
     * extras and the parsed result together.
     */
    @Override
    public void parseObjects(ResultReceiver receiver, Bundle bundle) {
        Gson gson = new Gson();
        // A null "action" value would throw NullPointerException here, just as a null intent
        // action would in getLink.
        switch (bundle.getString("action")) {

            case (ACTION_SEARCH):
                // The anonymous TypeToken subclass keeps the generic argument, which Gson needs in
                // order to build SearchResponse rather than a plain map.
                Type type=new TypeToken<BaseResponse<SearchResponse>>() {
                }.getType();
                BaseResponse<SearchResponse> countryResponse = gson.fromJson(bundle.getString(Intent.EXTRA_TEXT),type);
                // When the status equals 111, refreshToken is called, but the data is still
                // wrapped and sent afterwards.
                if (countryResponse.getStatus()==111)
                {
                    refreshToken();
                }
                // Parcels.wrap gives the Parceler wrapper for the payload so it can go into the
                // bundle as a Parcelable.
                bundle.putParcelable("data_received", Parcels.wrap(countryResponse.getData()));
                receiver.send(1, bundle);

                break;

            case (ACTION_PROFILE):

                Type json_profile=new TypeToken<BaseResponse<UserProfile>>(){
                }.getType();
                BaseResponse<UserProfile> profileResponse=gson.fromJson(bundle.getString(Intent.EXTRA_TEXT),json_profile);
                bundle.putParcelable("data_received", Parcels.wrap(profileResponse.getData()));
                receiver.send(1, bundle);
                break;

            case (ACTION_FRIENDS_LIST):
                Type friends_list=new TypeToken<BaseResponse<ArrayList<Friend>>>(){
                }.getType();
                BaseResponse<ArrayList<Friend>>  friends=gson.fromJson(bundle.getString(Intent.EXTRA_TEXT),friends_list);
                // The friends are saved through FriendsContract before the bundle is built, so the
                // stored list is updated even when no receiver is given.
                FriendsContract.insertFriend(friends.getData(), ApplicationContext.getContext());
                bundle.putParcelable("data_received",Parcels.wrap(friends.getData()));
                // UsersActivity refreshes the stored friends without a receiver.
                if (receiver != null)
                    receiver.send(1, bundle);
                break;

            case (ACTION_BLOCKED_LIST):
                Type blocked_list=new TypeToken<BaseResponse<ArrayList<Friend>>>(){}.getType();
                BaseResponse<ArrayList<Friend>> blockedUsers=gson.fromJson(bundle.getString(Intent.EXTRA_TEXT),blocked_list);
                bundle.putParcelable("data_received",Parcels.wrap(blockedUsers.getData()));
                // Blocked users are saved as well, but unlike the friends case this case sends to
                // the receiver without a null check.
                FriendsContract.insertBlocked(blockedUsers.getData(),ApplicationContext.getContext());
                receiver.send(1, bundle);
                break;

            // The sent and received request lists are only forwarded; they are not stored through
            // FriendsContract.
            case (ACTION_SENT_LIST):
                Type sent_list=new TypeToken<BaseResponse<ArrayList<Friend>>>(){}.getType();
                BaseResponse<ArrayList<Friend>>  sentList= gson.fromJson(bundle.getString((Intent.EXTRA_TEXT)), sent_list);
                bundle.putParcelable("data_received",Parcels.wrap(sentList.getData()));
                receiver.send(1, bundle);
                break;

            case (ACTION_RECIEVED_LIST):
                Type recieved_list=new TypeToken<BaseResponse<ArrayList<Friend>>>(){}.getType();
                BaseResponse<ArrayList<Friend>> recievedList= gson.fromJson(bundle.getString((Intent.EXTRA_TEXT)), recieved_list);
                bundle.putParcelable("data_received",Parcels.wrap(recievedList.getData()));
                receiver.send(1, bundle);
                break;

            // Create-group and group-details replies are single objects, wrapped the same way as
            // the list payloads.
            case (ACTION_CREATE_GROUP):
                Type create_group = new TypeToken<BaseResponse<CreateGroupRsp>>() {
                }.getType();

                BaseResponse<CreateGroupRsp> createGroupResponse = gson.fromJson(bundle.getString(Intent.EXTRA_TEXT), create_group);
                bundle.putParcelable("data_received", Parcels.wrap(createGroupResponse.getData()));
                receiver.send(1, bundle);
                break;

            case(ACTION_GET_GROUP_DETAILS):
                Type getgroupdetails = new TypeToken<BaseResponse<GetGroupDetailsRsp>>(){

            }.getType();
           BaseResponse<GetGroupDetailsRsp> getgroupdetailsrsponse=gson.fromJson(bundle.getString(Intent.EXTRA_TEXT),getgroupdetails);
           bundle.putParcelable("data_received", Parcels.wrap(getgroupdetailsrsponse.getData()));
            receiver.send(1,bundle);
                break;


            case (ACTION_GetAll_GROUP):
                Type all_group = new TypeToken<BaseResponse<ArrayList<GetAllGroupRsp>>>() {
                }.getType();
                BaseResponse<ArrayList<GetAllGroupRsp>> getAllGroupResponse =

                        gson.fromJson(bundle.getString(Intent.EXTRA_TEXT), all_group);
                // The group list is stored with insertFriend, the same call used for the friends
                // list.
                ArrayList<GetAllGroupRsp> getAllGroupRsps = getAllGroupResponse.getData();
                FriendsContract.insertFriend(getAllGroupRsps, ApplicationContext.getContext());
                DataPersistence data = DataPersistence.getInstance();
                // The first name from the stored profile is used as the nickname in every room
                // joined below.
                String nick_name = data.getProfileValue("FIRSTNAME");
                // Join every group room when the XMPP connection is up
                for (GetAllGroupRsp groups : getAllGroupRsps)
                    if (XMPP.connected)
                        XMPP.getInstance().joinGroup(groups.getJID().toString(), nick_name, groups.getPassword());


                bundle.putParcelable("data_received", Parcels.wrap(getAllGroupResponse.getData()));
                // As in the friends list case, a null receiver is allowed here, so the list can be
                // refreshed without anyone listening.
                if (receiver!=null)
                receiver.send(1, bundle);
                break;

            case (ACTION_GET_FRIEND_REQUEST_COUNT):
                    Type Request = new TypeToken<BaseResponse<Integer>>() {
                }.getType();
                BaseResponse<Integer> friendRequest = gson.fromJson(bundle.getString(Intent.EXTRA_TEXT), Request);
                // getData returns an Integer that is unboxed into putInt, so the reply's data
                // field must hold a number.
                bundle.putInt("data_received", friendRequest.getData());
                receiver.send(1, bundle);
                break;

            // This case and every case below it, down to ACTION_UNMUTE_GROUP, expect a Boolean
            // payload and store it with putBoolean, which unboxes it in the same way.
            case (ACTION_ADD_USERS_TO_GROUP):
                Type add_group = new TypeToken<BaseResponse<Boolean>>() {
                }.getType();
                BaseResponse<Boolean> addUsersToGroupRsp = gson.fromJson(bundle.getString(Intent.EXTRA_TEXT), add_group);
                bundle.putBoolean("data_received", addUsersToGroupRsp.getData());
                receiver.send(1, bundle);
                break;

            case (ACTION_UPDATE_GROUP):
                Type update_group = new TypeToken<BaseResponse<Boolean>>() {
                }.getType();
                BaseResponse<Boolean> updateGroup = gson.fromJson(bundle.getString(Intent.EXTRA_TEXT), update_group);
                bundle.putBoolean("data_received", updateGroup.getData());
                receiver.send(1, bundle);
                break;

            case (ACTION_REMOVE_USER):

                Type remove_group = new TypeToken<BaseResponse<Boolean>>() {
                }.getType();
                BaseResponse<Boolean> removeUserRsp = gson.fromJson(bundle.getString(Intent.EXTRA_TEXT), remove_group);
                bundle.putBoolean("data_received", removeUserRsp.getData());
                receiver.send(1, bundle);
                break;

            case (ACTION_LEAVE_GROUP):

                Type leave_group = new TypeToken<BaseResponse<Boolean>>() {
                }.getType();
                BaseResponse<Boolean> leaveGroup = gson.fromJson(bundle.getString(Intent.EXTRA_TEXT), leave_group);
                bundle.putBoolean("data_received", leaveGroup.getData());
                receiver.send(1, bundle);
                break;

            case (ACTION_DELETE_GROUP):
                Type delete_group = new TypeToken<BaseResponse<Boolean>>() {
                }.getType();

                BaseResponse<Boolean> deleteGroupRsp = gson.fromJson(bundle.getString(Intent.EXTRA_TEXT), delete_group);
                bundle.putBoolean("data_received", deleteGroupRsp.getData());
                receiver.send(1, bundle);
                break;


            // Block and unblock, and the mute and unmute cases for users and groups, share the
            // pattern of the group-editing cases above.
            case (ACTION_BLOCK_USER):
                Type block = new TypeToken<BaseResponse<Boolean>>() {
                }.getType();

                BaseResponse<Boolean> blockResponse = gson.fromJson(bundle.getString(Intent.EXTRA_TEXT), block);
                bundle.putBoolean("data_received", blockResponse.getData());
                receiver.send(1, bundle);

            break;

            case (ACTION_UNBLOCK_USER):
                Type unblock = new TypeToken<BaseResponse<Boolean>>() {
                }.getType();

                BaseResponse<Boolean> unblockRsp = gson.fromJson(bundle.getString(Intent.EXTRA_TEXT), unblock);
                bundle.putBoolean("data_received", unblockRsp.getData());
                receiver.send(1, bundle);

                break;

            case (ACTION_MUTE_USER):
                Type muteuser = new TypeToken<BaseResponse<Boolean>>() {
                }.getType();

                BaseResponse<Boolean> muteuserdata = gson.fromJson(bundle.getString(Intent.EXTRA_TEXT), muteuser);
                bundle.putBoolean("data_received", muteuserdata.getData());
                receiver.send(1, bundle);

                break;

            case (ACTION_UNMUTE_USER):
                Type unmuteuser = new TypeToken<BaseResponse<Boolean>>() {
                }.getType();

                BaseResponse<Boolean> unmuteuserdata = gson.fromJson(bundle.getString(Intent.EXTRA_TEXT), unmuteuser);
                bundle.putBoolean("data_received", unmuteuserdata.getData());
                receiver.send(1, bundle);

                break;

            case (ACTION_MUTE_GROUP):
                Type mutegroup = new TypeToken<BaseResponse<Boolean>>() {
                }.getType();

                BaseResponse<Boolean> mutegroupdata = gson.fromJson(bundle.getString(Intent.EXTRA_TEXT), mutegroup);
                bundle.putBoolean("data_received", mutegroupdata.getData());
                receiver.send(1, bundle);

                break;

            case (ACTION_UNMUTE_GROUP):
                Type unmutegroup = new TypeToken<BaseResponse<Boolean>>() {
                }.getType();

                BaseResponse<Boolean> unmutegroupdata = gson.fromJson(bundle.getString(Intent.EXTRA_TEXT), unmutegroup);
                bundle.putBoolean("data_received", unmutegroupdata.getData());
                receiver.send(1, bundle);

                break;

            default:
                // Actions without their own case land here, such as unfriend, nickname, add,
                // accept, cancel, reject and change language. Gson parses into the raw
                // BaseResponse class with no payload type, and only the status is read.
                BaseResponse<String> ster = gson.fromJson(bundle.getString(Intent.EXTRA_TEXT), BaseResponse.class);

                // isSuccess judges the status against the receiver and bundle. The bundle is sent
                // with code 1 only when it returns true, and no "data_received" entry is added.
                if(isSuccess(ster.getStatus(),receiver,bundle,null))
                receiver.send(1, bundle);


                break;

        }
    }
}
