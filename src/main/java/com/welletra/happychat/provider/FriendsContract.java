/*
 * Keeps the friend and group list in the content provider at the friends path. Rows are built from
 * FriendDB objects and written in batches by the insert methods, while single flags are changed by
 * GUID through direct updates. The single-friend insertFriend reads the stored blocked flag and
 * carries it into the new row, insertBlocked forces the flag to 1, and the list overload writes no
 * blocked value. Each JID is stored as a lowercased local part @ domain, and every write except
 * clearData is followed by notifyChange on the friends URI.
 */
package com.welletra.happychat.provider;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.BaseColumns;

import com.welletra.happychat.xmpp.XmppService;

import java.util.ArrayList;

import org.jxmpp.jid.Jid;

public class FriendsContract
{
    private FriendsContract(){}

    public static final String PATH_ENTRIES ="friends";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + XmppService.PackageName);

    public static class Entry implements BaseColumns{
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_ENTRIES).build();
        public static final String TABLE_NAME = "FRIENDS";
        public static final String COLUMN_NAME_JID = "JID";
        public static final String COLUMN_NAME_IMAGE = "IMAGE";
        public static final String COLUMN_NAME_GUID = "GUID";
        public static final String COLUMN_NAME_STATUS = "FRIENDS_STATUS";
        public static final String COLUMN_NAME_ISGROUP = "ISGROUP";
        public static final String COLUMN_NAME_PASSWORD = "PASSSWORD";
        public static final String COLUMN_NAME_DATE = "DATE";
        public static final String COLUMN_NAME_FULLNAME = "FULLNAME";
        public static final String COLUMN_NAME_BLOCK_STATUS = "BLOCK_STATUS";
        public static final String COLUMN_NAME_IS_MUTED = "IS_MUTED";

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.chat.friends";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.chat.friend";
    }

    /**
     * Inserts one friend. getIsBlocked runs first, inside the class lock, so the new row keeps the
     * blocked flag of a stored row with the same GUID: if that row has BLOCK_STATUS 1 the value is
     * true, and with no stored row it is false. The JID must have a local part, or toString on the
     * null local part throws.
     */
    public static synchronized void insertFriend(FriendDB friend, Context context){
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        operations.add(ContentProviderOperation.newInsert(FriendsContract.Entry.CONTENT_URI)
                .withValue(FriendsContract.Entry.COLUMN_NAME_GUID, friend.getGUID())
                .withValue(FriendsContract.Entry.COLUMN_NAME_JID, friend.getJID()
                        .getLocalpartOrNull().toString().toLowerCase() + "@" + friend.getJID().getDomain().toString().toLowerCase())
                .withValue(FriendsContract.Entry.COLUMN_NAME_DATE, friend.getDate())
                .withValue(FriendsContract.Entry.COLUMN_NAME_FULLNAME, friend.getFullName())
                .withValue(FriendsContract.Entry.COLUMN_NAME_IMAGE, friend.getImage())
                .withValue(Entry.COLUMN_NAME_ISGROUP,friend.getIsGroup())
                .withValue(FriendsContract.Entry.COLUMN_NAME_PASSWORD, friend.getPassword())
                .withValue(FriendsContract.Entry.COLUMN_NAME_BLOCK_STATUS, getIsBlocked(context, friend.getGUID()))
                .withValue(Entry.COLUMN_NAME_STATUS,friend.getFriendStatus())
                .withValue(Entry.COLUMN_NAME_IS_MUTED,friend.getIsMuted())
                .build());

        ContentResolver resolver = context.getContentResolver();
        try {
            // Failures of applyBatch are only printed, and the notify still follows.
            resolver.applyBatch(XmppService.PackageName, operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }

        resolver.notifyChange(
                FriendsContract.Entry.CONTENT_URI, // URI where data was modified
                null,                           // No local observer
                false);

    }

    /**
     * Writes each friend in the list as blocked, forcing BLOCK_STATUS to 1 whatever the object
     * reports. All rows go in one batch, so an empty list gives an empty batch that is still
     * applied and notified.
     */
    public static synchronized void insertBlocked(ArrayList<? extends FriendDB> blockedList, Context context){
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        for(FriendDB friend: blockedList ) {
            operations.add(ContentProviderOperation.newInsert(FriendsContract.Entry.CONTENT_URI)
                    .withValue(Entry.COLUMN_NAME_GUID, friend.getGUID())
                    .withValue(Entry.COLUMN_NAME_JID, friend.getJID()
                            .getLocalpartOrNull().toString().toLowerCase() + "@" + friend.getJID().getDomain().toString().toLowerCase())
                    .withValue(Entry.COLUMN_NAME_DATE, friend.getDate())
                    .withValue(Entry.COLUMN_NAME_FULLNAME, friend.getFullName())
                    .withValue(Entry.COLUMN_NAME_IMAGE, friend.getImage())
                    .withValue(Entry.COLUMN_NAME_ISGROUP,friend.getIsGroup())
                    .withValue(Entry.COLUMN_NAME_PASSWORD, friend.getPassword())
                    .withValue(Entry.COLUMN_NAME_BLOCK_STATUS, 1)
                    .withValue(Entry.COLUMN_NAME_STATUS,friend.getFriendStatus())
                    .withValue(Entry.COLUMN_NAME_IS_MUTED,friend.getIsMuted())
                    .build());
        }

        ContentResolver resolver = context.getContentResolver();
        try {
            resolver.applyBatch(XmppService.PackageName, operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        resolver.notifyChange(
                FriendsContract.Entry.CONTENT_URI, // URI where data was modified
                null,                           // No local observer
                false);

    }

    /**
     * Batch overload for a whole friend list; being static synchronized, it shares the
     * FriendsContract class lock with the other two inserts. Its rows carry no BLOCK_STATUS value,
     * so unlike the single-friend version it neither looks up nor keeps the stored blocked flag.
     */
    public static synchronized void insertFriend(ArrayList<? extends FriendDB> friendsList, Context context) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        for (FriendDB friend : friendsList) {


            operations.add(ContentProviderOperation.newInsert(FriendsContract.Entry.CONTENT_URI)
                    .withValue(Entry.COLUMN_NAME_GUID, friend.getGUID())
                    .withValue(Entry.COLUMN_NAME_JID, friend.getJID()
                            .getLocalpartOrNull().toString().toLowerCase() + "@" + friend.getJID().getDomain().toString().toLowerCase())
                    .withValue(Entry.COLUMN_NAME_DATE, friend.getDate())
                    .withValue(Entry.COLUMN_NAME_FULLNAME, friend.getFullName())
                    .withValue(Entry.COLUMN_NAME_IMAGE, friend.getImage())
                    .withValue(Entry.COLUMN_NAME_ISGROUP,friend.getIsGroup())
                    .withValue(Entry.COLUMN_NAME_PASSWORD, friend.getPassword())
                    .withValue(Entry.COLUMN_NAME_STATUS,friend.getFriendStatus())
                    .withValue(Entry.COLUMN_NAME_IS_MUTED,friend.getIsMuted())
                    .build());
        }


        ContentResolver resolver = context.getContentResolver();
        try {
            resolver.applyBatch(XmppService.PackageName, operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        resolver.notifyChange(
                FriendsContract.Entry.CONTENT_URI, // URI where data was modified
                null,                           // No local observer
                false);
    }

    /**
     * A null selection removes every friend row.
     */
    public static void clearData(Context context){
        context.getContentResolver().delete(FriendsContract.Entry.CONTENT_URI,null,null);
    }

    /**
     * Sets BLOCK_STATUS to 1 or 0 on every row with this GUID; this is the flag getIsBlocked reads
     * and the single-friend insertFriend carries over.
     */
    public static void setBlockedStatus(Context context, String GUID, boolean isBlocked){
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Entry.COLUMN_NAME_BLOCK_STATUS, (isBlocked ? 1 : 0));
        resolver.update(Entry.CONTENT_URI,
                values,
                Entry.COLUMN_NAME_GUID + " = ?", new String[]{String.valueOf(GUID)});
        resolver.notifyChange(
                FriendsContract.Entry.CONTENT_URI, // URI where data was modified
                null,                           // No local observer
                false);
    }

    /**
     * Stores the mute flag as 1 when isChecked is true and 0 otherwise, on rows matching GUID;
     * getIsMuted reads it back.
     */
    public static void setIsMutedStatus(Context context, String GUID, boolean isChecked) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Entry.COLUMN_NAME_IS_MUTED, (isChecked ? 1 : 0));
        resolver.update(Entry.CONTENT_URI,
                values,
                Entry.COLUMN_NAME_GUID + " = ?", new String[]{String.valueOf(GUID)});
        resolver.notifyChange(
                FriendsContract.Entry.CONTENT_URI, // URI where data was modified
                null,                           // No local observer
                false);
    }

    /**
     * Reads the first row with this GUID and returns true only when IS_MUTED equals 1; with no
     * matching row it returns false. The query result is used without a null check.
     */
    public static boolean getIsMuted(Context context, String GUID){
        boolean isMuted = false;
        Cursor cursor = context.getContentResolver()
                .query(Entry.CONTENT_URI,
                        null, Entry.COLUMN_NAME_GUID + " = ?", new String[]{String.valueOf(GUID)}, null);

        if (cursor.moveToFirst()){
            isMuted = cursor.getInt(cursor.getColumnIndex(Entry.COLUMN_NAME_IS_MUTED)) == 1;
        }

        cursor.close();

        return isMuted;
    }

    /**
     * Same lookup as getIsMuted, but for BLOCK_STATUS; insertFriend calls it before writing so
     * that an existing block survives a re-insert.
     */
    public static boolean getIsBlocked(Context context, String GUID){
        boolean isBlocked = false;
        Cursor cursor = context.getContentResolver()
                .query(Entry.CONTENT_URI,
                        null, Entry.COLUMN_NAME_GUID + " = ?", new String[]{String.valueOf(GUID)}, null);

        if (cursor.moveToFirst()){
            isBlocked = cursor.getInt(cursor.getColumnIndex(Entry.COLUMN_NAME_BLOCK_STATUS)) == 1;
        }

        cursor.close();

        return isBlocked;
    }

    /**
     * Deletes by GUID alone, so a matching row is removed whether or not ISGROUP marks it as a
     * group.
     */
    public static void removeGroup(Context context, String GUID) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(Entry.CONTENT_URI,
                Entry.COLUMN_NAME_GUID + " = ?", new String[]{String.valueOf(GUID)});
        resolver.notifyChange(
                FriendsContract.Entry.CONTENT_URI, // URI where data was modified
                null,                           // No local observer
                false);
    }

    /**
     * Values the insert methods copy into a friend row. getJID is normalized to a lowercased bare
     * JID, and the blocked column comes from the stored row or is fixed at 1 rather than from this
     * object.
     */
    public interface FriendDB {
        Jid getJID();
        String getGUID();
        String getImage();
        int getIsGroup();
        String getFriendStatus();
        Integer getIsMuted();
        String getPassword();
        int getIsBlocked();
        String getFullName();
        String getDate();

    }
}
