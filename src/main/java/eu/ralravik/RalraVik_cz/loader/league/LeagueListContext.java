/*
 * Loads one event list for a sport and day through an updater that reads a single leagues feed,
 * and passes each updater event on to the base context's run methods, which reach the registered
 * holders. start must run before the other lifecycle calls: it creates the sort listener that the
 * load callback, registerImpl, stopImpl and unregisterImpl all use. A finished load stores the
 * entity, starts the sort listener and then notifies. A registration in the started state resumes
 * the updater, a forced unregister pauses it, and stop halts both the listener and the updater.
 */
package eu.ralravik.RalraVik_cz.loader.league;

import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.loader.AbstractContextImpl;
import eu.ralravik.RalraVik_cz.loader.EventSortListener;
import eu.ralravik.RalraVik_cz.loader.EventSortListenerFactory;
import eu.ralravik.RalraVik_cz.net.updater.UpdaterFactory;
import eu.ralravik.RalraVik_cz.net.updater.feed.FeedFactory;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.javalib.net.updater.Callbacks;
import eu.ralravik.javalib.net.updater.Updater;

import java.util.HashSet;

public final class LeagueListContext extends AbstractContextImpl<EventListEntity, LeagueListContext.ContextHolder> {

    private final Sport sport;
    private final int day;
    private final Updater<EventListEntity> eventListUpdater;
    /**
     * Stays null until the first load finishes, so getData returns null and isUpToDate is false
     * before then.
     */
    private EventListEntity eventListEntity;
    private EventSortListener eventSortListener;
    private final EventSortListenerFactory eventSortListenerFactory;

    /**
     * The load callback stores the data before calling runOnLoadFinished, so the new entity is
     * already in place when that runs. The other callbacks only forward the event.
     */
    private final Callbacks<EventListEntity> listUpdaterCallbacks = new Callbacks<EventListEntity>() {
        @Override
        public void onLoadFinished(EventListEntity data) {
            LeagueListContext.this.eventListEntity = data;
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

    public LeagueListContext(ContextHolder ch, EventSortListenerFactory eventSortListenerFactory) {
        // The sport is looked up from the holder's id. Its getId() is used again for the feed and
        // in resolveHolder.
        this.sport = Sports.getById(ch.sportId);
        this.day = ch.day;
        UpdaterFactory.EventListEntityFactory dataF = new UpdaterFactory.EventListEntityFactory() {
            @Override
            public EventListEntity make() {
                return new EventListEntity();
            }
        };

        // The set holds just one feed, the leagues feed for this day and sport, so the updater
        // reads only that source.
        HashSet feeds = new HashSet<>();
        feeds.add(FeedFactory.makeLeaguesFeed(day, sport.getId()));
        this.eventListUpdater = UpdaterFactory.makeEventListUpdater(dataF, feeds);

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
        // Both conditions must hold: the updater being up to date is not enough while no data has
        // arrived yet.
        return eventListEntity != null && eventListUpdater.isUpToDate();
    }

    @Override
    public void registerImpl(LeagueListContext.ContextHolder contextHolder, boolean isInStartedState) {
        if (isInStartedState) {
            // Callbacks are added again and the sort listener restarted only when moveToResumed
            // reports true. Otherwise registration changes nothing here.
            if (eventListUpdater.moveToResumed()) {
                eventListUpdater.addCallbacks(listUpdaterCallbacks);
                eventSortListener.start();
            }
        }
    }

    @Override
    public boolean resolveHolder(ContextHolder holder) {
        // A holder is served by this context only when both its day and its sport id equal this
        // context's. For example, sport 1 and day 0 match a context built from sport 1 and day 0,
        // but not one for day 1.
        return holder.day == day && holder.sportId == sport.getId();
    }

    @Override
    public void start() {
        // The listener must exist before the updater starts, because onLoadFinished calls
        // eventSortListener.start().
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
        return "EventListContext{" +
                "day=" + day +
                ", sport=" + sport +
                '}';
    }

    @Override
    protected void unregisterImpl(ContextHolder contextHolder, boolean forceCall) {
        // The updater is paused and sorting stopped only when the base class forces the call. An
        // ordinary unregister leaves both running.
        if (forceCall) {
            eventListUpdater.moveToPaused();
            eventSortListener.stop();
        }
    }

    /**
     * Holder whose sport id and day pick the context and its feed. Subclasses provide the load,
     * error, refresh, restart and destroy callbacks.
     */
    public static abstract class ContextHolder implements eu.ralravik.RalraVik_cz.loader.ContextHolder<EventListEntity> {
        private final int sportId;
        private final int day;

        public ContextHolder(int sportId, int day) {
            this.sportId = sportId;
            this.day = day;
        }

        @Override
        public String toString() {
            return "ContextHolder{" +
                    "sportId=" + sportId +
                    ", day=" + day +
                    '}';
        }
    }
}
