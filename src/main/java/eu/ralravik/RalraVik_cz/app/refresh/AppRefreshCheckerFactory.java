/*
 * Builds the app's refresh checker collection, holding one MainBookmakerChanged checker keyed
 * "main_bookmaker_change" that uses server-adjusted time and a one-hour interval. init() registers
 * a single config listener on BOOKMAKER_ID. When that value changes, the listener notifies the
 * most recently made checker; if none is alive, it keeps the change pending until make() creates
 * the next checker. Each collection builds its State objects as AdvancedSaveState over a fresh
 * Bundle.
 */
package eu.ralravik.RalraVik_cz.app.refresh;

import android.os.Bundle;

import eu.ralravik.RalraVik_cz.ConfigChangeListener;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.dependency.AdvancedSaveState;
import eu.ralravik.RalraVik_cz.storage.DataStorage;
import eu.ralravik.RalraVik_cz.utils.ServerTimeCalendar;
import eu.ralravik.javalib.app.refresh.AppRefreshChecker;
import eu.ralravik.javalib.app.refresh.AppRefreshCheckerCollection;
import eu.ralravik.javalib.app.refresh.config.MainBookmakerChanged;
import eu.ralravik.javalib.dependency.State;
import eu.ralravik.javalib.dependency.StateFactory;
import eu.ralravik.javalib.utils.Time.TimeProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Sets up the app refresh checkers
 */
public class AppRefreshCheckerFactory {

    /**
     * 1000*60*60 = 3,600,000 ms.
     */
    private static final long MAIN_BOOKMAKER_REFRESH_INTERVAL = 1000 * 60 * 60; // 1 hour

    /**
     * Pending-change flag: set when a change arrives with no live checker, and cleared once a
     * checker is notified.
     */
    private static boolean hasMainBookmakerChanged;
    /**
     * Weak, so the static field does not keep a checker alive; once it is collected, changes fall
     * back to the pending flag.
     */
    private static WeakReference<MainBookmakerChanged> bookmakerChecker;
    private static ConfigChangeListener bookmakerConfigChangeListener;

    private static TimeProvider timeProvider = new TimeProvider() {
        @Override
        public long now() {
            return ServerTimeCalendar.currentTimeMillis();
        }
    };

    public static void init() {
        // The null check makes init() idempotent, registering the listener at most once.
        if (bookmakerConfigChangeListener == null) {
            bookmakerConfigChangeListener = new ConfigChangeListener() {
                @Override
                public void onChange(Object value) {
                    // Set first and cleared only on delivery, so it stays true when no checker is
                    // reachable.
                    hasMainBookmakerChanged = true;

                    if (bookmakerChecker != null) {
                        MainBookmakerChanged checker = bookmakerChecker.get();
                        if (checker != null) {
                            hasMainBookmakerChanged = false;
                            Kocka.log("BOOKMAKER_CHANGED_CONFIG", Kocka.Type.CRASHLYTICS);
                            checker.onBookmakerChanged();
                        }
                    }
                }
            };
            Config.addChangeListener(Keys.BOOKMAKER_ID, bookmakerConfigChangeListener);
        }
    }

    public static AppRefreshChecker make() {

        Map<String, AppRefreshChecker> checkers = new HashMap<>();

        checkers.put("main_bookmaker_change", setupMainBookmakerChangeChecker());

        return new AppRefreshCheckerCollection(
                checkers, new AdvancedStateFactory()
        );
    }

    private static class AdvancedStateFactory implements StateFactory {
        @Override
        public State make() {
            return new AdvancedSaveState(new Bundle());
        }
    }

    private static AppRefreshChecker setupMainBookmakerChangeChecker() {

        DataStorage checkerStorage = new DataStorage("main_bookmaker_change_checker");
        final MainBookmakerChanged checker = new MainBookmakerChanged(
                checkerStorage, timeProvider, MAIN_BOOKMAKER_REFRESH_INTERVAL
        );
        // Replaces the previous reference, so only the latest checker receives later config
        // changes.
        bookmakerChecker = new WeakReference<MainBookmakerChanged>(checker);

        // Delivers a change that arrived before this checker existed, then clears the flag so it
        // is not delivered twice.
        if (hasMainBookmakerChanged) {
            hasMainBookmakerChanged = false;
            Kocka.log("BOOKMAKER_CHANGED_CREATE", Kocka.Type.CRASHLYTICS);
            checker.onBookmakerChanged();
        }

        return checker;
    }

}
