/*
 * Keeps one event list built from the user's saved games and followed teams, and swaps in a
 * feed-driven child updater whenever the set of feeds those lists need changes. Start parses
 * persisted game data in the background, then marks the updater initialized and starts whichever
 * child is current. The MyGames and MyTeams change callbacks and the child's load callback all go
 * through forceCheckData. That method recomputes the feed set, and if it differs it replaces the
 * child via setEventListUpdater. The shared eventListEntity is replaced by each finished child
 * load and handed to this updater's own callbacks.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import android.os.AsyncTask;

import eu.ralravik.RalraVik_cz.MyGames;
import eu.ralravik.RalraVik_cz.MyTeams;
import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.net.updater.feed.EventListFeeds;
import eu.ralravik.RalraVik_cz.parser.EventListParser;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.net.updater.Callbacks;
import eu.ralravik.javalib.net.updater.event.list.feed.Feed;
import eu.ralravik.javalib.net.updater.event.list.feed.MyGameFeed;
import eu.ralravik.javalib.net.updater.event.list.feed.MyTeamsFeed;
import eu.ralravik.javalib.parser.SimpleParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MyGamesUpdaterImpl extends AbstractUpdater<EventListEntity> implements UpdaterFactory.MyGamesUpdater {
    /**
     * Both version fields start here, so the first checkData compares the live MyGames and MyTeams
     * versions against -1.
     */
    private static final int INVALID_VERSION = -1;
    private int myTeamsVersion = INVALID_VERSION;
    private int myGamesVersion = INVALID_VERSION;
    /**
     * The feeds the current child updater was built for; forceCheckData compares a freshly
     * generated set against it to decide whether to rebuild the child.
     */
    private final HashSet<Feed> feeds;
    private final boolean loadMyGames;
    private final boolean loadMyteams;
    private EventListUpdater eventListUpdater;
    private UpdaterFactory.EventListEntityFactory eventListEntityFactory;
    private EventListEntity eventListEntity;
    private final EventHeap eventHeap;
    private boolean initialized;
    private boolean hasOdds;
    private Sport sport;
    private int day;
    private EventListUpdater.Settings myGamesCacheSettings;

    public MyGamesUpdaterImpl(EventHeap eventHeap, final UpdaterFactory.EventListEntityFactory eventListEntityFactory, boolean loadMyGames, boolean loadMyteams, Sport sport, int day, boolean hasOdds) {
        super(new DummyFeedDownloader());
        this.eventHeap = eventHeap;
        this.hasOdds = hasOdds;
        // Wraps the caller's factory so each entity a child creates is pre-filled from the event
        // heap with saved-game events. It does this only once startImpl has set
        // myGamesCacheSettings, and it recomputes those settings from the current MyGames feeds on
        // every call.
        this.eventListEntityFactory = new UpdaterFactory.EventListEntityFactory() {
            @Override
            public EventListEntity make() {
                EventListEntity e = eventListEntityFactory.make();
                if (myGamesCacheSettings != null) {
                    Set<MyGameFeed> feeds = MyGames.getEventsWithFeedsToRequest();
                    myGamesCacheSettings = new EventListUpdaterImpl.SettingsImpl(feeds);
                    eventHeap.fillEventListEntity(myGamesCacheSettings, e);
                    eventHeap.fillEventListEntityWithEventsFromMyGameFeeds(feeds, e);
                }
                return e;
            }
        };
        // myGamesCacheSettings is still null here, so this first entity comes straight from the
        // caller's factory without heap data.
        this.eventListEntity = this.eventListEntityFactory.make();
        this.loadMyGames = loadMyGames;
        this.loadMyteams = loadMyteams;
        this.feeds = new HashSet<>();
        // Until forceCheckData finds feeds, the child is an EmptyUpdater, which serves the shared
        // entity without any downloading.
        this.eventListUpdater = new EmptyUpdater(this);
        this.sport = sport;
        this.day = day;
    }

    /**
     * Child used when the feed set is empty. Starting or resuming it immediately reports the
     * parent's current entity as finished, and its data is visible only while the parent is
     * started.
     */
    private static class EmptyUpdater extends AbstractUpdater<EventListEntity> implements EventListUpdater {
        private final MyGamesUpdaterImpl myGamesUpdater;

        private EmptyUpdater(MyGamesUpdaterImpl myGamesUpdater) {
            super(new DummyFeedDownloader());
            this.myGamesUpdater = myGamesUpdater;
        }

        @Override
        public EventListEntity getData() {
            return myGamesUpdater.isStarted() ? myGamesUpdater.eventListEntity : null;
        }

        @Override
        protected void onFeedReady(Response response) {

        }

        @Override
        void pauseImpl() {

        }

        @Override
        void resumeImpl() {
            myGamesUpdater.runOnFinishedCallbacks(myGamesUpdater.eventListEntity);
        }

        @Override
        public EventListEntity prepare() {
            return myGamesUpdater.eventListEntity;
        }

        @Override
        void startImpl() {
            myGamesUpdater.runOnFinishedCallbacks(myGamesUpdater.eventListEntity);
        }

        @Override
        void stopImpl() {

        }
    }

    @Override
    EventListEntity getData() {
        // Stays null until the background parse in startImpl has finished and set initialized.
        if (!initialized) {
            return null;
        } else {
            return eventListUpdater.getData();
        }
    }

    private void addStaticApiCallbacks() {
        MyGames.addCallbacks(myGamesCallbacks);
        MyTeams.addCallbacks(myTeamsCallbacks);
    }

    private boolean checkData() {
        // A refresh runs only for a list this updater loads and whose version has moved. For
        // example, with loadMyGames true, a stored version of 3 and a current version of 4,
        // forceCheckData runs.
        if ((loadMyGames && myGamesVersion != MyGames.getVersion()) || (loadMyteams && myTeamsVersion != MyTeams.getVersion())) {
            return forceCheckData();
        }
        return false;
    }

    protected MyGames.Callbacks myGamesCallbacks = new MyGames.Callbacks() {
        @Override
        public void onChange() {
            super.onChange();
            // Changes before initialization are ignored. When saved games are not loaded here, the
            // current data is only re-delivered. Otherwise restoreAll runs before re-delivery, but
            // only when checkData did not already trigger a rebuild.
            if (initialized) {
                if (!loadMyGames) {
                    rebuildAndUpdate(false);
                } else {
                    if (!checkData()) {
                        rebuildAndUpdate(true);
                    }
                }
            }
        }
    };

    protected MyTeams.Callbacks myTeamsCallbacks = new MyTeams.Callbacks() {
        @Override
        public void onChange() {
            if (initialized) {
                if (!loadMyteams) {
                    rebuildAndUpdate(false);
                } else {
                    if (!checkData()) {
                        rebuildAndUpdate(true);
                    }
                }
            }
        }
    };

    /**
     * Passes false, so a changed non-empty feed set counts as new data only when the previous
     * child was null.
     */
    private boolean forceCheckData() {
        return forceCheckData(false);
    }

    // Rebuilds the feed set; returns true when it changed and the caller should refresh.
    private boolean forceCheckData(boolean rebuildOnEmptyFeeds) {
        boolean newData = true;
        myGamesVersion = MyGames.getVersion();
        myTeamsVersion = MyTeams.getVersion();
        eventListEntity.requestRebuildStructure();
        Set<Feed> newFeeds = new HashSet<>();
        if (loadMyGames) {
            newFeeds.addAll(generateMyGamesFeeds());
        }
        if (loadMyteams) {
            newFeeds.addAll(generateMyTeamsFeeds());
        }
        if (!newFeeds.equals(feeds)) {
            feeds.clear();
            feeds.addAll(newFeeds);
            EventListUpdater saveNewUpdater = eventListUpdater;
            setEventListUpdater(makeEventListUpdater());
            // saveNewUpdater is the child in place before the swap. With rebuildOnEmptyFeeds true,
            // any non-empty new set returns true. With it false, true needs a non-empty set and a
            // previous child that was null.
            if ((rebuildOnEmptyFeeds && !feeds.isEmpty()) || (!feeds.isEmpty() && saveNewUpdater == null)) {
                newData = true;
            } else {
                newData = false;
            }
        } else {
            newData = false;
        }
        return newData;
    }

    private Set<Feed> generateMyGamesFeeds() {
        Set<Feed> fs = new HashSet<>();
        boolean addSportSpecialFeed = false;
        boolean addSportSpecialFullAllFeed = false;
        Set<MyGameFeed> feeds = MyGames.getEventsWithFeedsToRequest();
        // The returned ids are the saved-game events the heap lacks. Those feeds are always kept,
        // and feeds for days where updates are enabled are kept as well.
        Set<String> gwd = eventHeap.fillEventListEntityWithEventsFromMyGameFeeds(feeds, eventListEntity);
        for (MyGameFeed f : feeds) {
            int feedDay = f.getDay();
            boolean updateFeedEnabledFor = UpdaterFactory.isUpdateFeedEnabledFor(feedDay);
            if (gwd.contains(f.getEventId()) || updateFeedEnabledFor) {
                fs.add(f);
                // A kept feed for the current sport on the shown day also adds that day's league
                // list feed. For example, with day 1 and a kept feed for day 1 of this sport,
                // make(1, sport, hasOdds) is added.
                if (feedDay == day && f.getSportId() == sport.getId()) {
                    addSportSpecialFeed = true;
                }
                if (updateFeedEnabledFor && f.getSportId() == sport.getId()) {
                    addSportSpecialFullAllFeed = true;
                }
            }
        }

        if (addSportSpecialFeed) {
            Feed feed = Dependency.getForConfig(DependencyConfig.forSport(sport))
                    .getFeedFactoryResolver()
                    .getLeagueListFeedFactory()
                    .make(day, sport, hasOdds);
            fs.add(feed);
        }
        if (addSportSpecialFullAllFeed) {
            Feed feed = Dependency.getForConfig(DependencyConfig.forSport(sport))
                    .getFeedFactoryResolver()
                    .getLeagueListFeedFactory()
                    .make(0, sport, hasOdds);
            fs.add(feed);
        }

        return fs;
    }

    private Set<MyTeamsFeed> generateMyTeamsFeeds() {
        // Fills the shared entity with followed teams' events from the heap before returning the
        // team feeds.
        eventHeap.fillEventListEntityWithMyTeamsEvents(MyTeams.getTeamsToLoad(), eventListEntity);
        return MyTeams.getTeamsToLoad();
    }

    private EventListUpdater makeEventListUpdater() {
        EventListUpdater u;
        // An empty feed set gets an EmptyUpdater rather than a downloading child.
        if (feeds.isEmpty()) {
            u = new EmptyUpdater(this);
        } else {
            u = UpdaterFactory.makeAbstractEventListUpdater(eventListEntityFactory, feeds);
            u.addCallbacks(new Callbacks<EventListEntity>() {
                @Override
                public void onLoadFinished(EventListEntity loadedData) {
                    // Each finished child load replaces the shared entity. Games whose start time
                    // moved are pushed to MyGames, and the feed set is then rechecked. If the set
                    // grew, observers get a refresh instead of the loaded data.
                    eventListEntity = loadedData;
                    MyGames.updateEvents(EventListEntity.eventsWithUpdatedStartTime);
                    if (forceCheckData(true)) {
                        runOnRefreshCallbacks();
                    } else {
                        runOnFinishedCallbacks(loadedData);
                    }
                }

                @Override
                public void onNetworkError() {

                }

                @Override
                public void onRefresh() {
                    runOnRefreshCallbacks();
                }

                @Override
                public void onRestart() {
                    runOnRestartCallbacks();
                }
            });
        }
        return u;
    }

    private void rebuildAndUpdate(boolean doRestoreAll) {
        // Nothing is delivered while the child has no data. restoreAll is static on
        // EventListEntity, so it applies beyond this entity.
        EventListEntity loadedData = eventListUpdater.getData();
        if (loadedData != null) {
            if (doRestoreAll) {
                EventListEntity.restoreAll();
            }
            runOnFinishedCallbacks(loadedData);
        }
    }

    private void removeStaticApiCallbacks() {
        // The versions returned on removal are kept so that after resume, checkData compares
        // against the state at pause time.
        myGamesVersion = MyGames.removeCallbacks(myGamesCallbacks);
        myTeamsVersion = MyTeams.removeCallbacks(myTeamsCallbacks);
    }

    private void setEventListUpdater(EventListUpdater updater) {
        // The old child is detached and stopped before the new one is attached, so two children
        // never run at once under this parent.
        if (eventListUpdater != null) {
            if (eventListUpdater instanceof AbstractUpdater) {
                removeChild((AbstractUpdater) eventListUpdater);
            }
            eventListUpdater.moveToStopped();
        }
        eventListUpdater = updater;
        if (eventListUpdater instanceof AbstractUpdater) {
            addChild((AbstractUpdater) eventListUpdater);
        }
        // A started parent starts the new child and requests a refresh if the child is stale. A
        // paused parent takes the child's prepared entity and reports it as finished.
        if (isStarted()) {
            eventListUpdater.moveToStarted();
            if (!eventListUpdater.isUpToDate()) {
                runOnRefreshCallbacks();
            }
        } else if (isPaused()) {
            eventListEntity = eventListUpdater.prepare();
            runOnFinishedCallbacks(eventListEntity);
        }
    }

    @Override
    protected void onFeedReady(Response response) {
        // do nothing
    }

    @Override
    public void pauseImpl() {
        removeStaticApiCallbacks();
    }

    @Override
    public void resumeImpl() {
        addStaticApiCallbacks();
        // Only when the feed set is unchanged is the existing child started, or resumed if
        // moveToStarted returns false.
        if (!forceCheckData()) {
            if (!eventListUpdater.moveToStarted()) {
                eventListUpdater.moveToResumed();
            }
        }
    }

    public void setSportAndDay(Sport sport, int day) {
        this.sport = sport;
        this.day = day;
        // Changing the sport or day alters which league list feeds are generated, so the feed set
        // is rebuilt at once.
        forceCheckData();
    }

    @Override
    public void startImpl() {
        addStaticApiCallbacks();
        // A copy taken on the calling thread serves as the template for the per-feed entities
        // parsed in the background.
        final EventListEntity baseEntity = new EventListEntity(eventListEntity);
        new AsyncTask<Void, Void, EventListUpdater.Settings>() {
            @Override
            protected EventListUpdater.Settings doInBackground(Void... params) {
                MyGames.updateEvents(EventListEntity.eventsWithUpdatedStartTime);
                Map<MyGameFeed, StringBuilder> persistentGamesData = MyGames.getPersistentGamesData();
                List<EventListEntity> toRecycle = new ArrayList<>();
                // Each persisted feed's stored text is parsed as a full event list into its own
                // entity. When parsing completes, the parsed data is registered with the event
                // heap under that feed.
                for (final Map.Entry<MyGameFeed, StringBuilder> f : persistentGamesData.entrySet()) {
                    final EventListEntity e = new EventListEntity(baseEntity);
                    final EventListParser parser = new EventListParser(e, eventHeap);
                    toRecycle.add(e);
                    SimpleParser.parse(parser, f.getValue().toString(), EventListFeeds.FULL, new Runnable() {
                        @Override
                        public void run() {
                            e.notifyNewDataParsedFrom(f.getKey());
                            eventHeap.onLoadFinished(e, f.getKey());
                        }
                    });
                }
                EventListUpdater.Settings settings = new EventListUpdaterImpl.SettingsImpl(persistentGamesData.keySet());
                toRecycle.clear();
                return settings;
            }

            @Override
            protected void onPostExecute(EventListUpdater.Settings result) {
                super.onPostExecute(result);
                myGamesCacheSettings = result;
                eventHeap.fillEventListEntity(myGamesCacheSettings, eventListEntity);
                // Long.MAX_VALUE is recorded as the latest update for these cached feeds.
                eventHeap.setLatestUpdate(myGamesCacheSettings, Long.MAX_VALUE);
                initialized = true;
                // If the feed set changed, the swap has already started the new child, so the
                // current one is started only when nothing changed.
                if (isStarted() && !forceCheckData()) {
                    eventListUpdater.moveToStarted();
                }
            }
        }.execute();
    }

    @Override
    public void stopImpl() {
        removeStaticApiCallbacks();
    }
}
