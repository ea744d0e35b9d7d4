/*
 * Abstraction over a source of the current time in milliseconds.
 */
package eu.ralravik.RalraVik_cz.utils;

public interface TimeProvider {
    public long currentTimeMillis();
}
