/*
 * Describes a redirection target that RedirectionManager.redirect reads: resource type, list tag,
 * GUIDs, external link and title.
 */
package com.selnenia.kabbani.redirection;

public interface RedirectionModel {
    String getGUID();

    int getResourceType();

    String getExternalLink();

    String getShortURL();

    String getResourceListTag();

    String getResourceGuid();

    String getAdvertiserID();

    String getTitle();

}
