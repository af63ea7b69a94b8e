// Stand-in for the maker's com.selnenia.b_app_repositories.network library: one file part of a multipart request.
package com.selnenia.b_app_repositories.network;

import java.io.File;

public class FileToUpload {
    private final String key;
    private final File file;
    private final String contentType;

    public FileToUpload(String key, File file, String contentType) {
        this.key = key;
        this.file = file;
        this.contentType = contentType;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }

    public String getContentType() {
        return contentType;
    }
}
