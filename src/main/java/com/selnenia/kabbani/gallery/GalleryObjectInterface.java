/*
 * Serializable view of one media item: thumbnail, name, link and numeric media type.
 */
package com.selnenia.kabbani.gallery;

import java.io.Serializable;

public interface GalleryObjectInterface extends Serializable {
    String getThumb();
    String getName();
    String getLink();
    int getMediaType();
}
