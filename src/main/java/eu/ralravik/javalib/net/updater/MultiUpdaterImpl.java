/*
 * Combines one child updater per feed into one updater that delivers all feed responses as a
 * single collection. A parent BasicUpdater is built from an inline UpdaterImplementation, and
 * every lifecycle call and state query is forwarded to it. Each child reports to
 * childUpdaterCallback, which collects the response and clears its feed from feedsToLoad. When
 * that set becomes empty, the batch goes to the parent's finished callbacks, and they pass it to
 * this object's own listeners. Several methods may only be called from the thread that ran the
 * constructor, and a stop drops all children and listeners.
 */
package eu.ralravik.javalib.net.updater;

import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.net.updater.standings.StandingFeeds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class MultiUpdaterImpl implements MultiUpdater<Collection<Response>> {
    private final Map<StandingFeeds, BasicUpdater<Response>> updaters = new HashMap<>();
    /**
     * Feeds whose child has not yet answered in the current round. An empty set means the round is
     * complete.
     */
    private final HashSet<StandingFeeds> feedsToLoad = new HashSet<>(5);
    private final UpdaterImplementation<Collection<Response>> updaterImplementation = new DummyUpdaterImplementation<Collection<Response>>() {
        @Override
        public Collection<Response> getData() {
            // Exposes the collected batch only when no feed is pending, and returns null while a
            // round is still in progress.
            return feedsToLoad.isEmpty() ? allUpdatersData : null;
        }

        @Override
        public void startImpl() {
            // Every child that is not yet started becomes pending, so the first round waits for
            // each of their initial loads.
            super.startImpl();
            for (final StandingFeeds feed : updaters.keySet()) {
                if (!updaters.get(feed).isStarted()) {
                    feedsToLoad.add(feed);
                }
            }
        }

    };
    private final BasicUpdater<Collection<Response>> basicUpdater;
    private final CopyOnWriteArraySet<Callbacks<Collection<Response>>> callbacks = new CopyOnWriteArraySet<>();
    private final UpdaterFactory updaterFactory;
    private Collection<Response> allUpdatersData = new ArrayList<>(5); // Content of this need to be clear after pronounce

    private final Callbacks<Response> childUpdaterCallback = new Callbacks<Response>() {
        @Override
        public void onLoadFinished(final Response response) {
            // The feed is found again from the request ident. Example: with A and B pending, A's
            // response leaves {B}, and B's response empties the set and sends [A, B] to the
            // parent.
            feedsToLoad.remove(StandingFeeds.getByIdent(response.request.ident()));
            allUpdatersData.add(response);
            if (feedsToLoad.isEmpty()) {
                basicUpdater.runOnFinishedCallbacks(allUpdatersData);
                // A fresh list is assigned only after the callbacks have run, so a receiver that
                // keeps the delivered collection never sees responses from the next round.
                allUpdatersData = new ArrayList<>(5);
            }
        }

        @Override
        public void onNetworkError() {

        }

        @Override
        public void onRestart() {

        }

        @Override
        public void onRefresh() {

        }
    };
    public static final String CHECK_THREAD_EXCEPTION_MSG = "Only thread that created updater can access it!";

    /**
     * Guards the methods that read or change feedsToLoad, the children and the listeners, none of
     * which are synchronised.
     */
    private void checkThread() {
        if (startedThread != Thread.currentThread()) {
            throw new IllegalStateException(CHECK_THREAD_EXCEPTION_MSG);
        }
    }

    private final Thread startedThread;


    public MultiUpdaterImpl(final Collection<StandingFeeds> feeds, final UpdaterFactory updaterFactory) {
        this.startedThread = Thread.currentThread();
        this.updaterFactory = updaterFactory;
        this.basicUpdater = BasicUpdaterFactory.<Collection<Response>>make(updaterImplementation);
        // Parent events are forwarded to this object's listeners through the run methods, which
        // apply their own state filters.
        this.basicUpdater.addCallbacks(new Callbacks<Collection<Response>>() {
            @Override
            public void onLoadFinished(final Collection<Response> responses) {
                runOnFinishedCallbacks(responses);
            }

            @Override
            public void onNetworkError() {
                runOnNetworkErrorCallbacks();
            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onRefresh() {

            }
        });
        // Runs last because rebuild calls addChild and isStarted on basicUpdater, which must
        // already be assigned.
        rebuild(feeds);
    }

    @Override
    public void addCallbacks(final Callbacks<Collection<Response>> callbacks) {
        checkThread();
        this.callbacks.add(callbacks);
        final Collection<Response> data = updaterImplementation.getData();
        // On a started updater with children, adding a listener restarts the round: every feed
        // becomes pending again, the batch list is emptied and childUpdaterCallback is registered
        // on each child again.
        if (isStarted() && !updaters.isEmpty()) {
            feedsToLoad.clear();
            feedsToLoad.addAll(updaters.keySet());
            allUpdatersData = new ArrayList<>(updaters.size());
            for (Updater updater : updaters.values()) {
                updater.addCallbacks(childUpdaterCallback);
            }
        }
    }

    /**
     * Only the pending set, the listeners and the child map are emptied. The children themselves
     * are not stopped here, and allUpdatersData keeps its contents.
     */
    protected void clean() {
        feedsToLoad.clear();
        callbacks.clear();
        updaters.clear();
    }


    @Override
    public boolean isInNetworkError() {
        return basicUpdater.isInNetworkError();
    }

    @Override
    public boolean isNew() {
        return basicUpdater.isNew();
    }

    @Override
    public boolean isPaused() {
        return basicUpdater.isPaused();
    }

    @Override
    public boolean isStarted() {
        return basicUpdater.isStarted();
    }

    @Override
    public boolean isStopped() {
        return basicUpdater.isStopped();
    }

    @Override
    public boolean isUpToDate() {
        return basicUpdater.isUpToDate();
    }

    @Override
    public boolean moveToPaused() {
        return basicUpdater.moveToPaused();
    }

    @Override
    public boolean moveToResumed() {
        return basicUpdater.moveToResumed();
    }

    @Override
    public boolean moveToStarted() {
        return basicUpdater.moveToStarted();
    }

    @Override
    public boolean moveToStopped() {
        final boolean moved = basicUpdater.moveToStopped();
        // Cleanup runs only when the parent really moved to stopped.
        if (moved) {
            clean();
        }
        return moved;
    }

    @Override
    public void pause() {
        basicUpdater.pause();
    }

    @Override
    public void rebuild(final Collection<StandingFeeds> feeds) {
        checkThread();
        // Remove unused updaters
        for (final StandingFeeds feed : new HashMap<>(updaters).keySet()) {
            if (!feeds.contains(feed)) {
                final BasicUpdater<Response> updater = updaters.get(feed);
                // The child is stopped and detached from the parent. Its feed is also dropped from
                // the pending set so that a running round does not wait on it.
                updater.stop(); // politely stopped even if is empty
                basicUpdater.removeChild(updater);
                updaters.remove(feed);
                feedsToLoad.remove(feed);
            }
        }

        // Add new and create parent stare children state
        for (final StandingFeeds feed : feeds) {
            // Feeds that already have a child keep that child, so calling rebuild again with the
            // same feeds changes nothing.
            if (!updaters.containsKey(feed)) {
                final BasicUpdater<Response> updater = updaterFactory.makeUpdater(feed);
                basicUpdater.addChild(updater);
                // A new child is awaited only if the parent is already running. Otherwise
                // startImpl marks it pending later.
                if (basicUpdater.isStarted() && !updater.isStarted()) {
                    feedsToLoad.add(feed);
                }
                updater.addCallbacks(childUpdaterCallback);
                updaters.put(feed, updater);
                // Runs after the child is registered and stored, so that a load triggered by
                // copying the parent's state reaches childUpdaterCallback.
                basicUpdater.applyStateToChild(updater);
            }
        }
    }

    @Override
    public void refresh() {
        basicUpdater.refresh();
    }

    @Override
    public void refresh(final Collection<StandingFeeds> toRefreshCollection) {
        checkThread();
        // Does nothing unless started. Each listed feed that has a child becomes pending and its
        // child refreshes, and listed feeds without a child are ignored.
        if (isStarted()) {
            for (StandingFeeds updaterKey : updaters.keySet()) {
                if (toRefreshCollection.contains(updaterKey)) {
                    feedsToLoad.add(updaterKey);
                    updaters.get(updaterKey).refresh();
                }
            }
        }
    }

    @Override
    public void removeCallbacks(final Callbacks<Collection<Response>> callbacks) {
        checkThread();
        this.callbacks.remove(callbacks);
    }

    @Override
    public void resume() {
        basicUpdater.resume();
    }

    void runOnFinishedCallbacks(final Collection<Response> responses) {
        checkThread();
        // Listeners receive a batch only while started, not in network error and with at least one
        // response.
        if (isStarted() && !isInNetworkError() && !responses.isEmpty()) {
            for (final Callbacks<Collection<Response>> callback : callbacks) {
                callback.onLoadFinished(responses);
            }
        }
    }

    void runOnNetworkErrorCallbacks() {
        checkThread();
        // The error is reported only if the parent is still in network error and not stopped.
        if (isInNetworkError() && !isStopped()) {
            for (final Callbacks<Collection<Response>> callback : callbacks) {
                callback.onNetworkError();
            }
        }
    }

    @Override
    public void start() {
        basicUpdater.start();
    }

    @Override
    public void stop() {
        basicUpdater.stop();
        // Unlike the moveToStopped method, stop cleans up whether or not the parent's state
        // changed.
        clean();
    }

}
