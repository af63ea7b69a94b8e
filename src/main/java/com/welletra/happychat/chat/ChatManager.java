/*
 * Builds outgoing chat messages of several kinds, stores each one locally through ChatContract,
 * and then either sends it over XMPP or passes its media file to UploadDocumentsService or
 * VideoCompressor. Each message is an XmppMessage, holding a text plus a list of Medium entries,
 * serialized with Gson into the ChatModel that gets inserted. Incoming one-to-one and group
 * stanzas are parsed here into inserted rows, delivery or read updates, and local broadcasts.
 * Every method goes through the static XmppService.context, so that context must be set before any
 * call. The XMPP work is posted through a Handler, which needs a Looper on the calling thread.
 */
package com.welletra.happychat.chat;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.util.Log;

import com.welletra.happychat.Methods;
import com.welletra.happychat.media.MediaActivity;
import com.welletra.happychat.media.uploader.UploadDocumentsService;
import com.welletra.happychat.media.videoCompresor.VideoCompressor;
import com.welletra.happychat.models.Medium;
import com.welletra.happychat.models.XmppMessage;
import com.welletra.happychat.provider.ChatContract;
import com.welletra.happychat.provider.MediaContract;
import com.welletra.happychat.record.MyMediaPlayer;
import com.welletra.happychat.xmpp.MessageListener;
import com.welletra.happychat.xmpp.XMPP;
import com.welletra.happychat.xmpp.XmppService;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.jxmpp.jid.Jid;
import org.jxmpp.stringprep.XmppStringprepException;
import org.parceler.Parcels;

/**
 * Holds no per-instance state; every method works through static singletons and content providers.
 */
public class ChatManager {

    /**
     * The connected and disconnected actions are broadcast by setXmppConnected, and
     * ACTION_XMPP_MESSAGE by both incoming-message parsers.
     */
    public static final String ACTION_XMPP_CONNECTED = "xmpp_connected";
    public static final String ACTION_XMPP_DISCONNECTED = "xmpp_disconnected";
    public static final String ACTION_XMPP_MESSAGE = "xmpp_message";
    public static final String ACTION_ALREADY_LOGGED_IN = "alreadyLoggedIn";
    /**
     * Incoming stanza ids are tested for these numbers followed by "_", so an id such as "88_abc"
     * marks a delivery receipt and one such as "99_..." marks a read receipt.
     */
    public static final int READ_TAG = 99;
    public static final int DELIVERED_TAG = 88;
    /**
     * When non-null, an incoming one-to-one message whose sender local part equals this JID's
     * local part also raises an ACTION_XMPP_MESSAGE broadcast.
     */
    public static Jid OPEN_JID = null;

    static ChatManager chatManager;

    /**
     * Creates the instance lazily on the first call and returns the same object afterwards.
     */
    public static ChatManager getInstance() {
        if (chatManager == null)
            chatManager = new ChatManager();
        return chatManager;
    }

    /**
     * Stores a document message with one Medium of type 4 whose thumbnail fields hold path,
     * records the file as already compressed, and starts its upload; nothing is sent over XMPP
     * directly from here.
     */
    public void sendDocument(String path, String localPath, Jid to, String fileSize) {

        // The chat id and the media id are both taken from the current millisecond as decimal
        // strings, so two calls in the same millisecond produce equal ids.
        String chatID = System.currentTimeMillis() + "";

        XmppMessage xmppMessage = new XmppMessage();
        xmppMessage.setMsg("");

        ArrayList<Medium> arrayList = new ArrayList<>();
        Medium medium = new Medium();
        String idMedia = System.currentTimeMillis() + "";
        medium.setId(idMedia);
        // Takes everything after the last '/', so "/a/b/report.pdf" gives "report.pdf"; a path
        // with no '/' is kept whole because lastIndexOf returns -1.
        medium.setFileName(localPath.substring(localPath.lastIndexOf("/") + 1));
        medium.setType(4);
        medium.setUrl("");
        medium.setThumbUrl(path);
        medium.setTimeStamp(medium.getId());
        medium.setLocalPath(localPath);
        medium.setFileSize(fileSize);
        medium.setLength("");
        medium.setlocalthumbUrl(path);
        arrayList.add(medium);
        xmppMessage.setMedia(arrayList);

        // The last argument true creates the row as outgoing, matching the isMe = 1 filter that
        // sendPendingChats uses later.
        ChatModel chatModel = ChatModel.createChatModel(new Gson().toJson(xmppMessage).toString(), chatID, to, true);
        ChatContract.insertChat(chatModel, XmppService.context);

        // Registers the media row with an empty thumbnail path before the upload is started,
        // because documents skip the compression step.
        MediaContract.setMediaCompressed(XmppService.context, idMedia, localPath, "");
        UploadDocumentsService.uploadFile(XmppService.context, chatModel.getChatID(), medium.getId(), medium.getLocalPath(), Parcels.wrap(xmppMessage), to.toString(), chatModel.getDateOfCreation(), 4);
    }

