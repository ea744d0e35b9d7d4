package eu.ralravik.javalib.app.refresh;

import eu.ralravik.javalib.dependency.State;

/**
 * Check run on start/stop that may ask for a full app refresh; keeps its data in the given state.
 */
public interface AppRefreshChecker {
	/**
	 * stop is later given the same state, so data kept at start can be read back there.
	 */
	void start(State state, OnRefreshListener onRefreshListener);
	void stop(State state);
}
