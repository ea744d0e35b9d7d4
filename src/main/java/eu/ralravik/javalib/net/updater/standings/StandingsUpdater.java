/*
 * Loads standings in two stages: a signs feed first, then the set of table feeds it reveals. start
 * attaches callbacks and starts the signs updater. Each signs response is parsed, then
 * onTableSignsFeed reads the available and outdated feeds from the shared entity wrapper and
 * creates a multi-feed updater on first use or rebuilds and refreshes it later. Parsed table feeds
 * end in onTableFeeds, which marks the data up to date and hands the wrapper to the outer
 * callbacks. pause, resume and stop drive both updaters together.
 */
package eu.ralravik.javalib.net.updater.standings;

import eu.ralravik.javalib.data.StandingsEntityFactory;
import eu.ralravik.javalib.data.StandingsEntityWrapper;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.net.updater.Callbacks;
import eu.ralravik.javalib.net.updater.MultiUpdater;
import eu.ralravik.javalib.net.updater.Updater;
import eu.ralravik.javalib.net.updater.UpdaterCollection;
import eu.ralravik.javalib.net.updater.UpdaterFactory;

import java.util.Collection;

public class StandingsUpdater implements UpdaterCollection {

    private final UpdaterFactory updaterFactory;
    private final StandingsParserFactory standingsParserFactory;
    private final StandingsEntityWrapper<Object> standingsEntityWrapper;

    /**
     * Outer listener that receives the wrapper or network errors; stop clears it.
     */
    private Callbacks<StandingsEntityWrapper> callbacks;
    /**
     * Created lazily on the first non-empty signs response, so it stays null until then and every
     * use checks for null.
     */
    private MultiUpdater<Collection<Response>> tableFeedsUpdater;
    private final Updater<Response> tableSignsUpdater;

    private boolean isUpToDate;
    /**
     * Available feed count from the previous signs response, used to detect when the set of tables
     * grows or shrinks.
     */
    private int lastAvailableFeedsCount = 0;

    public StandingsUpdater(UpdaterFactory updaterFactory, StandingsParserFactory standingsParserFactory, StandingsEntityFactory standingsEntityFactory, Callbacks<StandingsEntityWrapper> callbacks) {
        this.updaterFactory = updaterFactory;
        this.standingsParserFactory = standingsParserFactory;
        this.callbacks = callbacks;
        this.tableSignsUpdater = updaterFactory.makeUpdater(StandingFeeds.TABLES_SIGNS);
        this.standingsEntityWrapper = standingsEntityFactory.make();
    }

    private void onTableFeeds() {
        // Delivers when no table updater exists yet or the table updater is running without a
        // network error.
        if (tableFeedsUpdater == null || (tableFeedsUpdater.isStarted() && !tableFeedsUpdater.isInNetworkError())) {
            isUpToDate = true;
            callbacks.onLoadFinished(standingsEntityWrapper);
        }
    }

    private Callbacks<Response> tableSignsUpdaterCallbacks = new Callbacks<Response>() {

        @Override
        public void onLoadFinished(final Response response) {
            standingsParserFactory
                    .parseSigns(response, new Runnable() {

                        @Override
                        public void run() {
                            onTableSignsFeed(response);
                        }
                    });
        }

        @Override
        public void onNetworkError() {
            callbacks.onNetworkError();
        }

        @Override
        public void onRestart() {

        }

        @Override
        public void onRefresh() {

        }

    };

    private Callbacks<Collection<Response>> tableFeedsCallbacks = new Callbacks<Collection<Response>>() {

        @Override
        public void onLoadFinished(Collection<Response> data) {
            standingsParserFactory
            .parseTabs(data, new Runnable() {

                @Override
                public void run() {
                    onTableFeeds();
                }
            });
        }

        @Override
        public void onNetworkError() {
            callbacks.onNetworkError();
        }

        @Override
        public void onRestart() {

        }

        @Override
        public void onRefresh() {

        }
    };

    private void onTableSignsFeed(Response response) {
        // Acts only while the signs updater reports started and no network error; otherwise the
        // response is ignored.
        if (tableSignsUpdater.isStarted() && ! tableSignsUpdater.isInNetworkError()){
            if (response.getFeed() != null && !response.getFeed().equals("")) {


                Collection<StandingFeeds> availableFeeds = standingsEntityWrapper.availableFeeds();
                Collection<StandingFeeds> feedsToUpdate = standingsEntityWrapper.feedsToUpdate();
                // Outdated feeds mean fresh table data is pending, so the up-to-date flag drops
                // until onTableFeeds sets it again.
                if (!feedsToUpdate.isEmpty()) {
                    isUpToDate = false;
                }

                if (tableFeedsUpdater == null) {
                    tableFeedsUpdater = updaterFactory.makeUpdater(availableFeeds);
                    tableFeedsUpdater.addCallbacks(tableFeedsCallbacks);
                    tableFeedsUpdater.start();
                } else {
                    tableFeedsUpdater.rebuild(availableFeeds);
                    tableFeedsUpdater.refresh(feedsToUpdate);
                    // Example: two tables last time and three now, so the wrapper is offered at
                    // once instead of waiting for a refreshed table response.
                    if (lastAvailableFeedsCount != availableFeeds.size()) {
                        onTableFeeds();
                    }
                }

                lastAvailableFeedsCount = availableFeeds.size();


            } else {
                // An empty signs feed leaves no tables to load, so delivery goes through
                // onTableFeeds without touching the table updater.
                onTableFeeds();
            }
        }
    }

    /**
     * Starts an updater, or resumes it when moveToStarted reports false, and re-attaches its
     * callbacks; a null updater is skipped.
     */
    private <T> void resumeUpdater(Updater<T> updater, Callbacks<T> callbacks) {
        if(updater!=null) {
            if(!updater.moveToStarted()) {
                updater.moveToResumed();
            }
            if (callbacks != null) {
                updater.addCallbacks(callbacks);
            }
        }
    }

    public boolean isUpToDate() {
        return isUpToDate;
    }

    public void pause() {
        tableSignsUpdater.moveToPaused();
        if (tableFeedsUpdater != null) {
            tableFeedsUpdater.moveToPaused();
        }
    }

    public void resume() {
        resumeUpdater(tableSignsUpdater, tableSignsUpdaterCallbacks);
        resumeUpdater(tableFeedsUpdater, tableFeedsCallbacks);
    }

    public void start() {
        tableSignsUpdater.addCallbacks(tableSignsUpdaterCallbacks);
        tableSignsUpdater.start();
    }

    @Override
    public void stop() {
        tableSignsUpdater.moveToStopped();
        if(tableFeedsUpdater!=null) {
            tableFeedsUpdater.moveToStopped();
        }
        callbacks = null;
    }


}
