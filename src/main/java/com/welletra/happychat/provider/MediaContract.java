/*
 * Maps Medium objects onto rows of the media table through the content resolver, with column names
 * and URIs held in Entry. saveMedium updates a row by idMedia and inserts only when no row
 * matched. The single-purpose setters change columns of an existing row through update, which also
 * calls notifyChange on ChatContract's URI. getMediaObject does the reverse mapping from a cursor
 * row. putIfSet keeps null or empty device paths from overwriting stored ones.
 */
package com.welletra.happychat.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.welletra.happychat.models.Medium;
import com.welletra.happychat.xmpp.XmppService;

/**
 * Static helpers for the media table (one row per attachment, keyed by idMedia). uploadState: 0
 * compressing, 1 waiting for upload or download, 2 uploading or downloading, 3 done. Every change
 * also notifies the chat URI, which is the one the chat page observes.
 */
public class MediaContract {
    /**
     * Holds only static members, so no instance is ever created.
     */
    private MediaContract() {
    }

    public static final String PATH_ENTRIES = "Media";
    /**
     * The authority is XmppService.PackageName, so the content provider has to be registered under
     * that same authority for these URIs to resolve.
     */
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + XmppService.PackageName);

    public static class Entry implements BaseColumns {
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_ENTRIES).build();
        public static final String TABLE_NAME = "mediaTable";
        public static final String COLUMN_NAME_CHAT_ID = "chatID";
        public static final String COLUMN_NAME_ID = "idMedia";
        public static final String COLUMN_NAME_FILE_NAME = "fileName";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_URL = "url";
        public static final String COLUMN_NAME_THUMB_URL = "thumbUrl";
        public static final String COLUMN_NAME_FILE_SIZE = "fileSize";
        public static final String COLUMN_NAME_LENGTH = "length";
        public static final String COLUMN_NAME_TIMESTAMP = "timeStamp";
        public static final String COLUMN_NAME_LOCAL_URL = "localUrl";
        public static final String COLUMN_NAME_UPLOAD_STATE = "uploadState";
        public static final String COLUMN_NAME_COMPRESSED_LINK = "compressedLink";
        public static final String COLUMN_NAME_ID_DOWNLOADER = "idDownloader";
        public static final String COLUMN_NAME_JID = "jid";
        public static final String COLUMN_NAME_LOCAL_THUMB_URL = "localThumbUrl";
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.chat.medias";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.chat.media";
    }

    /**
     * Writes a medium of the chat row chatID. An existing row keeps its state, and its device paths
     * unless new ones are given; a new row starts at initialState.
     */
    public static synchronized void saveMedium(Context context, Medium medium, String chatID, String jid, int initialState) {
        // Being static synchronized makes the update-then-insert below atomic against other
        // saveMedium calls in this process. Two saves of one id therefore cannot both find no row
        // and both insert.
        ContentValues values = new ContentValues();
        values.put(Entry.COLUMN_NAME_CHAT_ID, chatID);
        values.put(Entry.COLUMN_NAME_ID, medium.getId());
        values.put(Entry.COLUMN_NAME_FILE_NAME, medium.getFileName());
        values.put(Entry.COLUMN_NAME_TYPE, medium.getType());
        values.put(Entry.COLUMN_NAME_URL, medium.getUrl());
        values.put(Entry.COLUMN_NAME_THUMB_URL, medium.getThumbUrl());
        values.put(Entry.COLUMN_NAME_FILE_SIZE, medium.getFileSize());
        values.put(Entry.COLUMN_NAME_LENGTH, medium.getLength());
        values.put(Entry.COLUMN_NAME_TIMESTAMP, medium.getTimeStamp());
        values.put(Entry.COLUMN_NAME_JID, jid);
        // Device paths are added only when non-empty. Saving a medium whose paths are null or
        // empty therefore keeps the paths already recorded in the row.
        putIfSet(values, Entry.COLUMN_NAME_LOCAL_URL, medium.getLocalPath());
        putIfSet(values, Entry.COLUMN_NAME_LOCAL_THUMB_URL, medium.getlocalthumbUrl());
        putIfSet(values, Entry.COLUMN_NAME_COMPRESSED_LINK, medium.getCompressedLink());
        ContentResolver resolver = context.getContentResolver();
        // The update matches on idMedia alone, not on chatID. A result of 0 means no row exists,
        // so the row is inserted instead.
        if (resolver.update(Entry.CONTENT_URI, values, Entry.COLUMN_NAME_ID + " = ?", new String[]{medium.getId()}) == 0) {
            // uploadState is added only after the update has missed, so saving never resets the
            // state of an existing row.
            values.put(Entry.COLUMN_NAME_UPLOAD_STATE, initialState);
            resolver.insert(Entry.CONTENT_URI, values);
        }
    }

    /**
     * Records the file to upload (and the thumbnail, when given) and marks the medium ready for
     * upload.
     */
    public static void setMediaCompressed(Context context, String idMedia, String compressedPath, String thumbPath) {
        ContentValues values = new ContentValues();
        values.put(Entry.COLUMN_NAME_COMPRESSED_LINK, compressedPath);
        // A non-empty thumbnail path is written to both thumbUrl and localThumbUrl; otherwise both
        // columns keep their stored values.
        if (thumbPath != null && !thumbPath.isEmpty()) {
            values.put(Entry.COLUMN_NAME_THUMB_URL, thumbPath);
            values.put(Entry.COLUMN_NAME_LOCAL_THUMB_URL, thumbPath);
        }
        values.put(Entry.COLUMN_NAME_UPLOAD_STATE, 1);
        update(context, idMedia, values);
    }

    /**
     * An empty or null localUrl leaves the stored local path as it is.
     */
    public static void updateMediaStatusAndLocalUrl(Context context, String idMedia, int uploadState, String localUrl) {
        ContentValues values = new ContentValues();
        values.put(Entry.COLUMN_NAME_UPLOAD_STATE, uploadState);
        putIfSet(values, Entry.COLUMN_NAME_LOCAL_URL, localUrl);
        update(context, idMedia, values);
    }

    public static void updateIDdownloader(Context context, String idMedia, String idDownloader) {
        ContentValues values = new ContentValues();
        values.put(Entry.COLUMN_NAME_ID_DOWNLOADER, idDownloader);
        // A null idDownloader is stored as NULL, clearing the column.
        update(context, idMedia, values);
    }

    /**
     * Reads the media row at the cursor's current position.
     */
    public static Medium getMediaObject(Cursor cursor) {
        Medium medium = new Medium();
        // getColumnIndex returns -1 for a column missing from the cursor's projection, and the
        // getters cannot read that index. The cursor therefore has to include all eleven columns
        // read here.
        medium.setId(cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_ID)));
        medium.setFileName(cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_FILE_NAME)));
        medium.setType(cursor.getInt(cursor.getColumnIndex(Entry.COLUMN_NAME_TYPE)));
        medium.setUrl(cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_URL)));
        medium.setThumbUrl(cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_THUMB_URL)));
        medium.setFileSize(cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_FILE_SIZE)));
        medium.setLength(cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_LENGTH)));
        medium.setTimeStamp(cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_TIMESTAMP)));
        // The localUrl column maps back to the medium's localPath.
        medium.setLocalPath(cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_LOCAL_URL)));
        medium.setlocalthumbUrl(cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_LOCAL_THUMB_URL)));
        medium.setCompressedLink(cursor.getString(cursor.getColumnIndex(Entry.COLUMN_NAME_COMPRESSED_LINK)));
        return medium;
    }

    private static void putIfSet(ContentValues values, String column, String value) {
        // Null and "" are both skipped, so the column is absent from values. An update then leaves
        // it unchanged, and an insert leaves it unset.
        if (value != null && !value.isEmpty())
            values.put(column, value);
    }

    private static void update(Context context, String idMedia, ContentValues values) {
        // A missing row is not created here; the update simply affects 0 rows.
        context.getContentResolver().update(Entry.CONTENT_URI, values, Entry.COLUMN_NAME_ID + " = ?", new String[]{idMedia});
        // Notifies the chat URI rather than the media URI, so observers of chats refresh after a
        // media change. Passing false means no network sync is requested.
        context.getContentResolver().notifyChange(ChatContract.Entry.CONTENT_URI, null, false);
    }
}
