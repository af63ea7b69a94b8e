/*
 * Read-only view of an album: thumbnail, name, identifier and item count.
 */
package com.selnenia.kabbani.gallery;

public interface AlbumObjectInterface {
    String getThumb();
    String getAlbumName();
    String getID();
    Integer getNumbers();
}
