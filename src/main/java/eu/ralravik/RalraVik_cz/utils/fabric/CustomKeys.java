/*
 * Records app lifecycle, user, push, refresh and counter events as Crashlytics custom keys through
 * one private instance. Each event type owns a fixed number of key slots. A per-type cursor
 * rotates through those slots, so once they are full the newest value overwrites the oldest. init
 * registers user callbacks that log login, registration and logout. disable and enable only gate
 * the final write, so cursors keep advancing while logging is off.
 */
package eu.ralravik.RalraVik_cz.utils.fabric;

import android.text.format.DateFormat;

import com.crashlytics.android.Crashlytics;

import eu.ralravik.RalraVik_cz.lsid.User;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CustomKeys {
    private static CustomKeys customKeys = new CustomKeys();
    private static boolean disabled;
    /**
     * Holds the last slot used for each type. A type has no entry until its first key, and every
     * access is guarded by lock.
     */
    private final Map<Types, Integer> fieldCursor;
    private final Object lock;

    public static void disable() {
        disabled = true;
    }

    public static void enable() {
        disabled = false;
    }

    /**
     * Single-slot types use the bare enum name. Others get a rotating two-digit suffix: ACTIVITY
     * gives ACTIVITY_01 up to ACTIVITY_10, and the eleventh call wraps back to ACTIVITY_01.
     */
    private String getKeyAndIncrementCursor(Types type) {
        String key = type.name();
        if (type.getFieldCount() != 1) {
            int cursor;
            synchronized (lock) {
                if (!fieldCursor.containsKey(type)) {
                    cursor = 1;
                    fieldCursor.put(type, cursor);
                } else {
                    cursor = fieldCursor.get(type) + 1;
                    if (cursor > type.getFieldCount()) {
                        cursor = 1;
                    }
                    fieldCursor.put(type, cursor);
                }
            }
            // Pads below ten, so cursor 9 becomes "_09" and 10 becomes "_10".
            key += "_" + (cursor < 10 ? "0" : "") + cursor;
        }
        return key;
    }

    private CharSequence getCurrentTimeFormated() {
        // "hh" is a 12-hour hour and the pattern has no AM/PM marker, so 01:05 and 13:05 format
        // the same.
        return DateFormat.format("yyyy-MM-dd hh:mm:ss", new Date());
    }

    private CustomKeys() {
        fieldCursor = new HashMap<>();
        lock = new Object();
    }

    /**
     * Each call registers one more callback, so every user event is logged once for each call
     * made.
     */
    public static void init() {
        User.getInstance().addUserCallback(
                new User.UserCallback() {
                    @Override
                    public void onChange() {
                        // Changes are passed to the base callback only and are not logged.
                        super.onChange();
                    }

                    @Override
                    public void onLogin() {
                        super.onLogin();
                        logUserStatus(Status.USER_LOGIN);
                    }

                    @Override
                    public void onRegistrationSuccess() {
                        super.onRegistrationSuccess();
                        logUserStatus(Status.USER_REGISTER);
                    }

                    @Override
                    public void onLogout() {
                        super.onLogout();
                        logUserStatus(Status.USER_LOGOUT);
                    }
                }
        );
    }

    /**
     * getCode supplies the lowercase text used in activity, fragment and context values.
     */
    public enum Status {
        CREATE("create"),
        RESUME("resume"),
        PAUSE("pause"),
        STOP("stop"),
        USER_LOGIN("user_login"),
        USER_LOGOUT("user_logout"),
        USER_REGISTER("user_register");

        private final String statusCode;

        Status(String code) {
            this.statusCode = code;
        }

        public String getCode() {
            return this.statusCode;
        }
    }

    /**
     * fieldCount is the number of rotating slots; a count of 1 means one fixed key that is
     * overwritten each time.
     */
    private enum Types {
        CONTEXT(10),
        ACTIVITY(10),
        MIDNIGHT_REFRESH(10),
        MYGAMES_COUNT(1),
        MYTEAMS_COUNT(1),
        MYLEAGUES_COUNT(1),
        LAST_PUSH_MESSAGE(10),
        FRAGMENT(10),
        USER(5),
        HEAP_PARTICIPANT(1),
        HEAP_EVENT(1),
        HEAP_LEAGUE(1);

        private final int fieldCount;

        Types(int fieldCount) {
            this.fieldCount = fieldCount;
        }

        public int getFieldCount() {
            return fieldCount;
        }
    }

    public static void logLastPush() {
        String key = customKeys.getKeyAndIncrementCursor(Types.LAST_PUSH_MESSAGE);
        // Appending "" turns the formatted CharSequence into a String.
        String value = customKeys.getCurrentTimeFormated() + "";
        logString(key, value);
    }

    /**
     * Only these three class names map to a key. Any other name is ignored and advances no cursor.
     */
    public static void logHeapCleaner(String className, int count) {
        Types type = null;
        switch (className) {
            case "ParticipantModel":
                type = Types.HEAP_PARTICIPANT;
                break;
            case "EventEntity":
                type = Types.HEAP_EVENT;
                break;
            case "LeagueEntity":
                type = Types.HEAP_LEAGUE;
                break;
        }
        if (type != null) {
            String key = customKeys.getKeyAndIncrementCursor(type);
            logInt(key, count);
        }
    }

    public static void logMygamesCount(int count) {
        String key = customKeys.getKeyAndIncrementCursor(Types.MYGAMES_COUNT);
        logInt(key, count);
    }

    public static void logMyteamsCount(int count) {
        String key = customKeys.getKeyAndIncrementCursor(Types.MYTEAMS_COUNT);
        logInt(key, count);
    }

    public static void logMyleaguesCount(int count) {
        String key = customKeys.getKeyAndIncrementCursor(Types.MYLEAGUES_COUNT);
        logInt(key, count);
    }

    public static void logMidnightRefresh() {
        String key = customKeys.getKeyAndIncrementCursor(Types.MIDNIGHT_REFRESH);
        String value = customKeys.getCurrentTimeFormated() + "";
        logString(key, value);
    }

    private static void logUserStatus(CustomKeys.Status status) {
        String key = customKeys.getKeyAndIncrementCursor(Types.USER);
        // Concatenation uses the enum constant name rather than getCode, giving for example
        // "USER_LOGIN_" followed by the time.
        String value = "" + status + "_" + customKeys.getCurrentTimeFormated();
        logString(key, value);
    }

    public static void logActivity(String activityCode, CustomKeys.Status status) {
        String key = customKeys.getKeyAndIncrementCursor(Types.ACTIVITY);
        // For example, code "main" with RESUME gives "main: resume, " followed by the time.
        String value = String.format("%s: %s, %s", activityCode, status.getCode(), customKeys.getCurrentTimeFormated());
        logString(key, value);
    }

    public static void logFragment(String context, CustomKeys.Status status) {
        String key = customKeys.getKeyAndIncrementCursor(Types.FRAGMENT);
        String value = String.format("%s: %s, %s", context, status.getCode(), customKeys.getCurrentTimeFormated());
        logString(key, value);
    }

    public static void logContext(String context, CustomKeys.Status status) {
        String key = customKeys.getKeyAndIncrementCursor(Types.CONTEXT);
        String value = String.format("%s: %s, %s", context, status.getCode(), customKeys.getCurrentTimeFormated());
        logString(key, value);
    }

    /**
     * The caller has already advanced the cursor, so a disabled write still consumes a slot.
     */
    private static void logString(String key, String value) {
        if (disabled) {
            return;
        }
        Crashlytics.setString(key, value);
    }

    private static void logInt(String key, int value) {
        if (disabled) {
            return;
        }
        Crashlytics.setInt(key, value);
    }
}
