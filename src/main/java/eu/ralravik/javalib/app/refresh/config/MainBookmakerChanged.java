/*
 * Schedules a single app refresh a fixed interval after a bookmaker change. onBookmakerChanged
 * sets the due time in memory, stop persists it, and the constructor reads it back, so a pending
 * refresh survives a restart. start fires the listener once the due time has passed, then clears
 * and persists it; from then on start does nothing for this instance.
 */
package eu.ralravik.javalib.app.refresh.config;

import eu.ralravik.javalib.app.refresh.AppRefreshChecker;
import eu.ralravik.javalib.app.refresh.OnRefreshListener;
import eu.ralravik.javalib.dependency.State;
import eu.ralravik.javalib.storage.DataStorage;
import eu.ralravik.javalib.utils.Time.TimeProvider;

public class MainBookmakerChanged implements AppRefreshChecker {

    private static final String STORAGE_KEY_REFRESH_TIME = "STORAGE_KEY_REFRESH_TIME";

    private final DataStorage dataStorage;
    private final TimeProvider timeProvider;
    private final long refreshInterval;

    /**
     * Zero means no refresh is pending.
     */
    private long runRefreshOn = 0;
    /**
     * Never reset, so at most one refresh fires per instance.
     */
    private boolean appRefreshRunned;

    public MainBookmakerChanged(DataStorage dataStorage, TimeProvider timeProvider, long refreshInterval) {
        this.dataStorage = dataStorage;
        this.timeProvider = timeProvider;
        this.refreshInterval = refreshInterval;
        runRefreshOn = dataStorage.getLong(STORAGE_KEY_REFRESH_TIME, runRefreshOn);
    }

    public void onBookmakerChanged(){
        runRefreshOn = timeProvider.now() + refreshInterval;
    }

    @Override
    public void start(State state, OnRefreshListener onRefreshListener) {
        if (appRefreshRunned) { return;}
        if (runRefreshOn != 0 && runRefreshOn <= timeProvider.now()) {
            appRefreshRunned = true;
            runRefreshOn = 0;
            // Persisting zero right away stops the next construction from firing the same refresh
            // again.
            dataStorage.putLong(STORAGE_KEY_REFRESH_TIME, runRefreshOn);
            onRefreshListener.onRefresh(false);
        }
    }

    @Override
    public void stop(State state) {
        dataStorage.putLong(STORAGE_KEY_REFRESH_TIME, runRefreshOn);
    }
}
