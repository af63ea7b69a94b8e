package com.selnenia.kabbani.chat;

import android.os.Parcelable;

import com.selnenia.kabbani.GlobalMethods;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * Helper that builds the JSON objects sent to the APIs used in chat.
 * There is a create method for the object of each API; the name of the method tells the API it belongs to.
 */
public class ChatApisModels {
    //all the keys that is used in each API needed
    private final String GUID = "Guid";
    /**
     * The current user's GUID goes under "Guid" for some requests and "UserGUID" for others. Which
     * key each request uses is fixed by its create method below.
     */
    private final String USER_GUID = "UserGUID";
    private final String NICKNAME = "NICKNAME";

    private final String FRIEND_GUID = "FriendGUID";
    private final String LATITUDE = "Latitude";
    private final String LONGITUDE = "Longitude";
    private final String SEARCH = "Search";
    private final String NAME = "Name";
    private final String DESCRIPTION = "Description";
    private final String USERS = "Users";
    private final String GROUPGUID = "GroupGuid";


    /**
     * Every create method adds its keys to this one object. Gson replaces a key that is set again,
     * but keys from an earlier call stay. Use a new instance for each request.
     */
    JsonObject jsonObject;

    public ChatApisModels(){
        jsonObject = new JsonObject();
    }

    //// ROOM APIs ////
    /**
     * Create object needed for the properties of creating new group
     */
    public Parcelable getObjectRoomCreate(String RoomName, String Description,ArrayList<String> MemberscommaSeparated){
        // Room create sends the user under "Guid" and the members as one comma-joined string.
        // Adding or removing users sends a JSON array under the same "Users" key instead.
        setGuid(GlobalMethods.getUSERGUID());
        setName(RoomName);
        setDescription(Description);
        setUsers(MemberscommaSeparated);
        return wrap();
    }

    /***
     * create the object needed for updating a group info
     */
    public Parcelable getObjectRoomUpdate(String GroupGuid, String Name, String Description){
        setUserGuid(GlobalMethods.getUSERGUID());
        setGroupGUID(GroupGuid);
        setName(Name);
        setDescription(Description);
        return wrap();
    }

    /**
     * Creat the object needed to remove a group of given GUID
     */
    public Parcelable getObjectRoomRemove(String GUID){
        setUserGuid(GlobalMethods.getUSERGUID());
        setGroupGUID(GUID);
        return wrap();
    }

    public Parcelable getObjectRoomGetAll(){
        setGuid(GlobalMethods.getUSERGUID());
        return wrap();
    }

    /**
     * Create the object needed to retrieve the detail of a group.
     */
    public Parcelable getObjectRoomGetDetails(String GroupGuid){
        setUserGuid(GlobalMethods.getUSERGUID());
        setGroupGUID(GroupGuid);
        return wrap();
    }

    /**
     * Users go as a JSON array, e.g. ["a","b"]. An empty list sends [].
     */
    public Parcelable getObjectRoomAddUsers(String GroupGuid, ArrayList<String> users){
        setUserGuid(GlobalMethods.getUSERGUID());
        setGroupGUID(GroupGuid);
        JsonArray _users = new JsonArray();
        for (String s : users) {
            _users.add(s);
        }
        jsonObject.add(USERS, _users);
        return wrap();
    }
    public Parcelable getObjectRoomRemoveUsers(String GroupGuid, ArrayList<String> users){
        setUserGuid(GlobalMethods.getUSERGUID());
        setGroupGUID(GroupGuid);
        JsonArray _users = new JsonArray();
        for (String s : users) {
            _users.add(s);
        }
        jsonObject.add(USERS, _users);
        return wrap();
    }

    // FRINDEs APIS ///
    /**
     * Create the Object for the request Block friend API
     */
    public Parcelable getObjectBlock(String FriendGUID){
        setUserGuid(GlobalMethods.getUSERGUID());
        setFriendGUID(FriendGUID);
        return wrap();
    }

    /**
     * Muting a friend and muting a group differ only in the key: "FriendGUID" here, "GroupGuid" in
     * the group version.
     */
    public Parcelable getObjectMuteFriend(String FriendGUID){
        setUserGuid(GlobalMethods.getUSERGUID());
        setFriendGUID(FriendGUID);
        return wrap();
    }

    public Parcelable getObjectMuteGroup(String GroupGUID){
        setUserGuid(GlobalMethods.getUSERGUID());
        setGroupGUID(GroupGUID);
        return wrap();
    }

    /**
     * create the object needed to get the profile of the given user
     */
    public Parcelable getProfile(String FriendGUID){
        setUserGuid(GlobalMethods.getUSERGUID());
        setFriendGUID(FriendGUID);
        return wrap();
    }

    /**
     * Create the Object for getting the memebers based on the name written
     */
    public Parcelable getMembersByName(String Name){
        setGuid(GlobalMethods.getUSERGUID());
        // A name search sends 0 for both coordinates, and a location search sends an empty search
        // text. Both searches therefore share one request shape.
        setLatitude(0);
        setLongitude(0);
        setSearch(Name);
        return wrap();
    }

