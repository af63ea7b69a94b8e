package com.selnenia.kabbani.Events.activities.mockObjects;

/**
 * Reply of Gallery/Media/{guid}. Its content is not read.
 */
public class GalleryMedia {
}
