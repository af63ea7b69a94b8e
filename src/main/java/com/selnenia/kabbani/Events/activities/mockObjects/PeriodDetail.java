package com.selnenia.kabbani.Events.activities.mockObjects;

import org.parceler.Parcel;

/**
 * A language entry of a period. No field of it is read.
 */
@Parcel(Parcel.Serialization.BEAN)
public class PeriodDetail {
}
