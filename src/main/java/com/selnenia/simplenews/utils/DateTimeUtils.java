/*
 * Converts between epoch seconds, Calendar and formatted strings, and all formatting uses the
 * device's default time zone. An ISO string is parsed to a Date, reduced to seconds and rebuilt as
 * a Calendar before it is formatted. The month helpers move the given Calendar to the first or
 * last day and return its seconds.
 */
package com.selnenia.simplenews.utils;

import androidx.annotation.NonNull;

import com.selnenia.simplenews.SimpleNewsManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressWarnings("unused")
public class DateTimeUtils {

    public static final String ISO_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String DAY_MONTH_YEAR = "dd/MM/yyyy";
    public static final String MONTH_DAY_YEAR = "MM/dd/yyyy";
    public static final String TIME_12 = "hh:mm a";
    public static final String WEEKDAY_DAY_MOTH_YEAR = "EEEE dd MMM yyyy";
    public static final String TIME_24 = "HH:mm";

    public static Calendar getDateFromSeconds(long seconds) {
        Calendar calendar = Calendar.getInstance();
        // Seconds are scaled to milliseconds, so 90 becomes 90000 ms.
        calendar.setTimeInMillis(seconds * 1000);
        return calendar;
    }

    private static boolean isRtl() {
        // Reads the "language" entry of the manager's API header as a String and returns true only
        // for "ar", in any letter case.
        return ((String) SimpleNewsManager.getInstance().getApiHeader().get("language")).equalsIgnoreCase("ar");
    }

    private static String reverseFormat(@NonNull String format) {
        return new StringBuilder(format).reverse().toString();
    }

    public static String getTimeFromIsoDate(@NonNull String dateTime, @NonNull String format, @NonNull Locale locale) {
        try {
            // The pattern has no zone or offset, so the text is read in the parser's default time
            // zone.
            SimpleDateFormat df = new SimpleDateFormat(ISO_DATE_TIME_FORMAT, locale);
            Date result = df.parse(dateTime);
            // Dividing by 1000 drops milliseconds, and the pattern parses none anyway.
            return formatDate(getDateFromSeconds(result.getTime() / 1000), format, locale);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // This line is reached only after a parse failure, so callers get an empty string, not an
        // exception.
        return "";
    }

    public static String formatDate(Calendar calendar, @NonNull String format, @NonNull Locale locale) {
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
        sdf.setTimeZone(timeZone);
        return sdf.format(calendar.getTime());
    }

    public static String formatDateFromSeconds(long seconds, @NonNull String format, @NonNull Locale locale) {
        return formatDate(getDateFromSeconds(seconds), format, locale);
    }

    public static Long getFirstDayOfMonthInSeconds(Calendar calendar) {
        // This changes the passed Calendar and keeps its time of day, so the result is not
        // necessarily midnight.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis() / 1000;
    }

    public static Long getLastDayOfMonthInSeconds(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis() / 1000;
    }

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // Comparing era, year and day of year keeps the same day number in different years from
        // matching.
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Calendar calendar) {
        // Compares against the current moment in the default time zone.
        return isSameDay(calendar, Calendar.getInstance());
    }
}
