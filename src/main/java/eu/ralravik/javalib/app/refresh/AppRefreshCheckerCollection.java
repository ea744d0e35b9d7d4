package eu.ralravik.javalib.app.refresh;

import eu.ralravik.javalib.dependency.State;
import eu.ralravik.javalib.dependency.StateFactory;

import java.util.Map;

/**
 * Fans start/stop out to each checker, each with its own sub-state under its key.
 */
public class AppRefreshCheckerCollection implements AppRefreshChecker {

	private final Map<String, AppRefreshChecker> checkers;
	private final StateFactory stateFactory;

	public AppRefreshCheckerCollection(Map<String, AppRefreshChecker> checkers, StateFactory stateFactory) {
		this.checkers = checkers;
		this.stateFactory = stateFactory;
	}

	@Override
	public void start(State state, OnRefreshListener onRefreshListener) {
		// All checkers share one listener, but each gets only its own sub-state.
		for (Map.Entry<String, AppRefreshChecker> entry : checkers.entrySet()) {
			entry.getValue().start(subState(state, entry.getKey()), onRefreshListener);
		}
	}

	@Override
	public void stop(State state) {
		for (Map.Entry<String, AppRefreshChecker> entry : checkers.entrySet()) {
			entry.getValue().stop(subState(state, entry.getKey()));
		}
	}

	/**
	 * Returns the key's sub-state, making and storing a new one when none has storage.
	 */
	private State subState(State state, String key) {
		State subState = state.getState(key);
		// A state with no storage behind it means nothing was kept under this key yet.
		if (subState.getStorage() == null) {
			subState = stateFactory.make();
			// Stored back so that stop, and any later start, finds this same sub-state.
			state.putState(key, subState);
		}
		return subState;
	}
}
