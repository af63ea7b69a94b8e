/*
 * Accessors that a wall item must supply so WallAdapter can choose its row and the view holders
 * can fill it.
 */
package com.selnenia.kabbani.wall;

public interface WallObjectInterface {
    String getDate();
    String getDescription();
    String getGUID();
    String getUrl();
    /**
     * WallAdapter reads 0 as text, 1 as image and 2 as video, and any other value gives an empty
     * row.
     */
    int getMediaType();
    String getProfileImage();
    String getThumbnail();
    int getReplynumber();
    boolean getIsMe();
    String getUserName();
    String getUserID();
    Integer getUserType();
}
