/*
 * Wraps a first name with a public-visibility flag behind UserDetailInterface; getValue and
 * setValue read and write the same field as getFirstName and setFirstName.
 */
package com.selnenia.kabbani.profile.Model;

import com.selnenia.kabbani.profile.UserDetailInterface;

public class FirstName implements UserDetailInterface {
    String firstName;
    /**
     * Defaults to false until setPublic is called.
     */
    boolean isPublic;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }


    public String getValue() {
        return firstName;
    }

    @Override
    public boolean isPublic() {
        return isPublic;
    }

    @Override
    public void setValue(String value) {
        this.firstName = value;
    }

    @Override
    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }
}
