/*
 * Shared data context for the event list shown in the my-games tab. It owns one updater built from
 * the holder's loadMyGames, loadMyteams and hasOdds flags and the sport and day of the current
 * setup. It also filters entries on the showInMyGamesTab rule. Updater callbacks store the list,
 * start the sort listener and pass the event on through the base class run methods. start() must
 * run before any load result or stop, because it creates the sort listener those steps use.
 */
package eu.ralravik.RalraVik_cz.loader;

import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.net.updater.UpdaterFactory;
import eu.ralravik.javalib.net.updater.Callbacks;

import java.util.HashMap;

final class MyGamesContext extends AbstractContextImpl<EventListEntity,
        MyGamesContext.ContextHolder> {

    private EventSortListenerFactory eventSortListenerFactory;

    /**
     * Key that decides which context a loader attaches to. Its three flags are compared in
     * resolveHolder.
     */
    abstract static class ContextHolder implements eu.ralravik.RalraVik_cz.loader.ContextHolder<EventListEntity> {
        final boolean loadMyGames;
        final boolean loadMyteams;
        final boolean hasOdds;

        public ContextHolder(boolean loadMyGames, boolean loadMyteams,
                             boolean hasOdds) {
            this.loadMyGames = loadMyGames;
            this.loadMyteams = loadMyteams;
            this.hasOdds = hasOdds;
        }
    }

    private final boolean loadMyGames;
    private final boolean loadMyteams;
    private final boolean hasOdds;

    private final UpdaterFactory.MyGamesUpdater eventListUpdater;

    /**
     * Assigned both by the entity factory when the updater makes a list and by each finished load.
     */
    private EventListEntity eventListEntity;

    private EventSortListener eventSortListener;

    MyGamesContext(ContextHolder contextHolder, DataController.DataSetup dataSetup,
                   EventSortListenerFactory eventSortListenerFactory) {
        this.loadMyGames = contextHolder.loadMyGames;
        this.loadMyteams = contextHolder.loadMyteams;
        this.hasOdds = contextHolder.hasOdds;

        // Filter that keeps only entries whose boolean rule for showInMyGamesTab is true. Each
        // list the updater makes is given it.
        final HashMap filter = new HashMap();
        filter.put(EventListEntity.FilterType.bool.getRuleForMethod("showInMyGamesTab"), true);

        eventListUpdater = UpdaterFactory.makeMyGamesUpdater(
                new UpdaterFactory.EventListEntityFactory() {
                    @Override
                    public EventListEntity make() {
                        eventListEntity = new EventListEntity(filter);
                        return eventListEntity;
                    }
                }, loadMyGames, loadMyteams, dataSetup.getSport(), dataSetup.getDay(), contextHolder.hasOdds
        );
        this.eventSortListenerFactory = eventSortListenerFactory;
    }

    private final Callbacks<EventListEntity> listUpdaterCallbacks = new Callbacks<EventListEntity>() {

        @Override
        public void onLoadFinished(EventListEntity data) {
            eventListEntity = data;
            // The sort listener is started again on every finished load.
            eventSortListener.start();

            runOnLoadFinished();
        }


        @Override
        public void onRestart() {
            runOnRestart();
        }

        @Override
        public void onRefresh() {
            runOnRefresh();
        }

        @Override
        public void onNetworkError() {
            runOnNetworkError();
        }

    };

    @Override
    protected EventListEntity getData() {
        return eventListEntity;
    }

    @Override
    protected boolean isInNetworkError() {
        return eventListUpdater.isInNetworkError();
    }

    @Override
    protected boolean isUpToDate() {
        // Not up to date until a first list exists, even if the updater reports itself current.
        return eventListEntity != null && eventListUpdater.isUpToDate();
    }

    @Override
    protected boolean isUpToDate(ContextHolder holder) {
        // Of the holder flags, only loadMyteams is compared here, on top of the plain freshness
        // check.
        return isUpToDate()
                && holder.loadMyteams == loadMyteams
                ;
    }

    @Override
    public void notifyAppSetupChange(DataController.DataSetup dataSetup) {
        super.notifyAppSetupChange(dataSetup);
        // Sport and day changes go to the existing updater instead of building a new context.
        UpdaterFactory.setMyGamesUpdaterSportAndDay(eventListUpdater, dataSetup.getSport(),
                dataSetup.getDay());
    }

    @Override
    protected void registerImpl(ContextHolder holder, boolean isResumed) {
        // Callbacks are attached again only when the holder registers in the resumed state and
        // moveToResumed returns true.
        if (isResumed && eventListUpdater.moveToResumed()) {
            // add callback
            eventListUpdater.addCallbacks(listUpdaterCallbacks);
        }
    }

    @Override
    public boolean resolveHolder(ContextHolder holder) {
        // A context is reused only for an exact match on all three flags, and only while its
        // updater is not stopped.
        return holder.loadMyGames == loadMyGames
                && holder.loadMyteams == loadMyteams
                && holder.hasOdds == hasOdds
                && !eventListUpdater.isStopped();
    }

    @Override
    public void start() {
        this.eventSortListener = eventSortListenerFactory.makeListener(this);
        eventListUpdater.addCallbacks(listUpdaterCallbacks);
        eventListUpdater.start();
    }

    @Override
    public void stopImpl() {
        eventListUpdater.moveToStopped();
        eventSortListener.stop();
    }

    @Override
    public String toString() {
        return "MyGamesContext{}";
    }

    @Override
    protected void unregisterImpl(ContextHolder holder, boolean isResumed) {
        if (isResumed) {
            eventListUpdater.moveToPaused();
        }
    }
}
