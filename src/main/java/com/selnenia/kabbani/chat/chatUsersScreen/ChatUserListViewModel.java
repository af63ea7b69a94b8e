/*
 * Builds the chat list from one raw SQLite query and publishes it through LiveData. getResponse
 * creates the LiveData lazily. loadResponse replaces its value with a fresh query result. filter
 * reloads and then narrows that result by name. loadResponse and filter use the field directly, so
 * getResponse must be called first. The query runs on the calling thread, and setValue needs the
 * main thread.
 */
package com.selnenia.kabbani.chat.chatUsersScreen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welletra.happychat.provider.FriendsContract;
import com.welletra.happychat.provider.MyContentProvider;
import com.welletra.happychat.xmpp.XMPP;
import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.selnenia.kabbani.chat.mockObject.Friend;
import com.selnenia.kabbani.chat.mockObject.Media;

import java.util.ArrayList;

public class ChatUserListViewModel extends ViewModel {
    ApiResultReceiver apiResultReceiver;
    private MutableLiveData<ArrayList<FriendsContract.FriendDB>> mResponse;

    /**
     * Creates the LiveData on first call and returns the same instance after that.
     */
    public MutableLiveData<ArrayList<FriendsContract.FriendDB>> getResponse() {
        if (mResponse == null) {
            mResponse = new MutableLiveData<>();
        }
        return mResponse;
    }

    public void filter(String search) {
        loadResponse();
        ArrayList<FriendsContract.FriendDB> friends = new ArrayList<>();
        // After loadResponse, the value holds the unfiltered list, so each search starts from all
        // rows rather than from the previous filter result.
        for (int i = 0; i < mResponse.getValue().size(); i++) {
            if (mResponse.getValue().get(i).getFullName().toLowerCase().contains(search.toLowerCase())) {
                friends.add(mResponse.getValue().get(i));
            }
        }
        mResponse.setValue(friends);

    }

    /**
     * Each call opens the database, runs the query and sets the result.
     */
    public void loadResponse() {
        mResponse.setValue(getChatHistoryList());

    }

    /**
     * Friend objects go into a list of FriendsContract.FriendDB, so Friend is a subtype of
     * FriendDB.
     */
    private ArrayList<FriendsContract.FriendDB> getChatHistoryList() {

        ArrayList<FriendsContract.FriendDB> historyList = new ArrayList<>();

        boolean isBlock;

        MyContentProvider.MyDatabase myDatabase = new MyContentProvider.
                MyDatabase(ApplicationContext.getContext());

        // A new helper and connection are opened for each query and closed at the end.
        SQLiteDatabase sqLiteDatabase = myDatabase.getWritableDatabase();
        // bound as text, so a null JID still matches the literal "null" as before
        String myJid = String.valueOf(XMPP.getMyJid());
        // The first SELECT keeps active friends that have chat rows for this account, one row per
        // chat JID. The second adds active groups with no chat rows at all. In SQLite NULL sorts
        // lowest, so with ORDER BY creationDate DESC those empty groups come after every
        // conversation.
        String queryAll = "Select Chat._id" +
                ", Max(Chat.idChat)" +
                ", Chat.message" +
                ", Chat.type" +
                ", Chat.status" +
                ", Chat.isMe" +
                ", Max(Chat.JID) " +
                ",Friends.JID As JID" +
                ",Friends.BLOCK_STATUS As BLOCK_STATUS" +
                ", Max(Chat.creationDate) As creationDate" +
                ", Chat.msgIsRead" +
                ", Chat.myJid" +
                ", Friends.GUID As GUID" +
                ", Friends.DATE As DATE" +
                ",Friends.FRIENDS_STATUS As FRIENDS_STATUS" +
                ", Friends.FULLNAME As FULLNAME" +
                ",Friends.PASSSWORD As PASSSWORD " +
                ",Friends.ISGROUP As ISGROUP" +
                ", Friends.IMAGE As IMAGE" +
                " From Friends " +
                "left Join Chat " +
                "On (Chat.JID = Friends.JID and Friends.FRIENDS_STATUS <> 'INACTIVE'  and Chat.myJid = ?) " +
                "WHERE Friends.FRIENDS_STATUS <> 'INACTIVE' and Chat.myJid = ?" +
                " Group by Chat.JID " +
                "UNION " +
                "Select Chat._id" +
                ", Max(Chat.idChat)" +
                ", Chat.message" +
                ", Chat.type" +
                ", Chat.status" +
                ", Chat.isMe" +
                ", Max(Chat.JID) " +
                ",Friends.JID As JID" +
                ",Friends.BLOCK_STATUS As BLOCK_STATUS" +
                ", Max(Chat.creationDate) As creationDate" +
                ", Chat.msgIsRead" +
                ", Chat.myJid" +
                ", Friends.GUID As GUID" +
                ", Friends.DATE As DATE" +
                ",Friends.FRIENDS_STATUS As FRIENDS_STATUS" +
                ", Friends.FULLNAME As FULLNAME" +
                ",Friends.PASSSWORD As PASSSWORD " +
                ",Friends.ISGROUP As ISGROUP" +
                ", Friends.IMAGE As IMAGE" +
                " From Friends " +
                "left join Chat " +
                "On (Chat.JID = Friends.JID and Friends.FRIENDS_STATUS <> 'INACTIVE' " +
                " and Chat.myJid = ?) " +
                "WHERE Chat.JID IS null and Friends.isGroup = 1 and Friends.FRIENDS_STATUS <> 'INACTIVE'" +
                " Group by Friends.JID" +
                " ORDER BY creationDate DESC";
        // All three ? placeholders get myJid, in order: the first join condition, the first WHERE,
        // and the second join condition.
        Cursor cursorAll = sqLiteDatabase.rawQuery(queryAll, new String[]{myJid, myJid, myJid});

        if (cursorAll != null) {
            if (cursorAll.moveToFirst()) {
                do {
                    Friend firend = new Friend();
                    // Only Friends columns are copied into the row. The selected Chat columns,
                    // such as message and status, are not read here.
                    firend.setDate(cursorAll.getString(cursorAll.getColumnIndex("DATE")));
                    firend.setfullName(cursorAll.getString(cursorAll.getColumnIndex("FULLNAME")));
                    firend.setGuid(cursorAll.getString(cursorAll.getColumnIndex("GUID")));
                    Media media = new Media();
                    media.setThumbnail(cursorAll.getString(cursorAll.getColumnIndex("IMAGE")));
                    firend.setMedia(media);

                    firend.setJID(cursorAll.getString(cursorAll.getColumnIndex("JID")));
                    firend.setPassword(cursorAll.getString(cursorAll.getColumnIndex("PASSSWORD")));
                    firend.setIsGroup(cursorAll.getInt(cursorAll.getColumnIndex("ISGROUP")));
                    // A BLOCK_STATUS of 1 marks the row as blocked, and any other value means not
                    // blocked.
                    isBlock = cursorAll.getInt(cursorAll.getColumnIndex("BLOCK_STATUS")) == 1;
                    firend.isBlocked = isBlock;
                    firend.setStatus(cursorAll.getString(cursorAll.getColumnIndex("FRIENDS_STATUS")));
                    historyList.add(firend);
                }
                while (cursorAll.moveToNext());
            }
        }
        cursorAll.close();
        sqLiteDatabase.close();

        return historyList;
    }

    void getAllGroup(ArrayList<ChatUserInterface> historyList) {

    }
}
