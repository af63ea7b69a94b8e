/*
 * Downloads one URL into a new media file off the main thread and reports the outcome.
 * doInBackground streams the response body in 4096-byte chunks into a file whose extension follows
 * the type given to the constructor. It publishes percent progress when the length is known and
 * asks the media scanner to index the finished file. It returns null on success or an error text,
 * and onPostExecute shows a completion snackbar only for null.
 */
package com.selnenia.kabbani.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PowerManager;

import com.welletra.happychat.media.SnackS;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, String> {

    private Activity context;

    /**
     * Chooses the extension in getExtension: 1 gives png, 2 gives mp4, 3 gives mp3, and any other
     * value gives png.
     */
    private int type;

    public DownloadTask(Activity context, int type) {
        this.context = context;
        this.type = type;
    }

    private PowerManager.WakeLock mWakeLock;

    @Override
    protected String doInBackground(String... sURL) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            // Only the first URL passed to execute is used.
            URL url = new URL(sURL[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            // The file is created only after a 200 reply, so a non-200 response creates no file.
            File file = GlobalMethods.createMediaFile(GlobalMethods.folderPath,getExtension() );
            output = new FileOutputStream(file);

            byte data[] = new byte[4096];
            // total is a long, so total * 100 cannot overflow an int on large files.
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // allow canceling
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress((int) (total * 100 / fileLength));

                output.write(data, 0, count);
            }
            // Closed before the scanner broadcast so the file is complete when it is indexed; the
            // second close in the finally block changes nothing.
            output.close();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            // Any failure, such as a malformed URL or an I/O error, becomes the returned text, so
            // onPostExecute skips the snackbar.
            return e.toString();
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Null means the loop finished, and error strings are ignored here. A cancelled task also
        // returns null, but AsyncTask then calls onCancelled instead of this method.
        if (result == null) {
            SnackS.snackAlert(context,context.getString(R.string.download_complete));
        }

    }

    String getExtension() {
        switch (type) {
            case 1:
                return ".png";
            case 2:
                return ".mp4";
            case 3:
                return ".mp3";
        }
        // Unknown types fall back to png.
        return ".png";
    }

}
