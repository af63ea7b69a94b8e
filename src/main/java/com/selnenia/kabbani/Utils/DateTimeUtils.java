package com.selnenia.kabbani.Utils;

import android.content.Context;

import com.selnenia.kabbani.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates from the server come as Unix seconds, e.g. "1500000000".
 */
public class DateTimeUtils {

    public static String getDateFromTimeStamp(String timeStamp, String pattern) {
        return getDateFromTimeStamp(timeStamp, pattern, Locale.getDefault());
    }

    /**
     * Formats in the device's time zone. Empty or non-numeric input gives "".
     */
    public static String getDateFromTimeStamp(String timeStamp, String pattern, Locale locale) {
        try {
            long seconds = Long.parseLong(timeStamp.trim());
            return new SimpleDateFormat(pattern, locale).format(new Date(seconds * 1000));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Time left until dueDate (Unix seconds), in whole days, or hours on the last day, e.g.
     * "3 days left"; once passed, "Ended".
     */
    public static String getDurationLeft(Context context, long dueDate) {
        long secondsLeft = dueDate - System.currentTimeMillis() / 1000;
        if (secondsLeft <= 0)
            return context.getString(R.string.duration_ended);
        long days = secondsLeft / 86400;
        if (days > 0)
            return context.getString(R.string.duration_days_left, days);
        return context.getString(R.string.duration_hours_left, Math.max(1, secondsLeft / 3600));
    }
}
