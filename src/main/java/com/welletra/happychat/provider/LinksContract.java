/*
 * Stores link preview data (title, description, link, site name, image link) in the content
 * provider at the links path, under the same authority as the chat and friend tables. insertLink
 * writes one preview as a single-operation batch and notifies observers of the links URI. The two
 * clear methods delete every link row.
 */
package com.welletra.happychat.provider;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.BaseColumns;

import com.welletra.happychat.media.linkPreview.LinkUtil;
import com.welletra.happychat.xmpp.XmppService;

import java.util.ArrayList;

public class LinksContract {
    private LinksContract() {
    }
    public static final String PATH_ENTRIES = "links";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + XmppService.PackageName);

    public static class Entry implements BaseColumns{
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_ENTRIES).build();
        public static final String TABLE_NAME = "Link";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_DESCRIPTION = "description";
        public static final String COLUMN_NAME_IMAGE_LINK = "imageLink";
        public static final String COLUMN_NAME_SITE_NAME = "siteName";
        public static final String COLUMN_NAME_LINK = "link";

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.chat.links";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.chat.link";
    }

    /**
     * The static synchronized lock serializes inserts from different threads. Values are taken
     * from the LinkPreview getters as they are, with no normalization or lookup, so inserting the
     * same link twice sends two insert operations.
     */
    public static synchronized void insertLink(LinkUtil.LinkPreview link, Context context){
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newInsert(LinksContract.Entry.CONTENT_URI)
                .withValue(LinksContract.Entry.COLUMN_NAME_TITLE,link.getTitle())
                .withValue(LinksContract.Entry.COLUMN_NAME_DESCRIPTION,link.getDescription())
                .withValue(LinksContract.Entry.COLUMN_NAME_LINK,link.getLink())
                .withValue(LinksContract.Entry.COLUMN_NAME_SITE_NAME,link.getSiteName())
                .withValue(LinksContract.Entry.COLUMN_NAME_IMAGE_LINK,link.getImageLink())
                .build());

        ContentResolver resolver = context.getContentResolver();
        try {
            // A failed batch is only printed, and the notify below still runs.
            resolver.applyBatch(XmppService.PackageName, operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        resolver.notifyChange(
                LinksContract.Entry.CONTENT_URI, // URI where data was modified
                null,                           // No local observer
                false);
    }

    /**
     * Both clearData and clearLinks delete every row under the links URI with a null selection.
     */
    public static void clearData(Context context){
        context.getContentResolver().delete(LinksContract.Entry.CONTENT_URI,null,null);
    }

    public static void clearLinks(Context context) {
        context.getContentResolver().delete(LinksContract.Entry.CONTENT_URI, null, null);
    }
}
