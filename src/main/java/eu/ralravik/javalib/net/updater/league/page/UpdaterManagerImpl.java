/*
 * Keeps at most one updater per kind, builds each lazily through the factory, and tracks which one
 * is current in a raw field. Each update call picks or rebuilds the updater for that kind and page
 * and makes it current. initUpdater then pauses the previously current updater and starts or
 * resumes the new one. Status queries read only the current updater, while pause and stop act on
 * every updater created so far.
 */
package eu.ralravik.javalib.net.updater.league.page;

import eu.ralravik.javalib.net.updater.Callbacks;
import eu.ralravik.javalib.net.updater.Updater;

public class UpdaterManagerImpl<S, R, F> implements UpdaterManager {

    private final UpdaterFactory<S, R, F> updaterFactory;
    private final Callbacks<S> standingsCallback;
    private final Callbacks<R> resultsCallback;
    private final Callbacks<F> fixturesCallback;

    /**
     * Current updater, set by the last update call and read by the status queries; it is null
     * until the first update call.
     */
    private Updater updater;

    private Updater<S> updaterStandings;
    private Updater<R> updaterResults;
    private Updater<F> updaterFixtures;
    /**
     * Page the fixtures updater was built for; it only matters once updaterFixtures is non-null,
     * since the null check forces creation on the first call.
     */
    private int fixturesPage;
    private int resultsPage;

    public UpdaterManagerImpl(UpdaterFactory<S, R, F> updaterFactory, Callbacks<S> standingsCallback, Callbacks<R> resultsCallback, Callbacks<F> fixturesCallback) {
        this.updaterFactory = updaterFactory;
        this.standingsCallback = standingsCallback;
        this.resultsCallback = resultsCallback;
        this.fixturesCallback = fixturesCallback;
    }

    /**
     * Re-attaches each kind's callbacks to every updater built so far, not just the current one.
     */
    private void addCallbacks() {
        if (updaterResults != null) {
            updaterResults.addCallbacks(resultsCallback);
        }
        if (updaterFixtures != null) {
            updaterFixtures.addCallbacks(fixturesCallback);
        }
        if (updaterStandings != null) {
            updaterStandings.addCallbacks(standingsCallback);
        }
    }

    private void initUpdater(Updater prevUpdater) {
        // A switch of kind pauses the old updater; if moveToStarted reports false, the new updater
        // is resumed instead of started.
        if (prevUpdater != updater) {
            if (prevUpdater != null) {
                prevUpdater.moveToPaused();
            }
            if (!updater.moveToStarted()) {
                updater.moveToResumed();
            }
            addCallbacks();
        } else {
            // Same updater again: resume it in place.
            updater.moveToResumed();
            addCallbacks();
        }
    }

    @Override
    public boolean isInNetworkError() {
        return updater.isInNetworkError();
    }

    @Override
    public boolean isUpToDate() {
        return updater.isUpToDate();
    }

    @Override
    public void pause() {
        if (updaterStandings != null) {
            updaterStandings.moveToPaused();
        }
        if (updaterResults != null) {
            updaterResults.moveToPaused();
        }
        if (updaterFixtures != null) {
            updaterFixtures.moveToPaused();
        }
    }

    @Override
    public void stop() {
        if (updaterStandings != null) {
            updaterStandings.moveToStopped();
        }
        if (updaterFixtures != null) {
            updaterFixtures.moveToStopped();
        }
        if (updaterResults != null) {
            updaterResults.moveToStopped();
        }
    }

    @Override
    public void updateFixtures(int pageIndex) {
        Updater prevUpdater = updater;
        // Example: fixtures are built for page 0, then updateFixtures(1) stops that updater and
        // builds one for page 1; a later updateFixtures(0) rebuilds page 0, since only one
        // fixtures page is kept.
        if (updaterFixtures == null || fixturesPage != pageIndex) {
            if (updaterFixtures != null) {
                updaterFixtures.moveToStopped();
            }
            fixturesPage = pageIndex;
            updaterFixtures = updaterFactory.makeFixturesUpdater(pageIndex);
        }
        updater = updaterFixtures;
        initUpdater(prevUpdater);
    }

    @Override
    public void updateResults(int pageIndex) {
        Updater prevUpdater = updater;
        if (updaterResults == null || resultsPage != pageIndex) {
            if (updaterResults != null) {
                updaterResults.moveToStopped();
            }
            resultsPage = pageIndex;
            updaterResults = updaterFactory.makeResultsUpdater(pageIndex);
        }
        updater = updaterResults;
        initUpdater(prevUpdater);
    }

    @Override
    public void updateStandings() {
        Updater prevUpdater = updater;
        if (updaterStandings == null) {
            updaterStandings = updaterFactory.makeStandingsUpdater();
        }
        updater = updaterStandings;
        initUpdater(prevUpdater);
    }

}
