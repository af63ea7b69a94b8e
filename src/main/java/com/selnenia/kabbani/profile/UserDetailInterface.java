/*
 * Contract for a field value paired with its public flag.
 */
package com.selnenia.kabbani.profile;

public interface UserDetailInterface {
    boolean isPublic();

    void setPublic(boolean getPublic);

    void setValue(String value);

    String getValue();
}
