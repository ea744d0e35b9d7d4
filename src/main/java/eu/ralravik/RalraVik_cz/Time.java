/*
 * Formats timestamps into fixed day-first date and time patterns through Android's DateFormat. It
 * also reads the device's whole-hour time zone offset and the current server-adjusted time in
 * seconds.
 */
package eu.ralravik.RalraVik_cz;

import android.text.format.DateFormat;

import eu.ralravik.RalraVik_cz.utils.ServerTimeCalendar;

import java.util.TimeZone;

/**
 * Time utils
 */
public class Time {

    public static enum Formats {
        TIME_ONLY,
        DATE_TIME,
        DATE,
        SHORT_DATE
    }

    private static final int MILLISECS_PER_HOUR = 1000*60*60;

    public static String get(int timestamp, Formats converter) {
        // The 1000L literal makes the product a long, so a seconds value such as 1,700,000,000
        // does not overflow int when turned into milliseconds.
        return get(1000L*timestamp, converter);
    }

    public static String get(long timestamp, Formats converter) {
        String format;
        switch(converter) {
            case TIME_ONLY:
                format = "kk:mm";
                break;
            case DATE_TIME:
                format = "dd.MM.yyyy kk:mm";
                break;
            case DATE:
                format = "dd.MM.yyyy";
                break;
            case SHORT_DATE:
                format = "dd.MM.";
                break;
            default:
                format = "yyyy-MM-dd kk:mm:ss";
                break;
        }

        CharSequence  res =DateFormat.format(format, timestamp);
        return res.toString();
    }

    public static int getHoursOffset() {
        TimeZone tzDefault = TimeZone.getDefault();
        // Integer division truncates toward zero, and getRawOffset ignores daylight saving. So
        // +5:30 (19,800,000 ms) yields 5, and -3:30 yields -3.
        return tzDefault.getRawOffset()/MILLISECS_PER_HOUR;
    }

    public static int now() {
        return (int) (ServerTimeCalendar.currentTimeMillis()/1000);
    }
}
