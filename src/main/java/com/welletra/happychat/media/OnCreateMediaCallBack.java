/*
 * Callback contract through which media code reports results: created images, documents,
 * locations, files and videos, a compressed video with its thumbnail and length, chosen video or
 * audio URIs, and a request to clear media.
 */
package com.welletra.happychat.media;

import android.graphics.Bitmap;
import android.net.Uri;

import com.welletra.happychat.models.XmppMessage;

import java.io.File;

public interface OnCreateMediaCallBack {

    void onImageCreated(String uri,String chatId);
    void onVideoCompressed(Bitmap thumb,String timeLenth,String compressedUrl,XmppMessage message,String jid);
    void onLocationCreated(double latitude,double longitude,String chatId);
    void onVideoCreated(Uri frameUri,String Uri);
    void onFileCreated(File file);
    void onDocumentCreated(String url,String chatId);

    void clearMedia();
    void onChoosingVideo(Uri uri, String from);
    void onChoosingAudio(Uri uri);
}
