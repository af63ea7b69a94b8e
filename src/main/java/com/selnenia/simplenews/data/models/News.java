/*
 * Read-only view of a news item with its category, per-language details and comments; its flags
 * and counts are boxed, so they can be null.
 */
package com.selnenia.simplenews.data.models;

import java.util.List;

public interface News {
    String getGuid();

    Long getDate();

    Boolean isFeatured();

    Boolean isActive();

    Integer getLikes();

    Category getCategory();

    List<? extends NewsDetails> getNewsDetails();

    List<? extends Comment> getComments();
}
