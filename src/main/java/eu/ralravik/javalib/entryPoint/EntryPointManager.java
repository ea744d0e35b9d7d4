/*
 * Single accessor for the LoadController used at an entry point.
 */
package eu.ralravik.javalib.entryPoint;

public interface EntryPointManager {
	LoadController getLoadController();
}