    /**
     * Create the Object for get the members based on the location
     */
    public Parcelable getMembersByLocation(double Latitude, double Longitude){
        setGuid(GlobalMethods.getUSERGUID());
        setLatitude(Latitude);
        setLongitude(Longitude);
        setSearch("");
        return wrap();
    }

    /**
     * Create the object for the friends list
     */
    public Parcelable getObjectFriends(){
        // Friends, sent, received, blocked and request count all send only {"Guid": user}. The
        // endpoint alone tells them apart.
        setGuid(GlobalMethods.getUSERGUID());
        return wrap();
    }
    /**
     * Create the object for the sent
     */
    public Parcelable getObjectSent(){
        setGuid(GlobalMethods.getUSERGUID());
        return wrap();
    }
    /**
     * Create the object for the received
     */
    public Parcelable getObjectRecieved(){
        setGuid(GlobalMethods.getUSERGUID());
        return wrap();
    }
    /**
     * Create the object for the blocked
     */
    public Parcelable getObjectBlocked(){
        setGuid(GlobalMethods.getUSERGUID());
        return wrap();
    }

    /**
     * Create the object for get the number of friend requests
     */
    public Parcelable getObjectFriendsRequestCount(){
        setGuid(GlobalMethods.getUSERGUID());
        return wrap();
    }

    public Parcelable getObjectNickName(String NickName){
        setUserGuid(GlobalMethods.getUSERGUID());
        setNICKNAME(NickName);
        return wrap();
    }

    /**
     * Create the object needed to send a request to a friend, the friendGUID is the GUID of the friend you want to send
     * the request to
     */
    public Parcelable getObjectAdd(String FriendGUID){
        setUserGuid(GlobalMethods.getUSERGUID());
        setFriendGUID(FriendGUID);
        return wrap();
    }

    /**
     * Create the object needed for accepting a request
     */
    public Parcelable getObjectAccept(String FriendGUID){
        setUserGuid(GlobalMethods.getUSERGUID());
        setFriendGUID(FriendGUID);
        return wrap();
    }
    /**
     * Create the object needed to remove a request
     */
    public Parcelable getObjectCancel(String FriendGUID){
        setUserGuid(GlobalMethods.getUSERGUID());
        setFriendGUID(FriendGUID);
        return wrap();
    }
    /**
     * Create the object needed to reject a request
     */
    public Parcelable getObjectReject(String FriendGUID){
        setUserGuid(GlobalMethods.getUSERGUID());
        setFriendGUID(FriendGUID);
        return wrap();
    }

    /**
     * Create the object needed the remove a friend, the FriendGUID is the GUID of the friend you want to remove
     */
    public Parcelable getObjectUnfriend(String FriendGUID){
        setUserGuid(GlobalMethods.getUSERGUID());
        setFriendGUID(FriendGUID);
        return wrap();
    }

    /**
     * jsonObject is set in the constructor and never cleared, so this returns a parcel. The parcel
     * carries the JSON text as a String, so the receiver unwraps a String and parses it.
     */
    private Parcelable wrap(){
        Parcelable parcel = null;
        if(jsonObject != null){
            parcel = Parcels.wrap(jsonObject.toString());
        }
        return parcel;
    }
    // SETTING VALUES FOR JSON OBJECT //
    private void setDescription(String Description){
        jsonObject.addProperty(DESCRIPTION, Description);
    }
    /**
     * Example: ["a","b","c"] becomes "a,b,c", and an empty list gives "".
     */
    private void setUsers(ArrayList<String> commaSeparated){
        StringBuilder sb = new StringBuilder();
        for(String user : commaSeparated){
            sb.append(user);
            sb.append(",");
        }
        // drop the trailing comma
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length()-1);
        }
        jsonObject.addProperty(USERS, sb.toString());
    }
    private void setName(String Name){
        jsonObject.addProperty(NAME, Name);
    }
    private void setUserGuid(String UserGuid){
        jsonObject.addProperty(USER_GUID, UserGuid);
    }
    private void setGuid(String UserGuid){
        jsonObject.addProperty(GUID, UserGuid);
    }

    /**
     * The parameter hides the field. this.NICKNAME is the key "NICKNAME", and NICKNAME is the
     * value.
     */
    private void setNICKNAME(String NICKNAME) {
        jsonObject.addProperty(this.NICKNAME, NICKNAME);
    }

    private void setGroupGUID(String GroupGuid){
        jsonObject.addProperty(GROUPGUID, GroupGuid);
    }
    private void setFriendGUID(String FriendGuid){
        jsonObject.addProperty(FRIEND_GUID, FriendGuid);
    }
    /**
     * Doubles are sent as JSON numbers, so 0 goes out as 0.0.
     */
    private void setLatitude(double Latitude){
        jsonObject.addProperty(LATITUDE, Latitude);
    }
    private void setLongitude(double Longitude){
        jsonObject.addProperty(LONGITUDE, Longitude);
    }
    private void setSearch(String Search){
        jsonObject.addProperty(SEARCH, Search);
    }
}
