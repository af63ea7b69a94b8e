/*
 * Starts camera, gallery, audio, document, contact and location requests from a chat page and
 * turns their results into calls on the OnCreateMediaCallBack methods that subclasses implement.
 * Most launchers first go through hasPermissions, which requests anything missing and returns
 * false, so the action is dropped until the user tries again. takePicture creates mediaFileTemp
 * before the camera starts, the path is kept across recreation through the saved state, and
 * onActivityResult reads it back for a photo. Gallery images and documents are copied into new app
 * files before being handed on, while videos and audio go on as URIs. Static helpers format
 * message times, choose file icons and open stored documents.
 */
package com.welletra.happychat.media;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.welletra.happychat.Methods;
import com.welletra.happychat.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the chat pages: starts the camera and the pickers and hands what they produce to the
 * OnCreateMediaCallBack methods (first argument the file, second the caption or MIME type). Files
 * are kept under DCIM/folderPath.
 */
public abstract class MediaActivity extends AppCompatActivity implements OnCreateMediaCallBack {

    /**
     * Folder passed to Methods.createMediaFile for each new media file. THUMB_FILE is built from
     * its value when the class loads, so a later change to folderPath does not reach THUMB_FILE.
     */
    public static String folderPath = "HappyChat/";
    public static String THUMB_FILE = folderPath + "Thumbnails/";
    /**
     * Must match the authority of the FileProvider entry in the manifest, or getUriForFile fails.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.welletra.happychat.provider";

    /**
     * onActivityResult switches on these codes. REQUEST_PERMISSION tags the permission request
     * made by hasPermissions.
     */
    static final int REQUEST_IMAGE = 101, REQUEST_VIDEO = 102, REQUEST_LIBRARY = 103,
            REQUEST_AUDIO = 104, REQUEST_DOCUMENT = 105, REQUEST_CONTACT = 106, REQUEST_PERMISSION = 107;

    /**
     * Holds the camera's target file from takePicture until its result, and the copied document
     * while it is renamed.
     */
    public File mediaFileTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target when the activity was recreated while the camera app was in
        // front. Without it, the REQUEST_IMAGE branch would read a null mediaFileTemp.
        if (savedInstanceState != null && savedInstanceState.getString("mediaFileTemp") != null)
            mediaFileTemp = new File(savedInstanceState.getString("mediaFileTemp"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mediaFileTemp != null)
            outState.putString("mediaFileTemp", mediaFileTemp.getPath());
    }

