/*
 * Abstracts reading the current time as a long value.
 */
package eu.ralravik.javalib.utils.Time;

public interface TimeProvider {

    public long now();

}
