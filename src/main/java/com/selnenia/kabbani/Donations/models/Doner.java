package com.selnenia.kabbani.Donations.models;

/**
 * Donor entry that exposes its name and amount, both as strings.
 */
public interface Doner {
    String getDonerName();

    String getAmount();
}