    public void takePicture() {
        if (!hasPermissions(Manifest.permission.CAMERA))
            return;
        try {
            // The file has to exist before the intent starts because the camera writes the photo
            // into it through the content URI, instead of returning the image in the result.
            mediaFileTemp = Methods.createMediaFile(folderPath, ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, mediaFileTemp))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startForResult(intent, REQUEST_IMAGE);
        } catch (IOException e) {
            Log.e("MediaActivity", "no file for the picture", e);
        }
    }

    public void TakeVideo() {
        // No output file is given, so the capture app chooses where the video goes and returns its
        // URI in the result data.
        if (hasPermissions(Manifest.permission.CAMERA))
            startForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
    }

    public void chooseFromLibrary() {
        // setType limits the picker to images, but EXTRA_MIME_TYPES widens it to videos too. The
        // REQUEST_LIBRARY branch tells the two apart by MIME type.
        if (hasPermissions())
            startForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"}), REQUEST_LIBRARY);
    }

    public void chooseAudio() {
        if (hasPermissions())
            startForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), REQUEST_AUDIO);
    }

    public void chooseDocuments() {
        if (hasPermissions())
            startForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                    .addCategory(Intent.CATEGORY_OPENABLE), REQUEST_DOCUMENT);
    }

    public void retrieveContact() {
        startForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CONTACT);
    }

    /**
     * Sends the last known position, or the next fix when none is known yet.
     */
    public void getLocation() {
        if (!hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION))
            return;
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // This is the best enabled provider for default criteria. It is null when every location
        // provider is off, and then nothing is sent.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider == null)
            return;
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            onLocationCreated(location.getLatitude(), location.getLongitude(), "");
            return;
        }
        // Asks for a single fix. The null looper makes the callback run on the calling thread's
        // looper, so this must be called from a thread that has one, such as the main thread.
        locationManager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location l) {
                onLocationCreated(l.getLatitude(), l.getLongitude(), "");
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
            }
        }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks stop here, and mediaFileTemp keeps whatever file takePicture
        // last prepared.
        if (resultCode != RESULT_OK)
            return;
        // A camera photo can come back with no data because the image went to EXTRA_OUTPUT.
        Uri uri = data != null ? data.getData() : null;
        try {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    // Reads the file prepared in takePicture, not the result intent.
                    onImageCreated(mediaFileTemp.getPath(), "");
                    break;
                case REQUEST_VIDEO:
                    onVideoCreated(uri, "");
                    break;
                case REQUEST_LIBRARY:
                    // A null MIME type falls through to the image branch and is copied as a .jpg.
                    String mime = getMimeType(this, uri);
                    if (mime != null && mime.startsWith("video"))
                        onChoosingVideo(uri, "");
                    else
                        onImageCreated(copyToMediaFile(uri, ".jpg").getPath(), "");
                    break;
                case REQUEST_AUDIO:
                    onChoosingAudio(uri);
                    break;
                case REQUEST_DOCUMENT:
                    String type = getMimeType(this, uri);
                    String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
                    // The extension comes from the MIME type, so "application/pdf" gives ".pdf".
                    // An unknown type gives a file with no extension.
                    mediaFileTemp = copyToMediaFile(uri, extension == null ? "" : "." + extension);
                    // The document keeps the picked file's name, which the friend sees. A stored file
                    // of that name stays as it is: the new one goes into a folder of its own.
                    File named = new File(mediaFileTemp.getParentFile(), new File(displayName(uri)).getName());
                    if (named.exists()) {
                        // A second "report.pdf", for example, goes into a subfolder named after
                        // the current time in milliseconds, next to the first copy.
                        named = new File(new File(named.getParentFile(), "" + System.currentTimeMillis()), named.getName());
                        named.getParentFile().mkdirs();
                    }
                    // If the rename fails, the document keeps the generated name from
                    // copyToMediaFile.
                    if (mediaFileTemp.renameTo(named))
                        mediaFileTemp = named;
                    onDocumentCreated(mediaFileTemp.getPath(), type == null ? "" : type);
                    break;
            }
        } catch (Exception e) {
            // Any failure, including a null URI or a failed copy, is only logged and no callback
            // runs.
            Log.e("MediaActivity", "media result " + requestCode, e);
        }
    }

    private File copyToMediaFile(Uri uri, String extension) throws IOException {
        // Each call creates a new file, so picking the same item twice gives two copies.
        File file = Methods.createMediaFile(folderPath, extension);
        // try-with-resources closes both streams even when copying fails. A partly written file
        // then stays on disk.
        try (InputStream in = getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(file)) {
            Methods.copyStream(in, out);
        }
        return file;
    }

    /**
     * The name a picker shows for the file, or the last part of its path.
     */
    private String displayName(Uri uri) {
        // The cursor is closed by try-with-resources. With no row or a null name, the method falls
        // back to the URI's last path segment.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null)
                return cursor.getString(0);
        }
        // A file URI ending in "/Download/report.pdf", for example, gives "report.pdf".
        return uri.getLastPathSegment();
    }

    /**
     * When no app handles the intent, the failure is only logged and the user sees nothing happen.
     */
    private void startForResult(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e("MediaActivity", "no app for " + intent.getAction(), e);
        }
    }

    /**
     * True when the extra permissions, and storage access below Android 10, are granted; otherwise
     * asks for them and the user taps again.
     */
    boolean hasPermissions(String... extra) {
        // Collects only the permissions not yet granted, so the system dialog asks just for those.
        java.util.ArrayList<String> missing = new java.util.ArrayList<>();
        for (String permission : extra)
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (missing.isEmpty())
            return true;
        // The user's answer arrives asynchronously, so the caller gets false now and its action
        // does not run.
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSION);
        return false;
    }

    /**
     * Clock time of a message, for example "03:45 PM".
     */
    public static String getTimeString(long millis) {
        // A new formatter is built on each call. "hh" is the 12-hour clock and "a" the AM/PM
        // marker, both in the default locale.
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The day of a message, for example "05 Mar 2020"; messages of one day share a section.
     */
    public static String getTimeInDay(long millis) {
        // Two messages get equal strings when they fall on the same calendar day in the device's
        // default time zone.
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Icon for a file, chosen from its MIME type, type name or file name.
     */
    public static int getIconForFile(String file) {
        // Matching is by substring, so "application/msword" and "text/plain" both get the doc
        // icon, and null gets the generic icon.
        String name = file == null ? "" : file.toLowerCase();
        // pdf is checked first, so a name containing both "pdf" and "doc" gets the pdf icon.
        if (name.contains("pdf"))
            return R.drawable.file_pdf;
        if (name.contains("word") || name.contains("doc") || name.contains("text"))
            return R.drawable.file_doc;
        return R.drawable.file_other;
    }

    /**
     * The subtype of a MIME type, for example "pdf" for "application/pdf".
     */
    public static String getApplicationType(String mime) {
        if (mime == null)
            return "";
        // With no slash, indexOf returns -1 and the whole string comes back, so "pdf" stays "pdf".
        return mime.substring(mime.indexOf('/') + 1);
    }

    public static String getMimeType(Context context, Uri uri) {
        // Content URIs ask their provider for the type. Other URIs are guessed from the extension
        // in the URI string, and an unknown extension returns null.
        if ("content".equals(uri.getScheme()))
            return context.getContentResolver().getType(uri);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase());
    }

    /**
     * Opens a stored document in an app that can view it.
     */
    public static void openDocument(String localPath, String localThumbUrl, Context context) {
        // The file must lie under a path that the provider is configured to share, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, new File(localPath));
        // The provider URI has the content scheme, so the type comes from FileProvider, which
        // guesses it from the file extension.
        String mime = getMimeType(context, uri);
        // NEW_TASK lets a non-activity context start the viewer, and the read grant lets the
        // viewer open the provider URI.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, mime != null ? mime : "*/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("MediaActivity", "no viewer for " + localPath, e);
        }
    }
}
