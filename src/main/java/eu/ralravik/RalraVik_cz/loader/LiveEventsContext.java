/*
 * Keeps a live event list for one sport, with or without odds, by running one event-list updater
 * over a full feed and attaching filter rules to each entity it builds. Updater callbacks store
 * the latest entity, start the sort listener and notify holders. start must run before any
 * registerImpl or load callback, because it creates the eventSortListener those paths call. Active
 * registration resumes the updater, and unregistration with pause set pauses both the updater and
 * the sort listener.
 */
package eu.ralravik.RalraVik_cz.loader;

import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.net.updater.UpdaterFactory;
import eu.ralravik.RalraVik_cz.net.updater.feed.FeedFactory;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.javalib.net.updater.Callbacks;
import eu.ralravik.javalib.net.updater.Updater;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class LiveEventsContext extends AbstractContextImpl<EventListEntity, LiveEventsContext.ContextHolder> {

    /**
     * Null until the first load finishes, which is why isUpToDate checks it.
     */
    private EventListEntity eventListEntity;
    private final Sport sport;
    private final boolean hasOdds;
    private final Updater<EventListEntity> eventListUpdater;

    private EventSortListener eventSortListener;

    private final Callbacks<EventListEntity> listUpdaterCallbacks = new Callbacks<EventListEntity>(){
        @Override
        public void onLoadFinished(EventListEntity entity) {
            eventListEntity = entity;
            // The sort listener starts only once an entity exists, so sort or league changes can
            // rebuild the list from then on.
            eventSortListener.start();
            LiveEventsContext.this.runOnLoadFinished();
        }

        @Override
        public void onRefresh() {
            LiveEventsContext.this.runOnRefresh();
        }

        @Override
        public void onNetworkError() {
            LiveEventsContext.this.runOnNetworkError();
        }

        @Override
        public void onRestart() {
            LiveEventsContext.this.runOnRestart();
        }
    };
    private final EventSortListenerFactory eventSortListenerFactory;

    LiveEventsContext(ContextHolder contextHolder, EventSortListenerFactory eventSortListenerFactory) {
        // Resolves the sport once from the holder id; resolveHolder later compares against
        // sport.getId().
        this.sport = Sports.getById(contextHolder.sportId);
        this.hasOdds = contextHolder.hasOdds;
        // Two raw-typed rules, keyed by the FilterType rules for showInLiveTab (value true) and
        // isSportType (value this sport), go into one map that every entity made by the factory
        // below shares.
        final Map rules = new HashMap();
        rules.put(EventListEntity.FilterType.bool.getRuleForMethod("showInLiveTab"), true);
        rules.put(EventListEntity.FilterType.boolWithParam.getRuleForMethod("isSportType"), sport);
        final UpdaterFactory.EventListEntityFactory eventListEntityFactory = new UpdaterFactory.EventListEntityFactory() {
            @Override
            public EventListEntity make() {
                return new EventListEntity(rules);
            }
        };
        final Set feeds = new HashSet();
        // Only one feed is registered, built by makeFullFeed for this sport and odds setting.
        feeds.add( FeedFactory.makeFullFeed(0, sport, hasOdds));
        this.eventListUpdater = UpdaterFactory.makeEventListUpdater(
                eventListEntityFactory,
                feeds
        );
        this.eventSortListenerFactory = eventSortListenerFactory;
    }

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
        // Needs both a stored entity and a current updater, so it is false before the first load
        // even if the updater reports up to date.
        return eventListEntity != null && eventListUpdater.isUpToDate();
    }

    @Override
    public void registerImpl(ContextHolder owner, boolean active) {
        // Inactive registrations do nothing. When moveToResumed returns true, the callbacks are
        // added again and the sort listener restarts, undoing what unregisterImpl did on pause.
        if (active) {
            if (eventListUpdater.moveToResumed()) {
                eventListUpdater.addCallbacks(listUpdaterCallbacks);
                eventSortListener.start();
            }
        }
    }

    @Override
    public boolean resolveHolder(ContextHolder contextHolderNew) {
        // Holders share a context only when both sport id and odds flag match; for example, sport
        // 1 with odds and sport 1 without odds get separate contexts.
        return contextHolderNew.sportId == sport.getId() && contextHolderNew.hasOdds == hasOdds;
    }

    @Override
    public void start() {
        // The listener is created before the updater starts, so load callbacks and registerImpl
        // find eventSortListener set.
        eventSortListener = eventSortListenerFactory.makeListener(this);
        eventListUpdater.addCallbacks(listUpdaterCallbacks);
        eventListUpdater.start();
    }

    @Override
    public void stopImpl() {
        eventSortListener.stop();
        eventListUpdater.moveToStopped();
    }

    @Override
    public String toString() {
        return "LiveEventsContext{" +
                "sport=" + sport +
                "hasOdds=" + hasOdds +
                '}';
    }

    @Override
    protected void unregisterImpl(ContextHolder owner, boolean pause) {
        // Unregistrations without pause leave the updater and listener running, and the stored
        // entity is kept either way.
        if (pause) {
            eventListUpdater.moveToPaused();
            eventSortListener.stop();
        }
    }

    /**
     * Key of sport id and odds flag that resolveHolder compares; abstract so its creator supplies
     * the ContextHolder callbacks.
     */
    static abstract class ContextHolder implements eu.ralravik.RalraVik_cz.loader.ContextHolder<EventListEntity> {
        private final int sportId;
        private final boolean hasOdds;

        public ContextHolder(int sportId, boolean hasOdds) {
            this.sportId = sportId;
            this.hasOdds = hasOdds;
        }

        @Override
        public String toString() {
            return "ContextHolder{" +
                    "sportId=" + sportId +
                    "hasOdds=" + hasOdds +
                    '}';
        }
    }

}
