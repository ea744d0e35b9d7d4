/*
 * Pads, splits and joins strings. splitIntBy builds on splitBy and NumberUtils, and the list form
 * of join calls the array form with no flags.
 */
package eu.ralravik.javalib.utils;

import java.util.EnumSet;
import java.util.List;

/**
 * String helpers.
 */
public final class StringUtils {

    public enum JoinFlag {
        /**
         * Leaves out null and empty parts.
         */
        SKIP_EMPTY
    }

    private StringUtils() {
    }

    /**
     * Repeats pad in front until the length is reached; a longer string is returned unchanged.
     */
    public static String padLeft(String value, int length, String pad) {
        StringBuilder sb = new StringBuilder();
        // Only whole copies of pad are added, so the result can be longer than length:
        // padLeft("7", 4, "ab") gives "abab7", five characters. pad must be non-empty whenever
        // value is shorter than length, since an empty pad never advances the loop.
        while (sb.length() + value.length() < length) {
            sb.append(pad);
        }
        return sb.append(value).toString();
    }

    public static String padRight(String value, int length, String pad) {
        StringBuilder sb = new StringBuilder(value);
        // The same whole-copy rule applies on the right: padRight("7", 4, "ab") gives "7abab".
        while (sb.length() < length) {
            sb.append(pad);
        }
        return sb.toString();
    }

    public static String[] splitBy(String value, String regex) {
        // String.split drops trailing empty parts, so "1-2-" split by "\\-" gives two parts.
        return value.split(regex);
    }

    /**
     * "4-4-2" split by "\\-" gives {4, 4, 2}; a part that is not a number gives 0.
     */
    public static int[] splitIntBy(String value, String regex) {
        String[] parts = splitBy(value, regex);
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // A part that fails to parse becomes 0, e.g. "4-x-2" gives {4, 0, 2}.
            result[i] = NumberUtils.parseIntSafe(parts[i]);
        }
        return result;
    }

    public static String join(String separator, List<String> parts) {
        return join(separator, parts.toArray(new String[parts.size()]), EnumSet.noneOf(JoinFlag.class));
    }

    public static String join(String separator, String[] parts, EnumSet<JoinFlag> flags) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String part : parts) {
            // Skipped parts leave first unchanged, so no separator is doubled: {"a", "", "b"}
            // joined with "," gives "a,b". Without the flag it gives "a,,b", and a null part is
            // appended as "null".
            if (flags.contains(JoinFlag.SKIP_EMPTY) && (part == null || part.isEmpty())) {
                continue;
            }
            if (!first) {
                sb.append(separator);
            }
            sb.append(part);
            first = false;
        }
        return sb.toString();
    }
}
