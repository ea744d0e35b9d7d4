package eu.ralravik.javalib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers.
 */
public final class TimeUtils {

    private static final long DAY_IN_MILLIS = 24 * 60 * 60 * 1000L;

    private TimeUtils() {
    }

    private static long midnightMillis(Calendar calendar) {
        Calendar midnight = (Calendar) calendar.clone();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Adding the zone and DST offsets gives local wall-clock millis, so a day of 23 or 25
        // hours still counts as one calendar day.
        return midnight.getTimeInMillis() + midnight.get(Calendar.ZONE_OFFSET) + midnight.get(Calendar.DST_OFFSET);
    }

    /**
     * Calendar days from the date of from to the date of to; negative when to is earlier.
     */
    public static long getDaysBetween(Calendar from, Calendar to) {
        // Rounding keeps an hour's difference from losing a day. For example, 47 hours / 24 is
        // about 1.96, which gives 2.
        return Math.round((midnightMillis(to) - midnightMillis(from)) / (double) DAY_IN_MILLIS);
    }

    /**
     * Whole years from from to to, as for an age.
     */
    public static int getYearsBetween(Calendar from, Calendar to) {
        int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        // Subtracts a year when to's month and day fall before from's. For example, day 14 of
        // month 5 is 9 years from day 15 of month 5 ten years earlier.
        if (to.get(Calendar.MONTH) < from.get(Calendar.MONTH)
                || (to.get(Calendar.MONTH) == from.get(Calendar.MONTH)
                && to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }

    /**
     * Formats a time given in seconds.
     */
    public static String getFormattedDate(long timeInSeconds, String pattern) {
        // Uses a new formatter per call, so threads share no formatter state. Seconds become
        // millis as a long.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeInSeconds * 1000L));
    }
}
