/*
 * Exposes four SQLite tables (chats, media, links and friends) through Android's content-provider
 * interface, backed by the nested MyDatabase helper. The static UriMatcher sorts each request URI
 * into a collection route or a single-row route, and the route picks the table. A SelectionBuilder
 * then holds the table and the where clauses, and runs the query, delete or update against the
 * helper's database. Single-row routes take the row key from the last path segment and add it as
 * an _id clause. Queries register the request URI on the returned cursor, and each successful
 * insert, delete or update notifies observers of that URI so those cursors can reload.
 */
package com.welletra.happychat.provider;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.welletra.happychat.xmpp.XmppService;

public class MyContentProvider extends ContentProvider {
    /**
     * Stays null until onCreate runs. The helper opens the database file lazily, on the first
     * getReadableDatabase or getWritableDatabase call in the methods below.
     */
    MyDatabase mDatabaseHelper;

    // used for the UriMatcher
    public static final int ROUTE_ENTRIES = 1;
    public static final int ROUTE_ENTRIES_ID = 2;
    public static final int ROUTE_MEDIA = 3;
    public static final int ROUTE_MEDIA_ID = 4;
    public static final int ROUTE_LINK = 5;
    public static final int ROUTE_LINK_ID = 6;
    public static final int ROUTE_FRIENDS = 7;
    public static final int ROUTE_FRIENDS_ID = 8;

    /*
     * The authority is the symbolic name for the provider class
     */
    public static final String CONTENT_AUTHORITY = XmppService.PackageName;
    /**
     * Same string as CONTENT_AUTHORITY. Every pattern is registered under it, so a URI with any
     * other authority gets NO_MATCH.
     */
    public static final String AUTHORITY = CONTENT_AUTHORITY;

    /**
     * A URI that fits no pattern makes match() return NO_MATCH (-1), and each switch below sends
     * that to its default branch, which throws UnsupportedOperationException.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    static {
        // Odd route codes are whole tables and even codes are single rows. The "*" wildcard takes
        // exactly one segment of any text: "friends/5" gives ROUTE_FRIENDS_ID with key "5", while
        // "friends/5/x" matches nothing. Segments are compared exactly, so "media" in lowercase
        // does not reach the "Media" routes.
        sUriMatcher.addURI(AUTHORITY, "friends", ROUTE_FRIENDS);
        sUriMatcher.addURI(AUTHORITY, "friends/*", ROUTE_FRIENDS_ID);
        sUriMatcher.addURI(AUTHORITY, "Media", ROUTE_MEDIA);
        sUriMatcher.addURI(AUTHORITY, "Media/*",ROUTE_MEDIA_ID);
        sUriMatcher.addURI(AUTHORITY, "chats", ROUTE_ENTRIES);
        sUriMatcher.addURI(AUTHORITY, "chats/*", ROUTE_ENTRIES_ID);
        sUriMatcher.addURI(AUTHORITY, "links", ROUTE_LINK);
        sUriMatcher.addURI(AUTHORITY, "links/*", ROUTE_LINK_ID);
    }

    /**
     * Determine the authority to use when accessing this content provider.
     *
     * This value will match the <code>android:authorities</code> attribute
     * declared for this provider in the AndroidManifest.
     *
     * @param context
     *            calling context which can be used to obtain various system
     *            service providers.
     * @return authority string used for database access.
     * @throws android.content.pm.PackageManager.NameNotFoundException
     */
    private static String getAuthority(Context context)
            throws PackageManager.NameNotFoundException {

        // Looks up this class as a provider component of the context's package and returns the
        // authority the package manager holds for it. The lookup throws NameNotFoundException if
        // no such provider is registered.
        ComponentName provider = new ComponentName(context,
                MyContentProvider.class.getName());
        return context.getPackageManager().getProviderInfo(provider, 0).authority;

    }

