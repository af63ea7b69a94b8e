/*
 * Read-only view of a user's GUID, choices, moderation and profile templates.
 */
package com.selnenia.kabbani.profile.Model;

import java.util.List;

public interface UserTemplate {
    Choice getChoices();
    String getGuid();
    Moderation getModeration();
    List<ProfileTemplate> getProfileTemplate();
}
