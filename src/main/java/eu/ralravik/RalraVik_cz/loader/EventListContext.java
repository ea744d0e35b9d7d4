/*
 * Keeps an event list for one sport, day, odds flag and template id, loaded by an updater built in
 * the constructor from a single feed. start creates the sort listener, attaches callbacks and
 * starts the updater. Each loaded list is stored, the sort listener is started, and holders are
 * notified. Because eventSortListener is assigned only in start, start has to run before any
 * result, registration, unregistration or stop uses it.
 */
package eu.ralravik.RalraVik_cz.loader;

import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.net.updater.UpdaterFactory;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.javalib.net.updater.Callbacks;
import eu.ralravik.javalib.net.updater.Updater;

import java.util.HashSet;

/**
 * Implementation of context for download event list.
 */
public final class EventListContext extends AbstractContextImpl<EventListEntity, EventListContext.ContextHolder> {

    private final Sport sport;
    private final int day;
    private final boolean hasOdds;
    private final String templateId;
    private final Updater<EventListEntity> eventListUpdater;
    private EventListEntity eventListEntity;
    private EventSortListener eventSortListener;

    private final EventSortListenerFactory eventSortListenerFactory;

    private final Callbacks<EventListEntity> listUpdaterCallbacks = new Callbacks<EventListEntity>() {
        @Override
        public void onLoadFinished(EventListEntity data) {
            eventListEntity = data;
            eventSortListener.start();
            runOnLoadFinished();
        }

        @Override
        public void onNetworkError() {
            runOnNetworkError();
        }

        @Override
        public void onRefresh() {
            runOnRefresh();
        }

        @Override
        public void onRestart() {
            runOnRestart();
        }
    };

    EventListContext(ContextHolder ch, EventSortListenerFactory eventSortListenerFactory){
        // The sport is looked up once from the holder's id; resolveHolder later compares holders
        // against sport.getId().
        sport = Sports.getById(ch.sportId);
        day = ch.day;
        hasOdds = ch.hasOdds;
        templateId = ch.templateId;
        UpdaterFactory.EventListEntityFactory factory = new UpdaterFactory.EventListEntityFactory() {
            @Override
            public EventListEntity make() {
                return new EventListEntity();
            }
        };
        // A single feed is put into the set, made by the sport's feed factory from day, sport,
        // odds flag and template id.
        HashSet feeds = new HashSet<>();
        feeds.add(Dependency.getForConfig(DependencyConfig.forSport(sport)).getFeedFactoryResolver()
                .getEventListFeedFactory().make(day, sport, hasOdds, templateId));
        eventListUpdater = UpdaterFactory.makeEventListUpdater(
                factory,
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
        // Needs both a stored list and an up-to-date updater. Before the first result,
        // eventListEntity is null, so this is false.
        return eventListEntity != null && eventListUpdater.isUpToDate();
    }

    @Override
    public void registerImpl(ContextHolder ho, boolean start) {

        // moveToResumed is called only when start is true. Only a successful resume reattaches the
        // callbacks and restarts the sort listener.
        if(start && eventListUpdater.moveToResumed()){
            eventListUpdater.addCallbacks(listUpdaterCallbacks);
            eventSortListener.start();
        }
    }

    @Override
    public boolean resolveHolder(ContextHolder ho) {
        // && binds tighter than ||, so template ids match when both are null or when they are
        // equal. For example, a holder with template "a" never matches a context with a null
        // template.
        return ho.day == this.day && ho.sportId == this.sport.getId()
                && ho.hasOdds == this.hasOdds
                && (ho.templateId == null && this.templateId == null || (this.templateId != null && this.templateId.equals(ho.templateId))) ;
    }

    @Override
    public void start() {
        // The listener is made for this context before any callbacks are attached.
        eventSortListener = eventSortListenerFactory.makeListener(this);
        eventListUpdater.addCallbacks(listUpdaterCallbacks);
        eventListUpdater.start();
    }

    @Override
    public void stopImpl() {
        // The sort listener is stopped before the updater moves to stopped.
        eventSortListener.stop();
        eventListUpdater.moveToStopped();
    }

    @Override
    public String toString() {
        return "EventListContext{" +
                "day=" + day +
                ", sport=" + sport +
                ", hasOdds=" + hasOdds +
                ", templateId=" + templateId +
                '}';
    }

    @Override
    protected void unregisterImpl(ContextHolder ho, boolean moveToPaused) {
        // A paused updater and a stopped sort listener are what registerImpl restores on a
        // successful resume.
        if(moveToPaused){
            eventListUpdater.moveToPaused();
            eventSortListener.stop();
        }
    }

    /**
     * Holder that hold parameters that will be used while creating new context and it is also used to resolve existing context.
     */
    public static abstract class ContextHolder implements eu.ralravik.RalraVik_cz.loader.ContextHolder<EventListEntity> {
        private final int sportId;
        private final int day;
        private final boolean hasOdds;
        private final String templateId;

        public ContextHolder(int sportId, int day, boolean hasOdds, String templateId) {
            this.sportId = sportId;
            this.day = day;
            this.hasOdds = hasOdds;
            this.templateId = templateId;
        }

        @Override
        public String toString() {
            return "ContextHolder{" +
                    "sportId=" + sportId +
                    ", day=" + day +
                    ", hasOdds=" + hasOdds +
                    ", templateId=" + templateId +
                    '}';
        }

    }
}
