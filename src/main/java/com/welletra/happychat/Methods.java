/*
 * Two static file helpers: one makes a new, uniquely named file in a named folder under the shared
 * DCIM directory, and the other copies one stream into another.
 */
package com.welletra.happychat;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Methods {

    public static final boolean isChatAcknoalageEnabled = false;


    public static File createMediaFile(String name, String extension) throws IOException {
        // The yyyyMMdd_HHmmss stamp is fifteen characters, above the three-character prefix
        // minimum of File.createTempFile.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), name);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // The extension is appended verbatim as the suffix, so callers include the dot; a null
        // extension yields ".tmp".
        File mediaFile = File.createTempFile(timeStamp, extension, mediaStorageDir);

        if (!mediaFile.exists()) {
            mediaFile.mkdirs();
        }
        return mediaFile;
    }

    public static void copyStream(InputStream is, OutputStream os)
            throws IOException {
        // Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so the
        // caller still owns both.
        byte[] bytes = new byte[1024];
        int count;
        while ((count = is.read(bytes)) != -1) {
            os.write(bytes, 0, count);
        }
    }
}
