/*
 * Stores and queries chat messages through the app's content provider at the chats path. The
 * provider authority comes from XmppService.PackageName. Each write is built as a
 * ContentProviderOperation batch and applied with applyBatch, then followed by notifyChange on the
 * chats URI so observers requery. Batch failures are only printed, so the notify still happens.
 * Most conversation filters compare a lowercased bare JID (local part @ domain) together with the
 * current account's JID, so they find rows only when the same normalization was used on insert.
 * Delivery state is a number raised to 2, then 3, then 4, and each step selects only rows below
 * its target.
 */
package com.welletra.happychat.provider;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.BaseColumns;

import com.welletra.happychat.chat.ChatModel;
import com.welletra.happychat.xmpp.XMPP;
import com.welletra.happychat.xmpp.XmppService;

import java.util.ArrayList;

import org.jxmpp.jid.Jid;

public class ChatContract
{
    private ChatContract()
    {
    }

    public static final String PATH_ENTRIES ="chats";
    /**
     * The authority is XmppService.PackageName, the same string every batch here passes to
     * applyBatch, so the URIs built from it and the batches reach the same provider.
     */
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + XmppService.PackageName);

    public static class Entry implements BaseColumns {
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_ENTRIES).build();
        public static final String TABLE_NAME = "Chat";
        public static final String COLUMN_NAME_MESSAGE_IS_READ = "msgIsRead";
        public static final String COLUMN_NAME_CHAT_IS_FROM_ME = "isMe";
        public static final String COLUMN_NAME_CHAT_TYPE = "type";
        public static final String COLUMN_NAME_CHAT_STATUS = "status";
        public static final String COLUMN_NAME_CHAT_ID = "idChat";
        /**
         * Holds the bare JID as local part and domain, both lowercased, with any resource dropped;
         * insertChat builds it that way and the status methods copy it unchanged, so the equality
         * filters keep matching.
         */
        public static final String COLUMN_NAME_CHAT_JID = "JID";
        public static final String COLUMN_NAME_CHAT_CREATED = "creationDate";
        public static final String COLUMN_NAME_CHAT_MESSAGE = "message";
        /**
         * Filled from XMPP.getMyJid() on each write and compared against String.valueOf of the
         * same call in the filters, which keeps one account's rows out of another account's
         * queries.
         */
        public static final String COLUMN_NAME_MY_JID = "myJid";
        public static final String COLUMN_NAME_NICKNAME = "NICKNAME";
        public static final String COLUMN_NAME_COLOR = "COLOR";
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.chat.entries";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.chat.entrie";
    }

    /**
     * Adds one message row. The static synchronized lock on ChatContract serializes concurrent
     * insertChat calls within the process, but the other writers here do not take it.
     * chatModel.getJid() must have a local part, because getLocalpartOrNull returns null for a
     * domain-only JID and toString on that null throws NullPointerException.
     */
    public static synchronized void insertChat(ChatModel chatModel, Context context) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newInsert(Entry.CONTENT_URI)
                .withValue(Entry.COLUMN_NAME_CHAT_ID, chatModel.getChatID())
                .withValue(Entry.COLUMN_NAME_CHAT_MESSAGE, chatModel.getMessage())
                .withValue(Entry.COLUMN_NAME_CHAT_TYPE, chatModel.getChatType())
                .withValue(Entry.COLUMN_NAME_CHAT_STATUS, chatModel.getStatus())
                .withValue(Entry.COLUMN_NAME_CHAT_IS_FROM_ME, chatModel.isFromMe())
                .withValue(Entry.COLUMN_NAME_CHAT_JID,chatModel
                        .getJid().getLocalpartOrNull().toString()
                        .toLowerCase() + "@" + chatModel.getJid()
                        .getDomain().toString().toLowerCase())
                .withValue(Entry.COLUMN_NAME_CHAT_CREATED, chatModel.getDateOfCreation())
                .withValue(Entry.COLUMN_NAME_MESSAGE_IS_READ, "0")
                .withValue(Entry.COLUMN_NAME_MY_JID, XMPP.getMyJid())
                .withValue(Entry.COLUMN_NAME_NICKNAME, chatModel.getNickname())
                .withValue(Entry.COLUMN_NAME_COLOR, chatModel.getcolor())
                .build());


        ContentResolver resolver = context.getContentResolver();
        try {
            // applyBatch takes the authority, not the URI; a RemoteException or
            // OperationApplicationException is only printed, so the caller never learns that the
            // insert failed.
            resolver.applyBatch(XmppService.PackageName, operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        // Runs whether or not the batch succeeded; syncToNetwork is false, so this only wakes
        // content observers of the chats URI.
        resolver.notifyChange(
                Entry.CONTENT_URI, // URI where data was modified
                null,                           // No local observer
                false);
    }

/*
 * set all unread sms as read
 */
    public static void setAllMessageRead(final Context context, final Jid jid) {
        // new Handler() binds to the calling thread's Looper, so the caller must be on a thread
        // that has one, such as the main thread. The update runs later on that thread, and the
        // method returns before any row changes.
        Handler mainHandler = new Handler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put(Entry.COLUMN_NAME_MESSAGE_IS_READ, 1);
                // Sets msgIsRead to 1 in one update for every row of the conversation with jid
                // under the current account, with no isMe filter, so sent and received messages
                // alike are marked.
                context.getContentResolver().update(Entry.CONTENT_URI,
                        values, Entry.COLUMN_NAME_CHAT_JID + " = ? and " +
                                Entry.COLUMN_NAME_MY_JID + " = ?",
                        new String[]{jid.getLocalpartOrNull().toString().toLowerCase()
                                + "@" + jid.getDomain().toString().toLowerCase(),
                                String.valueOf(XMPP.getMyJid())});
            }
        });
    }

    /*
     * set all delivered messages as read
     */
    public static void setAllChatRead(Context context, Jid jid) {
        // Marks the current account's own outgoing messages to jid as read by raising their status
        // to 4. Rows already at 4 are not selected, so repeated calls change nothing. With no
        // match the operation list stays empty, and applyBatch and the notify still run.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        ContentResolver resolver = context.getContentResolver();
        // A null projection returns all columns, which the copy below needs because it reads each
        // column by name.
        Cursor cursor = context.getContentResolver()
                .query(Entry.CONTENT_URI, null, ChatContract.Entry.COLUMN_NAME_CHAT_STATUS + " < 4 and " +
                        Entry.COLUMN_NAME_CHAT_JID + " = ? and " +
                        Entry.COLUMN_NAME_MY_JID + " = ? and " + Entry.COLUMN_NAME_CHAT_IS_FROM_ME + " = 1",
                        new String[]{jid.getLocalpartOrNull().toString()
                                .toLowerCase() + "@" + jid.getDomain().toString().toLowerCase(),
                                String.valueOf(XMPP.getMyJid())}, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int type = cursor.getInt(cursor.getColumnIndex(ChatContract.Entry.COLUMN_NAME_CHAT_TYPE));
                    int status = cursor.getInt(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_STATUS));

                    // Rows at status 1 are left as they are, so only selected rows below 4 other
                    // than 1 are raised; e.g. a row at 3 becomes 4 and a row at 1 stays 1.
                    if (status != 1) {
                        // The change is written as an insert of a full copy of the row with the
                        // same idChat and status 4 rather than as an update, so each column to
                        // keep must be read from the cursor here; myJid is taken from
                        // XMPP.getMyJid() again rather than from the cursor.
                        operations.add(ContentProviderOperation.newInsert(Entry.CONTENT_URI)
                                .withValue(Entry.COLUMN_NAME_CHAT_ID,
                                        cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_ID)))
                                .withValue(Entry.COLUMN_NAME_CHAT_MESSAGE,
                                        cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_MESSAGE)))
                                .withValue(Entry.COLUMN_NAME_CHAT_TYPE,
                                        cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_TYPE)))
                                .withValue(Entry.COLUMN_NAME_CHAT_STATUS, 4)
                                .withValue(Entry.COLUMN_NAME_CHAT_IS_FROM_ME,
                                        cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_IS_FROM_ME)))
                                .withValue(Entry.COLUMN_NAME_CHAT_JID,
                                        cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_JID)))
                                .withValue(Entry.COLUMN_NAME_CHAT_CREATED,
                                        cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_CREATED)))
                                .withValue(Entry.COLUMN_NAME_MY_JID, XMPP.getMyJid())
                                .withValue(Entry.COLUMN_NAME_NICKNAME,
                                        cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_NICKNAME)))
                                .withValue(Entry.COLUMN_NAME_COLOR,
                                        cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_COLOR)))
                                .build());
                    }
                }
            }
        }

        // Applied once after the loop, so all raised rows go in a single batch; failures are
        // printed and the notify below still fires.
        try {
            resolver.applyBatch(XmppService.PackageName, operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        resolver.notifyChange(
                ChatContract.Entry.CONTENT_URI, // URI where data was modified
                null,                           // No local observer
                false);
        // Closed on every path that got a non-null cursor, including when no rows matched.
        if (cursor != null) {
            cursor.close();
        }
    }

    /*
     * set read delivery for the specified id
     * */
    public static void setChatRead(Context context, String id, Jid jid) {

        // Same read transition as setAllChatRead, but only for rows whose idChat equals id, and
        // without the status 1 exclusion: a row at 1 for that id becomes 4 here, while
        // setAllChatRead would leave it. Only the current account's own outgoing rows (isMe = 1)
        // to jid qualify, and a null id becomes the string "null".
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = context.getContentResolver()
                .query(Entry.CONTENT_URI, null, Entry.COLUMN_NAME_CHAT_ID + " = ? and " +
                        ChatContract.Entry.COLUMN_NAME_CHAT_STATUS + " < 4 and " +
                        ChatContract.Entry.COLUMN_NAME_CHAT_JID + " = ? and " +
                        ChatContract.Entry.COLUMN_NAME_MY_JID + " = ? and " + Entry.COLUMN_NAME_CHAT_IS_FROM_ME + " = 1",
                        new String[]{String.valueOf(id),
                                jid.getLocalpartOrNull().toString().toLowerCase()
                                + "@" + jid.getDomain().toString().toLowerCase(),
                                String.valueOf(XMPP.getMyJid())}, null);
        if (cursor != null) {
            // moveToFirst followed by do-while visits each matched row once; several rows come
            // back only if they share the id, and each gets its own insert.
            if (cursor.moveToFirst()) {
                do {
                    operations.add(ContentProviderOperation.newInsert(Entry.CONTENT_URI)
                            .withValue(Entry.COLUMN_NAME_CHAT_ID,
                                    cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_ID)))
                            .withValue(Entry.COLUMN_NAME_CHAT_MESSAGE,
                                    cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_MESSAGE)))
                            .withValue(Entry.COLUMN_NAME_CHAT_TYPE,
                                    cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_TYPE)))
                            .withValue(Entry.COLUMN_NAME_CHAT_STATUS, 4)
                            .withValue(Entry.COLUMN_NAME_CHAT_IS_FROM_ME,
                                    cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_IS_FROM_ME)))
                            .withValue(Entry.COLUMN_NAME_CHAT_JID,
                                    cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_JID)))
                            .withValue(Entry.COLUMN_NAME_CHAT_CREATED,
                                    cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_CREATED)))
                            .withValue(Entry.COLUMN_NAME_MY_JID, XMPP.getMyJid())
                            .withValue(Entry.COLUMN_NAME_NICKNAME,
                                    cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_NICKNAME)))
                            .withValue(Entry.COLUMN_NAME_COLOR,
                                    cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_COLOR)))
                            .build());

                } while (cursor.moveToNext());
            }
        }

        try {
            resolver.applyBatch(XmppService.PackageName, operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        resolver.notifyChange(
                ChatContract.Entry.CONTENT_URI, // URI where data was modified
                null, // No local observer
                false);

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Raises one message's status to 3. Rows at 3 or 4 are not selected, so a delivery arriving
     * after the read state does not lower it; e.g. status 2 becomes 3 and status 4 stays 4. There
     * is no isMe filter, so received rows with that id in the conversation also match.
     */
    public static void setChatDelivered(Context context, String id, Jid jid) {

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        Cursor cursor = context.getContentResolver()
                .query(Entry.CONTENT_URI, null, Entry.COLUMN_NAME_CHAT_ID + " = ? and " +
                        ChatContract.Entry.COLUMN_NAME_CHAT_STATUS + " < 3 and " +
                        ChatContract.Entry.COLUMN_NAME_CHAT_JID + " = ? and " +
                        ChatContract.Entry.COLUMN_NAME_MY_JID + " = ?",
                        new String[]{String.valueOf(id),
                                jid.getLocalpartOrNull().toString().toLowerCase()
                                + "@" + jid.getDomain().toString().toLowerCase(),
                                String.valueOf(XMPP.getMyJid())}, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int status = cursor.getInt(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_STATUS));

                    // A row still at 1 is skipped, so among the selected statuses below 3 only
                    // those other than 1, such as 2, reach 3.
                    if (status != 1) {

                        operations.add(ContentProviderOperation.newInsert(Entry.CONTENT_URI)
                                .withValue(Entry.COLUMN_NAME_CHAT_ID,
                                        cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_ID)))
                                .withValue(Entry.COLUMN_NAME_CHAT_MESSAGE,
                                        cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_MESSAGE)))
                                .withValue(Entry.COLUMN_NAME_CHAT_TYPE,
                                        cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_TYPE)))
                                .withValue(Entry.COLUMN_NAME_CHAT_STATUS, 3).withValue(Entry.COLUMN_NAME_CHAT_IS_FROM_ME,
                                        cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_IS_FROM_ME)))
                                .withValue(Entry.COLUMN_NAME_CHAT_JID,
                                        cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_JID)))
                                .withValue(Entry.COLUMN_NAME_CHAT_CREATED,
                                        cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_CREATED)))
                                .withValue(Entry.COLUMN_NAME_MY_JID, XMPP.getMyJid())
                                .withValue(Entry.COLUMN_NAME_NICKNAME,
                                        cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_NICKNAME)))
                                .withValue(Entry.COLUMN_NAME_COLOR,
                                        cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_COLOR)))
                                .build());


                    }

                } while (cursor.moveToNext());
            }
        }

        try {
            context.getContentResolver()
                    .applyBatch(XmppService.PackageName, operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        context.getContentResolver().notifyChange(
                ChatContract.Entry.CONTENT_URI, // URI where data was modified
                null,                           // No local observer
                false);

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * First step of the status sequence: rows with this id below 2 become 2, and rows at 2 or more
     * are left alone. With no status 1 exclusion, a row at 0 or 1 both end at 2. Like
     * setChatDelivered, it has no isMe filter.
     */
    public static void setDeliveredToServer(Context context, String id, Jid jid) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = context.getContentResolver()
                .query(Entry.CONTENT_URI, null, ChatContract.Entry.COLUMN_NAME_CHAT_ID + " = ? and " +
                        ChatContract.Entry.COLUMN_NAME_CHAT_STATUS + " < 2 and " +
                        ChatContract.Entry.COLUMN_NAME_CHAT_JID + " = ? and " +
                        ChatContract.Entry.COLUMN_NAME_MY_JID + " = ?",
                        new String[]{String.valueOf(id),
                                jid.getLocalpartOrNull().toString().toLowerCase()
                                + "@" + jid.getDomain().toString().toLowerCase(),
                                String.valueOf(XMPP.getMyJid())}, null);

        // The null check and moveToFirst share one condition, so a null or empty cursor skips to a
        // batch with no operations.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                operations.add(ContentProviderOperation.newInsert(Entry.CONTENT_URI)
                        .withValue(Entry.COLUMN_NAME_CHAT_ID,
                                cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_ID)))
                        .withValue(Entry.COLUMN_NAME_CHAT_MESSAGE,
                                cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_MESSAGE)))
                        .withValue(Entry.COLUMN_NAME_CHAT_TYPE,
                                cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_TYPE)))
                        .withValue(Entry.COLUMN_NAME_CHAT_STATUS, 2).withValue(Entry.COLUMN_NAME_CHAT_IS_FROM_ME,
                                cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_IS_FROM_ME)))
                        .withValue(Entry.COLUMN_NAME_CHAT_JID,
                                cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_JID)))
                        .withValue(Entry.COLUMN_NAME_CHAT_CREATED,
                                cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_CHAT_CREATED)))
                        .withValue(Entry.COLUMN_NAME_MY_JID, XMPP.getMyJid())
                        .withValue(Entry.COLUMN_NAME_NICKNAME,
                                cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_NICKNAME)))
                        .withValue(Entry.COLUMN_NAME_COLOR,
                                cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_COLOR)))
                        .build());


            } while (cursor.moveToNext());
        }

        try {
            context.getContentResolver()
                    .applyBatch(XmppService.PackageName, operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        resolver.notifyChange(
                ChatContract.Entry.CONTENT_URI, // URI where data was modified
                null,                           // No local observer
                false);
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * A null selection with null arguments removes every chat row of every account.
     */
    public static void clearData(Context context)
    {
        context.getContentResolver().delete(Entry.CONTENT_URI,null,null);
    }

    /**
     * Performs the same delete as clearData: every row under the chats URI.
     */
    public static void clearFeeds(Context context) {
        context.getContentResolver().delete(Entry.CONTENT_URI, null, null);
    }

    /**
     * Returns one row per conversation, newest first. The selection closes a parenthesis and opens
     * GROUP BY(, so when the selection is wrapped in parentheses inside the WHERE clause, the
     * query reads WHERE (idChat <> '-1') GROUP BY (JID) ORDER BY creationDate DESC. SQLite decides
     * which row of each group supplies the non-grouped columns. The method depends on the static
     * XmppService.context being set, and the caller closes the cursor.
     */
    public static Cursor selectChatHistory(){
       return  XmppService.context.getContentResolver()
                .query(Entry.CONTENT_URI, null, ChatContract.Entry.COLUMN_NAME_CHAT_ID + " <> '-1'" +
                                ") GROUP BY(" + ChatContract.Entry.COLUMN_NAME_CHAT_JID,
                        null,ChatContract.Entry.COLUMN_NAME_CHAT_CREATED + " DESC");
    }

    /**
     * LIMIT 1 rides on the sort order, so the ORDER BY clause becomes creationDate DESC LIMIT 1
     * and the cursor holds at most the newest row of this conversation for the current account.
     * The caller closes the cursor.
     */
    public static Cursor selectLastChat(Jid jid) {
        return XmppService.context.getContentResolver()
                .query(ChatContract.Entry.CONTENT_URI, null, Entry.COLUMN_NAME_CHAT_JID + " = ? and " +
                        ChatContract.Entry.COLUMN_NAME_MY_JID + " = ?",
                        new String[]{jid.getLocalpartOrNull().toString().toLowerCase()
                                + "@" + jid.getDomain().toString().toLowerCase(),
                                String.valueOf(XMPP.getMyJid())},
                        ChatContract.Entry.COLUMN_NAME_CHAT_CREATED + " DESC LIMIT 1");
    }

    public static void deleteUserChat(Jid jid){
        XmppService.context.getContentResolver()
                .delete(ChatContract.Entry.CONTENT_URI,ChatContract.Entry.COLUMN_NAME_CHAT_JID +
                        " = ? and " + Entry.COLUMN_NAME_MY_JID + " = ?",
                        new String[]{jid.toString(), String.valueOf(XMPP.getMyJid())});
    }

    /**
     * Deletes by idChat alone, across all conversations and accounts, so every row sharing that id
     * is removed.
     */
    public static void deleteChatRow(String id) {
        XmppService.context.getContentResolver()
                .delete(ChatContract.Entry.CONTENT_URI, ChatContract.Entry.COLUMN_NAME_CHAT_ID +
                        " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns all rows whose idChat equals chatID, with no JID or account filter; a null chatID
     * becomes the string "null", and the caller must close the cursor.
     */
    public static Cursor getRowByID(String chatID) {
        return XmppService.context.getContentResolver()
                .query(Entry.CONTENT_URI, null,Entry.COLUMN_NAME_CHAT_ID + " = ?",
                        new String[]{String.valueOf(chatID)}, null);
    }

}
