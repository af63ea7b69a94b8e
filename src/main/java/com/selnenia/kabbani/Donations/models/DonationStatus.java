/*
 * Two donation states: PENDING or DONE.
 */
package com.selnenia.kabbani.Donations.models;

public enum DonationStatus {
    PENDING, DONE
}
