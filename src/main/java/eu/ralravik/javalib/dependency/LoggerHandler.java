/*
 * Writes text either to a plain log or to crash reporting.
 */
package eu.ralravik.javalib.dependency;

public interface LoggerHandler {
	void log(String content);
	void logCrashlytics(String content);
}
