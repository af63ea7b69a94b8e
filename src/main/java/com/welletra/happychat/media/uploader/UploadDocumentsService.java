/*
 * Uploads a chat media file to the media server and then sends the chat message that points to it.
 * uploadFile marks the media row as uploading (status 2) and starts the service; onHandleIntent
 * copies the intent extras into fields and calls uploadMultipartFile. That method reads the media
 * row, picks the file by media type, builds a multipart body whose progress reaches
 * UploadStatusObserver, and enqueues the Retrofit call. On a successful reply the remote URLs go
 * into the message, a chat row is stored, the message is sent over XMPP and the status becomes 3;
 * failed replies and call errors set status 1.
 */
package com.welletra.happychat.media.uploader;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Parcelable;

import com.welletra.happychat.chat.ChatModel;
import com.welletra.happychat.media.uploader.models.MediaResponse;
import com.welletra.happychat.models.XmppMessage;
import com.welletra.happychat.provider.ChatContract;
import com.welletra.happychat.provider.MediaContract;
import com.welletra.happychat.xmpp.XMPP;
import com.welletra.happychat.xmpp.XmppService;
import com.google.gson.Gson;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;
import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadDocumentsService extends IntentService implements UploadCallbacks {
    /**
     * Holds the most recently built call; each upload overwrites it.
     */
    Call<String> call;
    MyApiEndpointInterface apiCall;
    int type; //1 image,2 video,3 audio,4 file
    String finalPath, chatID, mediaID, creationDate,JID;
    XmppMessage xmppMessage;

    public UploadDocumentsService() {
        super("UploadDocumentsService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One Retrofit proxy per service instance, reused for every intent that instance handles.
        if (apiCall == null) {
            apiCall = Factory.create();
        }
    }

    /**
     * Callers must pass the message as a Parceler-wrapped Parcelable, because onHandleIntent
     * unwraps it with Parcels.unwrap and casts the result to XmppMessage.
     */
    public static void uploadFile(Context context, String chatID, String mediaID, String finalPath, Parcelable xmppMessage,String JID,String creationDate, int type) {
        // Marked as uploading at once, so a bubble bound before the service runs starts no second upload.
        MediaContract.updateMediaStatusAndLocalUrl(context, mediaID, 2, "");
        Intent intent = new Intent(context, UploadDocumentsService.class);
        intent.putExtra("finalPath", finalPath);
        intent.putExtra("chatID", chatID);
        intent.putExtra("mediaID", mediaID);
        intent.putExtra("jid", JID);
        intent.putExtra("creationDate", creationDate);
        intent.putExtra("xmppMessage", xmppMessage);
        intent.putExtra("mediaType", type);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            chatID = intent.getStringExtra("chatID");
            finalPath = intent.getStringExtra("finalPath");
            mediaID = intent.getStringExtra("mediaID");
            JID = intent.getStringExtra("jid");
            creationDate = intent.getStringExtra("creationDate");
            xmppMessage = (XmppMessage) Parcels.unwrap(intent.getExtras().getParcelable("xmppMessage"));
            // A missing mediaType extra gives 0, which matches no case in uploadMultipartFile.
            type = intent.getIntExtra("mediaType", 0);
            MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, mediaID, 2, "");
            uploadMultipartFile();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean stopService(Intent name) {

        return super.stopService(name);
    }

    public void cancel() {
    }

    public void uploadMultipartFile() {
        // The fields are overwritten by each new intent, and the callback runs after
        // onHandleIntent returns, so they are copied into finals that the callback captures.
        final String chatID = this.chatID, mediaID = this.mediaID, finalPath = this.finalPath, creationDate = this.creationDate, JID = this.JID;
        final XmppMessage xmppMessage = this.xmppMessage;
        // Looks up the media row by id; a null cursor or no matching row ends the upload with no
        // call made.
        Cursor cursor = XmppService.context.getContentResolver().query(MediaContract.Entry.CONTENT_URI, null, "idMedia = ?", new String[]{String.valueOf(mediaID)}, null);
        String localPath = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Videos upload their compressed copy and the other types upload the original
                // local file. Any other type, such as the default 0, leaves the path empty, so the
                // existence check below fails and the method returns.
                switch (type) {
                    case 1:
                        localPath = cursor.getString(cursor.getColumnIndex("localUrl"));
                        break;
                    case 2:
                        localPath = cursor.getString(cursor.getColumnIndex("compressedLink"));
                        break;
                    case 3:
                        localPath = cursor.getString(cursor.getColumnIndex("localUrl"));
                        break;
                    case 4:
                        localPath = cursor.getString(cursor.getColumnIndex("localUrl"));
                        break;
                }


                final File mFile = new File(localPath);
                // A missing file ends the method before any call is made, leaving the media status
                // as it was.
                if (!mFile.exists()) {
                    cursor.close();
                    return;
                }

                // The body is given this service as its callbacks, so the progress it reports
                // arrives in onProgressUpdate and goes from there to UploadStatusObserver.
                ProgressRequestBody fileBody = new ProgressRequestBody(mFile, this);
                // Every type sends its main file under the form field name "image", the video file
                // included.
                MultipartBody.Part filePart = MultipartBody.Part.createFormData("image", mFile.getName(), fileBody);
                final Gson gson = new Gson();
                try {
                    switch (type) {
                        case 1:
                            //static type
                            call = apiCall.uploadImage(filePart,
                                    "demo_user",
                                    "PASSWORD_PLACEHOLDER",
                                    "APP_ID_PLACEHOLDER");
                            break;
                        // Videos also attach the thumbnail from the thumbUrl column as a second
                        // part named "picture". A null thumbnail path makes new File throw, which
                        // lands in the outer catch and sets status 1.
                        case 2:
                            File mFile2 = new File(cursor.getString(cursor.getColumnIndex("thumbUrl")));
                            RequestBody fileBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), mFile2);
                            MultipartBody.Part filePart2 =
                                    MultipartBody.Part.createFormData("picture", mFile2.getName(), fileBody1);
                            call = apiCall.uploadVideo(filePart, filePart2,
                                    "demo_user",
                                    "PASSWORD_PLACEHOLDER",
                                    "APP_ID_PLACEHOLDER");
                            break;
                        case 3:
                            call = apiCall.uploadAudio(filePart,
                                    "demo_user",
                                    "PASSWORD_PLACEHOLDER",
                                    "APP_ID_PLACEHOLDER");
                            break;
                        case 4:
                            call = apiCall.uploadFile(filePart,
                                    "demo_user",
                                    "PASSWORD_PLACEHOLDER",
                                    "APP_ID_PLACEHOLDER");
                            break;

                    }
                    // enqueue returns at once and the callback runs later, after the cursor below
                    // is closed, so the callback reads only mFile and the captured finals.
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // Only status 200 counts as success; any other code, even another 2xx,
                            // calls onError and sets status 1.
                            if (response.code() == 200) {
                                String responseBody = response.body();
                                try {
                                    // Listeners are told the file finished before the reply is
                                    // parsed, so they hear it even when the server then reports
                                    // failure.
                                    UploadStatusObserver.getInstance().progressFinish(mFile.getPath());
                                    // The reply may arrive wrapped in quotes, which are stripped
                                    // before JSON parsing. A null body or unparsable text throws,
                                    // and the catch below sets status 1.
                                    MediaResponse test = gson.fromJson(removeDoubleQuotes(responseBody), MediaResponse.class);
                                    if (test.getResponse()==1){
                                        // Only the first media entry of the message gets the
                                        // remote URLs.
                                        xmppMessage.getMedia().get(0).setUrl(test.getData().getURL());
                                        xmppMessage.getMedia().get(0).setThumbUrl(test.getData().getThumbnailURL());
                                        // The stored chat row keeps the local compressed path
                                        // because the message is serialized for insertChat here,
                                        // before the posted runnable clears it.
                                        xmppMessage.getMedia().get(0).setCompressedLink(finalPath);
                                        ChatModel chatModel = ChatModel.createChatModel(new Gson().toJson(xmppMessage).toString(), chatID, JidCreate.from(JID), true);
                                        chatModel.setDateOfCreation(creationDate);
                                        ChatContract.insertChat(chatModel, XmppService.context);
                                        // The runnable runs on the Looper of the callback thread,
                                        // which Retrofit on Android makes the main thread. There
                                        // the compressed and local paths are blanked, so the sent
                                        // payload carries only the remote URLs.
                                        new Handler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                xmppMessage.getMedia().get(0).setCompressedLink("");
                                                xmppMessage.getMedia().get(0).setLocalPath("");
                                                try {
                                                    XMPP.getInstance().sendMessage(JidCreate.from(JID),new Gson().toJson(xmppMessage).toString(), chatID);
                                                } catch (XmppStringprepException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        // Status 3 is written right after posting, before the
                                        // message has actually gone out.
                                        MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, mediaID, 3, "");
                                    } else {
                                        MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, mediaID, 1, "");

                                    }
                                } catch (Exception e) {
                                    MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, mediaID, 1, "");
                                }
                            } else {
                                UploadDocumentsService.this.onError(mFile.getPath());
                                MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, mediaID, 1, "");
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            UploadDocumentsService.this.onError(mFile.getPath());
                            MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, mediaID, 1, "");

                        }
                    });
                } catch (Exception e) {
                    UploadDocumentsService.this.onError(mFile.getPath());
                    e.printStackTrace();
                    MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, mediaID, 1, "");
                }
                cursor.close();
            } else {
                cursor.close();
            }
        }
    }

    /**
     * Strips one quote from each end per pass and recurses while either end still has one. For
     * example, two leading quotes and one trailing quote around {} take two passes: the first
     * leaves one leading quote, and the second leaves {}. A lone quote becomes empty, and null
     * input throws.
     */
    public static String removeDoubleQuotes(String string) {
        if (string.startsWith("\""))
            string = string.substring(1);
        if (string.endsWith("\""))
            string = string.substring(0, string.length() - 1);
        if (string.startsWith("\"") || string.endsWith("\""))
            string = removeDoubleQuotes(string);
        return string;
    }

    /**
     * Forwards each progress report to the shared observer, keyed by file path.
     */
    @Override
    public void onProgressUpdate(int percentage, String path) {
        UploadStatusObserver.getInstance().updateProgress(percentage, path);
    }

    @Override
    public void onError(String path) {

    }

    @Override
    public void onFinish(String path) {
    }
}
