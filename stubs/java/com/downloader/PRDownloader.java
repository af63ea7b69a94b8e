// Stand-in for com.downloader (PRDownloader, refused by the registry): only initialize is called, and the app downloads nothing through it.
package com.downloader;

import android.content.Context;

public class PRDownloader {
    private static PRDownloaderConfig config;

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }
}
