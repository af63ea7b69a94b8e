/*
 * Holds a single interest string, set on construction and changeable through its setter.
 */
package com.selnenia.kabbani.profile;

public class Interests {

    String interest;

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public Interests(String interest) {
        this.interest = interest;
    }
}
