package com.selnenia.kabbani.gallery.ServerModels;

/**
 * Reply of Gallery/Album/{guid}. Only its arrival is used; no field is read.
 */
public class AlbumResponse {
}
