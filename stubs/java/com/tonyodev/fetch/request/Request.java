// Stand-in for com.tonyodev.fetch (Fetch 1.x downloader, refused by the registry): what to download and where to.
package com.tonyodev.fetch.request;

import java.io.File;

public class Request {
    private final String url;
    private final String filePath;

    /** Throws for an empty argument or a URL that is not http(s). */
    public Request(String url, String dirPath, String fileName) {
        if (url == null || url.isEmpty() || dirPath == null || dirPath.isEmpty() || fileName == null || fileName.isEmpty())
            throw new NullPointerException("Url, directory and file name cannot be null or empty");
        String scheme = url.toLowerCase();
        if (!scheme.startsWith("http://") && !scheme.startsWith("https://"))
            throw new IllegalArgumentException("Can only download HTTP/HTTPS URLs: " + url);
        this.url = url;
        this.filePath = new File(dirPath, fileName).getAbsolutePath();
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}