    @Override
    public boolean onCreate() {
        // Constructing the helper does not open the database, so this stays cheap. Returning true
        // reports that the provider loaded.
        mDatabaseHelper = new MyDatabase(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String type;
        // Collection routes answer with a "vnd.android.cursor.dir" type and single-row routes with
        // a "vnd.android.cursor.item" type.
        switch (sUriMatcher.match(uri)) {
            case ROUTE_ENTRIES:
                type = "vnd.android.cursor.dir/vnd.chat.entries";
                break;
            case ROUTE_ENTRIES_ID:
                type = "vnd.android.cursor.item/vnd.chat.entrie";
                break;
            case ROUTE_MEDIA:
                type = "vnd.android.cursor.dir/vnd.chat.medias";
                break;
            case ROUTE_MEDIA_ID:
                type = "vnd.android.cursor.item/vnd.chat.media";
                break;
            case ROUTE_LINK:
                type = "vnd.android.cursor.dir/vnd.chat.links";
                break;
            case ROUTE_LINK_ID:
                type = "vnd.android.cursor.item/vnd.chat.link";
                break;
            case ROUTE_FRIENDS:
                type = "vnd.android.cursor.dir/vnd.chat.friends";
                break;
            case ROUTE_FRIENDS_ID:
                type = "vnd.android.cursor.item/vnd.chat.friend";
                break;
            default:
                // An unmatched URI throws rather than returning null.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        return type;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // The first open may run MyDatabase.onCreate or onUpgrade, depending on the stored schema
        // version.
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        SelectionBuilder builder = new SelectionBuilder(); // uses for WHERE

        int uriMatch = sUriMatcher.match(uri);
        Context context = getContext();
        switch (uriMatch) {
            // There is no break here on purpose: the single-row route adds its _id clause and then
            // falls into the collection case, which sets the table, adds the caller's selection
            // and runs the query.
            case ROUTE_ENTRIES_ID:
                builder.where("_id=?",
                uri.getLastPathSegment());
            case ROUTE_ENTRIES:
                builder.table(MyDatabase.TABLE_CHAT)
                        .where(selection, selectionArgs);
                // Runs with every clause gathered so far. For "chats/9" that is the "_id=?" clause
                // with "9", plus any caller selection.
                Cursor c = builder.query(db, projection,
                        sortOrder);
                // The cursor watches this URI, so a later notifyChange on it from insert, delete
                // or update marks the cursor's data as changed.
                c.setNotificationUri(context.getContentResolver(), uri);
                return c;
            case ROUTE_MEDIA:
            case ROUTE_MEDIA_ID:
                // Reaches the same result as the fall-through used for the other tables, using one
                // shared case and an explicit route check.
                if (uriMatch == ROUTE_MEDIA_ID)
                    builder.where("_id=?", uri.getLastPathSegment());
                builder.table(MyDatabase.TABLE_MEDIA)
                        .where(selection, selectionArgs);
                Cursor cm = builder.query(db, projection,
                        sortOrder);
                cm.setNotificationUri(context.getContentResolver(), uri);
                return cm;
            // Falls through into ROUTE_LINK after adding the _id clause.
            case ROUTE_LINK_ID:
                builder.where("_id=?", uri.getLastPathSegment());
            case ROUTE_LINK:
                builder.table(MyDatabase.TABLE_LINK)
                        .where(selection, selectionArgs);
                Cursor cl = builder.query(db, projection, sortOrder);
                cl.setNotificationUri(context.getContentResolver(), uri);
                return cl;
            // Falls through into ROUTE_FRIENDS after adding the _id clause.
            case ROUTE_FRIENDS_ID:
                builder.where("_id=?", uri.getLastPathSegment());
            case ROUTE_FRIENDS:
                builder.table(MyDatabase.TABLE_FRIENDS)
                        .where(selection, selectionArgs);
                Cursor cf = builder.query(db, projection, sortOrder);
                cf.setNotificationUri(context.getContentResolver(), uri);
                return cf;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert, delete and update all use the writable database. Opening it may create or
        // upgrade the schema.
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        long id;
        Uri _uri;
        switch (sUriMatcher.match(uri)) {
            case ROUTE_ENTRIES:
                // insertOrThrow raises SQLException on failure instead of returning -1, so _uri is
                // set only for a stored row. Because of the table's UNIQUE ... ON CONFLICT REPLACE
                // rule, a duplicate key replaces the old row instead of failing.
                id = db.insertOrThrow(MyDatabase.TABLE_CHAT, null, values);
                // The new row's URI is the contract's content URI plus "/" and the generated id.
                // An id of 42 gives the content URI followed by "/42".
                _uri = Uri.parse(ChatContract.Entry.CONTENT_URI + "/" + id);
                break;
            case ROUTE_ENTRIES_ID:
                // Single-row routes refuse inserts, because the database assigns _id.
                throw new UnsupportedOperationException(
                        "Insert not supported on URI: " + uri);
            case ROUTE_MEDIA:
                id = db.insertOrThrow(MyDatabase.TABLE_MEDIA,
                        null, values);
                _uri = Uri.parse(MediaContract.Entry.CONTENT_URI
                        + "/" + id);
                break;
            case ROUTE_MEDIA_ID:
                throw new UnsupportedOperationException(
                        "Insert not supported on URI: " + uri);
            case ROUTE_LINK:
                id = db.insertOrThrow(MyDatabase.TABLE_LINK, null, values);
                _uri = Uri.parse(LinksContract.Entry.CONTENT_URI + "/" + id);
                break;
            case ROUTE_LINK_ID:
                throw new UnsupportedOperationException(
                        "Insert not supported on URI: " + uri);
            case ROUTE_FRIENDS:
                id = db.insertOrThrow(MyDatabase.TABLE_FRIENDS, null, values);
                _uri = Uri.parse(FriendsContract.Entry.CONTENT_URI + "/" + id);
                break;
            case ROUTE_FRIENDS_ID:
                throw new UnsupportedOperationException(
                        "Insert not supported on URI: " + uri);
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Notify registered ContentObservers of the change.
        Context ctx = getContext();
        // Reached only after a successful insert. It notifies observers of the collection URI that
        // was passed in, and the false argument asks for no network sync.
        ctx.getContentResolver().notifyChange(uri, null, false);
        return _uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SelectionBuilder builder = new SelectionBuilder();
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        int count;
        switch (sUriMatcher.match(uri)) {
            // Without an id segment, only the caller's selection limits the rows, and a null
            // selection leaves the scope to the builder.
            case ROUTE_ENTRIES:
                count = builder.table(MyDatabase.TABLE_CHAT)
                        .where(selection, selectionArgs).delete(db);
                break;
            case ROUTE_ENTRIES_ID:
                // For "chats/7" with selection "isMe=?", the builder gets both "_id=?" bound to
                // "7" and the caller's clause, so only row 7 can be removed, and only if it also
                // fits the selection.
                String id = uri.getLastPathSegment();
                count = builder.table(MyDatabase.TABLE_CHAT)
                        .where("_id=?", id)
                        .where(selection, selectionArgs).delete(db);
                break;
            case ROUTE_MEDIA:
                count = builder.table(MyDatabase.TABLE_MEDIA)
                        .where(selection, selectionArgs).delete(db);
                break;
            case ROUTE_MEDIA_ID:
                String idm = uri.getLastPathSegment();
                count = builder.table(MyDatabase.TABLE_MEDIA)
                        .where("_id=?", idm)
                        .where(selection, selectionArgs).delete(db);
                break;
            case ROUTE_LINK:
                count = builder.table(MyDatabase.TABLE_LINK)
                        .where(selection, selectionArgs).delete(db);
                break;
            case ROUTE_LINK_ID:
                String idl = uri.getLastPathSegment();
                count = builder.table(MyDatabase.TABLE_LINK)
                        .where("_id=?", idl)
                        .where(selection, selectionArgs).delete(db);
                break;
            case ROUTE_FRIENDS:
                count = builder.table(MyDatabase.TABLE_FRIENDS)
                        .where(selection, selectionArgs).delete(db);
                break;
            case ROUTE_FRIENDS_ID:
                String idf = uri.getLastPathSegment();
                count = builder.table(MyDatabase.TABLE_FRIENDS)
                        .where("_id=?", idf)
                        .where(selection, selectionArgs).delete(db);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Notify registered ContentObservers of the change.
        Context ctx = getContext();
        // Fires even when count is 0, because it does not check whether any row was deleted.
        ctx.getContentResolver().notifyChange(uri, null, false);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        SelectionBuilder builder = new SelectionBuilder();
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        // Every matched route assigns count and the default throws, so the initial 0 is never
        // returned as-is.
        int count = 0;
        switch (sUriMatcher.match(uri)) {
            case ROUTE_ENTRIES:
                count = builder.table(MyDatabase.TABLE_CHAT)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;
            // The _id clause comes first and the caller's selection is added after it, in the same
            // way as the single-row delete.
            case ROUTE_ENTRIES_ID:
                String id = uri.getLastPathSegment();
                count = builder.table(MyDatabase.TABLE_CHAT)
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;
            case ROUTE_MEDIA:
                count = builder.table(MyDatabase.TABLE_MEDIA)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;
            case ROUTE_MEDIA_ID:
                String idm = uri.getLastPathSegment();
                count = builder.table(MyDatabase.TABLE_MEDIA)
                        .where("_id=?", idm)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;
            case ROUTE_LINK:
                count = builder.table(MyDatabase.TABLE_LINK)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;
            case ROUTE_LINK_ID:
                String idl = uri.getLastPathSegment();
                count = builder.table(MyDatabase.TABLE_LINK)
                        .where("_id=?", idl)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;
            case ROUTE_FRIENDS:
                count = builder.table(MyDatabase.TABLE_FRIENDS)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;
            case ROUTE_FRIENDS_ID:
                String idf = uri.getLastPathSegment();
                count = builder.table(MyDatabase.TABLE_FRIENDS)
                        .where("_id=?", idf)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Notify registered ContentObservers of the change.

        Context ctx = getContext();
        // As with delete, observers are told of the change whether or not any rows were updated.
        ctx.getContentResolver().notifyChange(uri, null, false);
        return count;
    }

    /**
     * SQLiteOpenHelper subclass that owns the schema for the four tables the provider serves. Its
     * version number decides whether the tables are kept or rebuilt when the database is opened.
     */
    public static class MyDatabase extends SQLiteOpenHelper{

        /**
         * A stored version different from this value makes the helper call onUpgrade or
         * onDowngrade on open. Both of those drop and recreate every table.
         */
        public static final int DATABASE_VERSION = 11;
        public static final String DATABASE_NAME = "APPS2UCHAT.db";

        /**
         * Fragments joined into the CREATE TABLE statements below. Each type string begins with a
         * space so that it can follow a column name directly.
         */
        private static final String COMMA_SEP = ",";
        private static final String TYPE_TEXT = " TEXT";
        private static final String TYPE_INTEGER = " INTEGER";

        /**
         * Table names used both in the schema statements and in the provider's route cases.
         */
        private static final String TABLE_CHAT="Chat";
        private static final String TABLE_MEDIA="mediaTable";
        private static final String TABLE_LINK="Link";
        private static final String TABLE_FRIENDS="FRIENDS";

        /**
         * UNIQUE(idChat, JID) with ON CONFLICT REPLACE means inserting a row whose idChat and JID
         * both equal those of a stored row deletes the stored row and keeps the new one. Since the
         * insert supplies no _id, the replacement gets a fresh _id, and the URI returned by insert
         * carries that new id.
         */
        private static final String SQL_CREATE_CHAT = "CREATE TABLE Chat (" +
                "_id" + " INTEGER PRIMARY KEY," +
                "idChat" + TYPE_TEXT + COMMA_SEP +
                "message" + TYPE_TEXT + COMMA_SEP +
                "type" + TYPE_INTEGER + COMMA_SEP +
                "status" + TYPE_TEXT + COMMA_SEP +
                "isMe" + TYPE_INTEGER + COMMA_SEP +
                "JID" + TYPE_TEXT + COMMA_SEP +
                "creationDate" + TYPE_TEXT +COMMA_SEP +
                "msgIsRead" + TYPE_TEXT +COMMA_SEP +
                "myJid" + TYPE_TEXT +COMMA_SEP +
                "NICKNAME" + TYPE_TEXT +COMMA_SEP +
                "COLOR" + TYPE_TEXT +
                ", UNIQUE(" + "idChat" + COMMA_SEP +
                "JID" + ") ON CONFLICT REPLACE"+
                ");";

        /**
         * Media rows are unique by idMedia alone, so a second insert with the same idMedia
         * replaces the first whatever its chatID.
         */
        private static final String SQL_CREATE_MEDIA = "CREATE TABLE mediaTable (" +
                "_id" + " INTEGER PRIMARY KEY," +
                "chatID" + TYPE_TEXT + COMMA_SEP +
                "idMedia" + TYPE_TEXT + COMMA_SEP +
                "fileName" + TYPE_TEXT + COMMA_SEP +
                "type" + TYPE_INTEGER + COMMA_SEP +
                "url" + TYPE_TEXT + COMMA_SEP +
                "thumbUrl" + TYPE_TEXT +COMMA_SEP +
                "fileSize" + TYPE_TEXT +COMMA_SEP +
                "length" + TYPE_TEXT +COMMA_SEP +
                "timeStamp" + TYPE_TEXT +COMMA_SEP +
                "localUrl" + TYPE_TEXT +COMMA_SEP +
                "uploadState" + TYPE_INTEGER +COMMA_SEP +
                "compressedLink" + TYPE_TEXT +COMMA_SEP +
                "idDownloader" + TYPE_TEXT +COMMA_SEP +
                "jid" + TYPE_TEXT +COMMA_SEP +
                "localThumbUrl" + TYPE_TEXT +
                ", UNIQUE(" + "idMedia" + ") ON CONFLICT REPLACE"+
                ");";
        /**
         * Link previews are unique by the link text, so fetching the same link again overwrites
         * its title, description, siteName and imageLink.
         */
        private static final String SQL_CREATE_LINKS="CREATE TABLE Link (" +
                "_id" + " INTEGER PRIMARY KEY," +
                "title" + TYPE_TEXT +COMMA_SEP +
                "description" + TYPE_TEXT +COMMA_SEP +
                "link" + TYPE_TEXT +COMMA_SEP +
                "siteName" + TYPE_TEXT +COMMA_SEP +
                "imageLink" + TYPE_TEXT +
                ", UNIQUE(" + "link" + ") ON CONFLICT REPLACE"+
                ");";
        /**
         * Friends are unique by GUID, so re-inserting a contact with a known GUID replaces the
         * whole row, including every column the new values leave out.
         */
        private static final String SQL_CREATE_FRIENDS="CREATE TABLE FRIENDS (" +
                "_id" + " INTEGER PRIMARY KEY," +
                "GUID" + TYPE_TEXT +COMMA_SEP +
                "JID" + TYPE_TEXT +COMMA_SEP +
                "DATE" + TYPE_TEXT +COMMA_SEP +
                "FULLNAME" + TYPE_TEXT +COMMA_SEP +
                "IMAGE" + TYPE_TEXT +COMMA_SEP +
                "ISGROUP" + TYPE_INTEGER +COMMA_SEP +
                "PASSSWORD" + TYPE_TEXT +COMMA_SEP +
                "BLOCK_STATUS" + TYPE_TEXT +COMMA_SEP +
                "IS_MUTED" + TYPE_INTEGER +COMMA_SEP +
                "FRIENDS_STATUS" + TYPE_TEXT +
                ", UNIQUE(" + "GUID" + ") ON CONFLICT REPLACE"+
                ");";

        /**
         * IF EXISTS lets the drops succeed even when a table was never created, so an upgrade from
         * any earlier schema does not fail.
         */
        private static final String SQL_DELETE_CHAT = "DROP TABLE IF EXISTS "+TABLE_CHAT;
        private static final String SQL_DELETE_MEDIA = "DROP TABLE IF EXISTS "+TABLE_MEDIA;
        private static final String SQL_DELETE_LINKS = "DROP TABLE IF EXISTS "+TABLE_LINK;
        private static final String SQL_DELETE_FRIENDS = "DROP TABLE IF EXISTS "+TABLE_FRIENDS;

        public MyDatabase(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the database file has no tables yet, on the first get*Database call.
         */
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_CHAT);
            db.execSQL(SQL_CREATE_MEDIA);
            db.execSQL(SQL_CREATE_LINKS);
            db.execSQL(SQL_CREATE_FRIENDS);
        }

        /**
         * Drops all four tables and rebuilds them, whatever the old and new versions are, so every
         * stored chat, media, link and friend row is lost.
         */
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(SQL_DELETE_CHAT);
            db.execSQL(SQL_DELETE_MEDIA);
            db.execSQL(SQL_DELETE_LINKS);
            db.execSQL(SQL_DELETE_FRIENDS);
            onCreate(db);
        }

        /**
         * Applies the same drop-and-recreate as onUpgrade. This lets an older version number open
         * the file, where SQLiteOpenHelper's default onDowngrade would throw.
         */
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(SQL_DELETE_CHAT);
            db.execSQL(SQL_DELETE_MEDIA);
            db.execSQL(SQL_DELETE_LINKS);
            db.execSQL(SQL_DELETE_FRIENDS);
            onCreate(db);
        }

    }

}
