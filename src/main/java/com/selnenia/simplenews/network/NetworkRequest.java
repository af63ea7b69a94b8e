/*
 * Marker interface with no members, implemented by request objects such as CategoryRequest.
 */
package com.selnenia.simplenews.network;

public interface NetworkRequest {
}
