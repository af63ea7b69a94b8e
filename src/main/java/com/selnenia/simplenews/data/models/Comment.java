/*
 * Marker type for news comments, with no declared members.
 */
package com.selnenia.simplenews.data.models;

public interface Comment {
}