    /**
     * Works like sendDocument but with type 1, the caption as message text and the image path as
     * both the local path and the local thumbnail, and without calling setMediaCompressed.
     */
    public void sendImage(String caption, String imagePath, Jid to) {
        String chatID = System.currentTimeMillis() + "";

        XmppMessage xmppMessage = new XmppMessage();
        xmppMessage.setMsg(caption);

        ArrayList<Medium> arrayList = new ArrayList<>();
        Medium medium = new Medium();
        medium.setId(System.currentTimeMillis() + "");
        medium.setType(1);
        medium.setUrl("");
        medium.setThumbUrl("");
        medium.setTimeStamp(medium.getId());
        medium.setLocalPath(imagePath);
        medium.setlocalthumbUrl(imagePath);
        arrayList.add(medium);
        xmppMessage.setMedia(arrayList);

        ChatModel chatModel = ChatModel.createChatModel(new Gson().toJson(xmppMessage).toString(), chatID, to, true);
        ChatContract.insertChat(chatModel, XmppService.context);

        UploadDocumentsService.uploadFile(XmppService.context, chatModel.getChatID(), medium.getId(), imagePath, Parcels.wrap(xmppMessage), to.toString(), chatModel.getDateOfCreation(), medium.getType());
    }

    /**
     * Copies the picked video into a new app .mp4 file, extracts a thumbnail frame, stores the
     * message with one type-2 Medium and starts the upload of the uncompressed copy.
     */
    public void sendVideo(Uri videoPath, Jid to, String caption) {
        if (videoPath == null)
            return;
        // The query is made only to read the provider's display name and size columns; the video
        // bytes are read separately through openInputStream.
        Cursor returnCursor =
                XmppService.context.getContentResolver().query(videoPath, null, null, null, null, null);

        if (returnCursor != null)
            try {
                if (returnCursor.moveToFirst()) {
                    String displayName = returnCursor.getString(
                            returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                    // Stays "Unknown" when the SIZE column is null, and that text is stored as the
                    // medium's file size.
                    String size = "Unknown";
                    if (!returnCursor.isNull(sizeIndex))
                        size = returnCursor.getString(sizeIndex);

                    File origData = null;
                    try {
                        // The content is copied into a local file first so that
                        // MediaMetadataRetriever and the uploader can work from a plain file path
                        // rather than the content Uri.
                        origData = Methods.createMediaFile(MediaActivity.folderPath, ".mp4");
                        try (InputStream inputStream = XmppService.context.getContentResolver().openInputStream(videoPath);
                             FileOutputStream fileOutputStream = new FileOutputStream(origData)) {
                            Methods.copyStream(inputStream, fileOutputStream);
                        }

                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        Bitmap bmFrame;
                        try {
                            retriever.setDataSource(origData.getPath());
                            // OPTION_NEXT_SYNC at time 0 takes the first sync frame at or after
                            // the start, which can be decoded on its own.
                            bmFrame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
                        } finally {
                            retriever.release();
                        }

                        File thumbImage = null;
                        FileOutputStream out = null;
                        try {
                            thumbImage = Methods.createMediaFile(MediaActivity.THUMB_FILE, ".jpg");
                            out = new FileOutputStream(thumbImage);
                            // Writes PNG bytes at quality 100; the quality value has no effect for
                            // PNG. A failure here is only printed, and the method still goes on to
                            // build the message.
                            bmFrame.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (out != null)
                                    out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        String id = System.currentTimeMillis() + "";

                        XmppMessage xmppMessage = new XmppMessage();
                        xmppMessage.setMsg(caption);

                        ArrayList<Medium> arrayList = new ArrayList<>();
                        Medium medium = new Medium();
                        String idMedia = System.currentTimeMillis() + "";
                        medium.setId(idMedia);
                        medium.setType(2);
                        medium.setUrl("");
                        // Both the remote and the local thumbnail fields point to the local
                        // thumbnail file at this point.
                        medium.setThumbUrl(thumbImage.getPath());
                        medium.setTimeStamp(medium.getId());
                        medium.setLocalPath(origData.getPath());
                        medium.setFileSize(size);
                        medium.setLength("");
                        medium.setlocalthumbUrl(thumbImage.getPath());
                        arrayList.add(medium);
                        xmppMessage.setMedia(arrayList);

                        ChatModel chatModel = ChatModel.createChatModel(new Gson().toJson(xmppMessage).toString(), id, to, true);
                        ChatContract.insertChat(chatModel, XmppService.context);

                        // Records the copied video and its thumbnail as already compressed before
                        // uploadFile is called, because this path sends the original without
                        // compressing it.
                        MediaContract.setMediaCompressed(XmppService.context, idMedia, origData.getPath(), thumbImage.getPath());
                        UploadDocumentsService.uploadFile(XmppService.context, chatModel.getChatID(), medium.getId(), medium.getLocalPath(), Parcels.wrap(xmppMessage), to.toString(), chatModel.getDateOfCreation(), 2);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                // Runs whether or not the copy or the thumbnail step threw, so the provider cursor
                // is always released.
                if (returnCursor != null)
                    returnCursor.close();
            }
    }

    /**
     * Copies the video locally like sendVideo, stores the message with no thumbnail and then
     * starts VideoCompressor, which gets both the copy and a second new .mp4 path used as the
     * thumbnail path. This method calls neither setMediaCompressed nor uploadFile itself.
     */
    public void compressAndSendVideo(Uri videoPath, Jid to, String caption) {
        if (videoPath == null)
            return;
        Cursor returnCursor =
                XmppService.context.getContentResolver().query(videoPath, null, null, null, null, null);

        if (returnCursor != null)
            try {
                if (returnCursor.moveToFirst()) {
                    String displayName = returnCursor.getString(
                            returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                    String size = "Unknown";
                    if (!returnCursor.isNull(sizeIndex))
                        size = returnCursor.getString(sizeIndex);

                    String id = System.currentTimeMillis() + "";

                    // Both files are created before the copy, so a failure in creation or copying
                    // jumps to the catch below and no chat row is inserted.
                    File thumbImage = Methods.createMediaFile(MediaActivity.folderPath, ".mp4");
                    File origData = Methods.createMediaFile(MediaActivity.folderPath, ".mp4");
                    try (InputStream inputStream = XmppService.context.getContentResolver().openInputStream(videoPath);
                         FileOutputStream fileOutputStream = new FileOutputStream(origData)) {
                        Methods.copyStream(inputStream, fileOutputStream);
                    }

                    String chatID = System.currentTimeMillis() + "";

                    XmppMessage xmppMessage = new XmppMessage();
                    xmppMessage.setMsg(caption);

                    ArrayList<Medium> arrayList = new ArrayList<>();
                    Medium medium = new Medium();
                    medium.setId(id);
                    medium.setType(2);
                    medium.setUrl("");
                    medium.setThumbUrl("");
                    medium.setTimeStamp(medium.getId());
                    medium.setLocalPath(origData.getPath());
                    medium.setFileSize(size);
                    medium.setLength("");
                    arrayList.add(medium);
                    xmppMessage.setMedia(arrayList);

                    ChatModel chatModel = ChatModel.createChatModel(new Gson().toJson(xmppMessage).toString(), chatID, to, true);
                    ChatContract.insertChat(chatModel, XmppService.context);

                    // Passes the same id used as the medium id together with the chat id,
                    // recipient and creation date, so the compressor can tie its output back to
                    // the stored row.
                    new VideoCompressor(origData, thumbImage.getPath(), id, xmppMessage, chatID, to.toString(), chatModel.getDateOfCreation()).execute();

                }
            } catch (Exception e) {
                Log.e("crop", "Error while creating temp file", e);
            } finally {
                if (returnCursor != null)
                    returnCursor.close();
            }
    }

    /**
     * Copies an audio Uri into a new .mp3 file, measures its duration, stores a type-3 message and
     * starts the upload; any exception along the way is only logged, and the cursor is still
     * closed.
     */
    public void sendAudioFile(Uri uri, Jid jid) {
        if (uri == null)
            return;
        Cursor returnCursor =
                XmppService.context.getContentResolver().query(uri, null, null, null, null, null);

        if (returnCursor != null)
            try {
                if (returnCursor.moveToFirst()) {
                    String displayName = returnCursor.getString(
                            returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                    String size = "Unknown";
                    if (!returnCursor.isNull(sizeIndex))
                        size = returnCursor.getString(sizeIndex);

                    String id = System.currentTimeMillis() + "";

                    File audioFile = Methods.createMediaFile(MediaActivity.folderPath, ".mp3");
                    try (InputStream inputStream = XmppService.context.getContentResolver().openInputStream(uri);
                         FileOutputStream fileOutputStream = new FileOutputStream(audioFile)) {
                        Methods.copyStream(inputStream, fileOutputStream);
                    }

                    String chatID = System.currentTimeMillis() + "";

                    XmppMessage xmppMessage = new XmppMessage();
                    xmppMessage.setMsg("");

                    ArrayList<Medium> arrayList = new ArrayList<>();
                    Medium medium = new Medium();
                    medium.setId(id);
                    medium.setType(3);
                    medium.setUrl("");
                    medium.setThumbUrl("");
                    medium.setTimeStamp(medium.getId());
                    medium.setLocalPath(audioFile.getPath());
                    medium.setFileSize(size);
                    medium.setLength(MyMediaPlayer.getDurationMediaPlayer(Uri.parse("file://" + audioFile.getPath())));
                    arrayList.add(medium);
                    xmppMessage.setMedia(arrayList);

                    ChatModel chatModel = ChatModel.createChatModel(new Gson().toJson(xmppMessage).toString(), chatID, jid, true);
                    ChatContract.insertChat(chatModel, XmppService.context);

                    // Audio is marked compressed with an empty thumbnail before the upload starts,
                    // the same pattern as documents.
                    MediaContract.setMediaCompressed(XmppService.context, id, audioFile.getPath(), "");
                    UploadDocumentsService.uploadFile(XmppService.context, chatModel.getChatID(), medium.getId(), medium.getLocalPath(), Parcels.wrap(xmppMessage), jid.toString(), chatModel.getDateOfCreation(), 3);
                }
            } catch (Exception e) {
                Log.e("crop", "Error while creating temp file", e);
            } finally {
                if (returnCursor != null)
                    returnCursor.close();
            }
    }

    /**
     * Sends a location as plain text with no media: the message body is a static-map image URL for
     * the given point, and the text parameter is not used.
     */
    public void sendLocation(double latitude, double longitude, String text, Jid to) {
        // The doubles are joined in their default string form, so latitude 48.85 and longitude
        // 2.35 give "center=48.85,2.35", followed by a fixed zoom of 12 and a 600x200 size.
        String pt = "https://maps.googleapis.com/maps/api/staticmap?center=" + latitude + "," + longitude + "&zoom=12&size=600x200";
        String idNew = System.currentTimeMillis() + "";

        XmppMessage xmppMessage = new XmppMessage();
        xmppMessage.setMsg(pt);
        xmppMessage.setMedia(new ArrayList<Medium>());

        String mJsonMsg = new Gson().toJson(xmppMessage).toString();
        ChatModel chatModel = ChatModel.createChatModel(mJsonMsg, idNew, to, true);
        ChatContract.insertChat(chatModel, XmppService.context);

        // The same idNew keys the local row and is passed as the stanza id, so later receipts can
        // refer to this message.
        sendXmppMsg(to, mJsonMsg, idNew);
    }

    /**
     * Stores a recorded voice clip as a type-3 medium and uploads it. The Long values become
     * strings by concatenation, so 2048 gives "2048" and a null Long gives "null".
     */
    public void sendRecordAudio(String path, Long fileSize, Jid to, Long audioLength) {
        String chatID = System.currentTimeMillis() + "";

        XmppMessage xmppMessage = new XmppMessage();
        xmppMessage.setMsg("");

        ArrayList<Medium> arrayList = new ArrayList<>();
        Medium medium = new Medium();
        medium.setId(System.currentTimeMillis() + "");
        medium.setType(3);
        medium.setUrl("");
        medium.setThumbUrl("");
        medium.setTimeStamp(medium.getId());
        medium.setLocalPath(path);
        // Unlike sendAudioFile, the size and duration come from the caller rather than from a
        // provider query or the media player.
        medium.setFileSize(fileSize + "");
        medium.setLength(audioLength + "");
        medium.setlocalthumbUrl("");
        arrayList.add(medium);
        xmppMessage.setMedia(arrayList);

        ChatModel chatModel = ChatModel.createChatModel(new Gson().toJson(xmppMessage).toString(), chatID, to, true);
        ChatContract.insertChat(chatModel, XmppService.context);

        UploadDocumentsService.uploadFile(XmppService.context, chatModel.getChatID(), medium.getId(), medium.getLocalPath(), Parcels.wrap(xmppMessage), to.toString(), chatModel.getDateOfCreation(), 3);
    }

    /**
     * Stores a plain text message with an empty media list and sends it right away under the same
     * id.
     */
    public void sendNormalMessage(String mMessage, Jid to) {
        String idNew = System.currentTimeMillis() + "";

        XmppMessage xmppMessage = new XmppMessage();
        xmppMessage.setMsg(mMessage);
        xmppMessage.setMedia(new ArrayList<Medium>());

        String mJsonMsg = new Gson().toJson(xmppMessage).toString();

        ChatModel chatModel = ChatModel.createChatModel(mJsonMsg, idNew, to, true);
        ChatContract.insertChat(chatModel, XmppService.context);
        // If the connection is down, this only starts a reconnect; the stored row is what
        // sendPendingChats later reads to try again.
        sendXmppMsg(to, mJsonMsg, idNew);
    }

    /**
     * Resends stored outgoing rows for one contact, but only while connected. Rows are rebuilt
     * from the database columns rather than from the JSON that was first sent.
     */
    public void sendPendingChats(Jid to) {
        if (XMPP.getInstance().isConnected()) {
            Cursor cursor = XmppService.context.getContentResolver().query(ChatContract.Entry.CONTENT_URI, null, "isMe = 1 and JID = '" + to.getLocalpartOrNull().toString().toLowerCase() + "@" + to.getDomain().toString().toLowerCase() + "' and status = 1", null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Types 1, 5 and 7 are resent as text only; type 0 reloads its media rows
                    // first. Any other type is skipped without sending.
                    switch (cursor.getInt(cursor.getColumnIndex("type"))) {
                        case 1: {
                            XmppMessage xmppMessage = new XmppMessage();
                            xmppMessage.setMsg(cursor.getString(cursor.getColumnIndex("message")));
                            xmppMessage.setMedia(new ArrayList<Medium>());
                            sendXmppMsg(to, new Gson().toJson(xmppMessage).toString(), cursor.getString(cursor.getColumnIndex("idChat")));
                            break;
                        }
                        case 5: {
                            XmppMessage xmppMessage = new XmppMessage();
                            xmppMessage.setMsg(cursor.getString(cursor.getColumnIndex("message")));
                            xmppMessage.setMedia(new ArrayList<Medium>());
                            sendXmppMsg(to, new Gson().toJson(xmppMessage).toString(), cursor.getString(cursor.getColumnIndex("idChat")));
                            break;
                        }
                        case 0: {
                            XmppMessage xmppMessage = new XmppMessage();
                            xmppMessage.setMsg(cursor.getString(cursor.getColumnIndex("message")));

                            ArrayList<Medium> arrayList = new ArrayList<>();
                            // Collects every media row linked to this chat id, so a message is
                            // rebuilt with all of its stored media in the order the provider
                            // returns them.
                            Cursor cursor1 = XmppService.context.getContentResolver().query(MediaContract.Entry.CONTENT_URI, null, "chatID = '" + cursor.getString(cursor.getColumnIndex("idChat")) + "'", null, null);
                            if (cursor1 != null) {
                                while (cursor1.moveToNext()) {
                                    Medium medium = MediaContract.getMediaObject(cursor1);
                                    arrayList.add(medium);
                                }
                            }

                            // only resend once the media has been uploaded and has a url
                            if (arrayList.size() > 0 && arrayList.get(0).getUrl() != null && !arrayList.get(0).getUrl().isEmpty()) {
                                xmppMessage.setMedia(arrayList);
                                sendXmppMsg(to, new Gson().toJson(xmppMessage).toString(), cursor.getString(cursor.getColumnIndex("idChat")));
                            }
                            if (cursor1 != null)
                                cursor1.close();
                            break;
                        }
                        case 7: {
                            XmppMessage xmppMessage = new XmppMessage();
                            xmppMessage.setMsg(cursor.getString(cursor.getColumnIndex("message")));
                            xmppMessage.setMedia(new ArrayList<Medium>());
                            sendXmppMsg(to, new Gson().toJson(xmppMessage).toString(), cursor.getString(cursor.getColumnIndex("idChat")));
                            break;
                        }


                    }
                }
                cursor.close();
            }
        }
    }

    /**
     * Posts a task that sends one READ_TAG acknowledgement for the last incoming row from JID,
     * using its idChat. Nothing is sent when there are no such rows.
     */
    private void sendReadMsgs(Jid JID) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = XmppService.context.getContentResolver().query(ChatContract.Entry.CONTENT_URI, null, "isMe = 0 and JID = '" + JID + "'", null, null);
                if (cursor != null) {
                    // moveToLast picks the final row of the provider's default order, so a single
                    // acknowledgement covers the newest message.
                    if (cursor.moveToLast()) {
                        try {
                            MessageListener.sendAcknowledge(JID, cursor.getString(cursor.getColumnIndex("idChat")), READ_TAG);
                        } catch (XmppStringprepException e) {
                            e.printStackTrace();
                        }
                    }
                    cursor.close();
                }
            }
        });
    }

    /**
     * Only when UploadDocumentsService is not running, posts a task that puts this contact's media
     * rows in upload state 2 back to state 1. It then notifies observers of both the media and the
     * chat content.
     */
    public void checkIfAllMediaAreUploaded(final Jid JID) {
        // When the service is running, nothing happens at all, so rows in state 2 are left as they
        // are.
        if (!isUploadServiceRunning(UploadDocumentsService.class))
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    //reset media left in upload state 2 back to state 1
                    Cursor cursor = XmppService.context.getContentResolver().query(MediaContract.Entry.CONTENT_URI, null, "uploadState = 2 and jid = '" + JID.getLocalpartOrNull().toString().toLowerCase() + "@" + JID.getDomain().toString().toLowerCase() + "'", null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            ContentValues cv = new ContentValues();
                            cv.put("uploadState", 1);
                            // Each row is updated by its idMedia, and the media URI is notified
                            // once per updated row.
                            XmppService.context.getContentResolver().update(MediaContract.Entry.CONTENT_URI, cv, "idMedia='" + cursor.getString(cursor.getColumnIndex("idMedia")) + "'", null);
                            XmppService.context.getContentResolver().notifyChange(MediaContract.Entry.CONTENT_URI, null, false);
                        }
                    }
                    // The chat URI is notified even when the cursor was null or matched no rows.
                    XmppService.context.getContentResolver().notifyChange(ChatContract.Entry.CONTENT_URI, null, false);
                    if (cursor != null)
                        cursor.close();
                }
            });
    }

    /**
     * Delegates to ChatContract for all messages of this JID; nothing is sent over XMPP here,
     * unlike informXmppThatThisMessageIsRead.
     */
    public void setAllChatAsViewed(Jid jid) {
        ChatContract.setAllMessageRead(XmppService.context, jid);
    }

    /**
     * Sends a READ_TAG acknowledgement for one given chat id. A stringprep failure is printed and
     * not passed on to the caller.
     */
    public void informXmppThatThisMessageIsRead(Jid jid, String chatID) {
        try {
            MessageListener.sendAcknowledge(jid, chatID, READ_TAG);
        } catch (XmppStringprepException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true as soon as a running service's class name equals serviceClass's fully qualified
     * name, and false after checking the whole list.
     */
    private boolean isUploadServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) XmppService.context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so no match is missed because of a
        // size limit.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deferred send: when run, it sends the message if connected and otherwise only calls
     * connect("onCreate"), dropping this attempt.
     */
    private void sendXmppMsg(final Jid to, final String msg, final String chatId) {
        // Posting runs the send after the calling code returns, on the Looper of the thread that
        // created the Handler.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (XMPP.getInstance().isConnected())
                    XMPP.getInstance().sendMessage(to, msg, chatId);
                else
                    XMPP.getInstance().connect("onCreate");
            }
        });
    }

    /**
     * Sorts an incoming one-to-one stanza by its id prefix into a delivery update, a read update,
     * or a new stored message. Stanzas with a null id are ignored.
     */
    public void parseMessagePacketFromXmpp(final String msg, final String id, final Jid from) {
        if (id == null) return;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // For "88_abc", split("_")[1] is "abc", the chat id marked delivered; any text
                // after a second underscore is dropped.
                if (id.startsWith(DELIVERED_TAG + "_")) {
                    ChatContract.setChatDelivered(XmppService.context, id.split("_")[1], from);
                } else if (id.startsWith(READ_TAG + "_")) {
                    // A read receipt marks every chat with this sender as read, whatever id
                    // follows the "99_" prefix.
                    ChatContract.setAllChatRead(XmppService.context, from);
                } else {
                    ChatContract.insertChat(ChatModel.createChatModel(msg, id, from, false), XmppService.context);
                    // Only local parts are compared, so the same user on another domain also
                    // triggers the broadcast. The extras carry the sender, the id and the text
                    // parsed from the JSON body.
                    if (OPEN_JID != null && OPEN_JID.getLocalpartOrNull().equals(from.getLocalpartOrNull()))
                        XmppService.context.sendBroadcast(new Intent(ACTION_XMPP_MESSAGE).setPackage(XmppService.context.getPackageName()).putExtra("from", from.getLocalpartOrNull() + "@" + from.getDomain()).putExtra("ID", id).putExtra("message", new Gson().fromJson(msg, XmppMessage.class).getMsg()));
                }
            }
        });
    }

    /**
     * Stores incoming group messages, skipping any whose nickname equals this connection's own
     * local part, and broadcasts each stored one with the full sender JID.
     */
    public void parseMessagePacketFromGroupXmpp(final String msg, final String id, final Jid from, final String nickname) {
        if (id == null) return;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!XMPP.getXmppConnection().getUser().getLocalpart().toString().equals(nickname)) {
                    ChatModel chatModel = ChatModel.createChatModel(msg, id, from, false);
                    // The resource part of the group JID is kept as the sender's nickname; if
                    // there is none, the string is empty.
                    chatModel.setNickname(from.getResourceOrEmpty().toString() + "");
                    ChatContract.insertChat(chatModel, XmppService.context);
                    XmppService.context.sendBroadcast(new Intent(ACTION_XMPP_MESSAGE).setPackage(XmppService.context.getPackageName()).putExtra("from", from.toString()).putExtra("message", new Gson().fromJson(msg, XmppMessage.class).getMsg()).putExtra("ID", id));
                }
            }
        });
    }

    /**
     * Announces the connection state as an ACTION_XMPP_CONNECTED or ACTION_XMPP_DISCONNECTED
     * broadcast with no extras.
     */
    public void setXmppConnected(boolean connected) {
        if (connected)
            XmppService.context.sendBroadcast(new Intent(ACTION_XMPP_CONNECTED));
        else
            XmppService.context.sendBroadcast(new Intent(ACTION_XMPP_DISCONNECTED));
    }


}
