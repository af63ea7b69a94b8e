/*
 * Supplies the endpoint URLs for the three content calls.
 */
package com.selnenia.kabbani.Lijan.network;

public interface LijanUrlProvider {
    String getLijanUrl();

    String getLijanJoinUrl();

    String getLijanJoinVisibleUrl();
}
