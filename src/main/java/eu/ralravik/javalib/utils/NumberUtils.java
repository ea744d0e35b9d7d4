/*
 * Parses int, long and double values and returns a fallback instead of throwing on bad input.
 */
package eu.ralravik.javalib.utils;

/**
 * Number parsing that gives a default instead of throwing.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static int parseIntSafe(String value) {
        return parseIntSafe(value, 0);
    }

    public static int parseIntSafe(String value, int defaultValue) {
        // Catching RuntimeException turns any parse failure into defaultValue, so
        // parseIntSafe("x") gives 0.
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static long parseLongSafe(String value) {
        try {
            // This overload takes no default; any failure gives 0.
            return Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static double parseDoubleSafe(String value, double defaultValue) {
        // Double.parseDouble throws NullPointerException on null, and the RuntimeException catch
        // turns that into defaultValue as well.
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
