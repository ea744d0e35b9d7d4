/*
 * Keeps one event list entity filled for a fixed set of feeds. At start it fills the entity from
 * the event heap and judges each feed by the age of its last update. Depending on that age it
 * starts a full reload batch, asks for a repair feed, or schedules a timed update request. Each
 * request carries a session id and a FeedToHeapManager in its custom data; onFeedReady drops
 * responses from other sessions and hands the rest to parse tasks, which report back through
 * processParsedFeedInBackground and onPostExecute. When the last feed of a batch is parsed,
 * control passes to a repair request (or straight to afterRepair) and then to the periodic update
 * runnable on the timer, with lock guarding the batch state shared by both paths.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.MyGames;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.net.updater.feed.EventListFeeds;
import eu.ralravik.RalraVik_cz.net.updater.feed.FeedFactory;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.utils.RunnableTimer;
import eu.ralravik.RalraVik_cz.utils.TimeProvider;
import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.net.updater.FeedDownloader;
import eu.ralravik.javalib.net.updater.event.list.feed.Feed;
import eu.ralravik.javalib.net.updater.event.list.feed.FeedReducer;
import eu.ralravik.javalib.net.updater.event.list.feed.FullFeed;
import eu.ralravik.javalib.net.updater.event.list.feed.LeagueEventsFeed;
import eu.ralravik.javalib.net.updater.event.list.feed.LeaguesFeed;
import eu.ralravik.javalib.net.updater.event.list.feed.MyGameFeed;
import eu.ralravik.javalib.net.updater.event.list.feed.MyGameListFeed;
import eu.ralravik.javalib.net.updater.event.list.feed.MyTeamsFeed;
import eu.ralravik.javalib.net.updater.event.list.feed.RepairFeed;
import eu.ralravik.javalib.net.updater.event.list.feed.SportAndDayDependentFeed;
import eu.ralravik.javalib.net.updater.event.list.feed.UpdateFeed;
import eu.ralravik.javalib.utils.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static eu.ralravik.RalraVik_cz.net.updater.feed.EventListFeeds.FULL;
import static eu.ralravik.RalraVik_cz.net.updater.feed.EventListFeeds.LEAGUES;
import static eu.ralravik.RalraVik_cz.net.updater.feed.EventListFeeds.LEAGUE_EVENTS;
import static eu.ralravik.RalraVik_cz.net.updater.feed.EventListFeeds.MY_TEAMS;
import static eu.ralravik.RalraVik_cz.net.updater.feed.EventListFeeds.REPAIR;
import static eu.ralravik.RalraVik_cz.net.updater.feed.EventListFeeds.UPDATE;

/**
 * Acts both as the updater and as the listener of the parse tasks it creates, passing itself to
 * each one so results come back here.
 */
class EventListUpdaterImpl extends AbstractUpdater<EventListEntity> implements EventListUpdater, EventListUpdater.ParseTaskListener {

    /**
     * Keys into each request's custom data map; the response carries the map back, which is how
     * onFeedReady recovers the session and the manager for that request.
     */
    private static final String ARG_SESSION_ID = "ARG_SESSION_ID";
    private static final String ARG_FEED_INFO = "ARG_FEED_INFO";
    /**
     * Used as the parse fallback in onFeedReady and as the value stopImpl stores, so the first
     * batch after a stop runs under id 0.
     */
    private static final int INVALID_SESSION_ID = -1;

    /**
     * Raised by one at the start of every init batch; responses and parse results carrying any
     * other value are logged and ignored.
     */
    private volatile int sessionId;

    /**
     * Holds the repair feed so its sport id can build the request URL; it writes nothing to the
     * heap itself and filters no events.
     */
    private static class RepairFeedToHeapManager implements FeedToHeapManager {
        private final RepairFeed feed;

        private RepairFeedToHeapManager(RepairFeed feed) {
            this.feed = feed;
        }

        @Override
        public RepairFeed getFeed() {
            return feed;
        }

        @Override
        public void saveToHeap(EventHeap eventHeap, EventListEntity eventListEntity) {

        }

        @Override
        public boolean skipEvent(String eventId) {
            return false;
        }
    }

    /**
     * Downloads one wider feed (full or league events) but keeps only the events whose ids were
     * asked for, each stored in the heap against its own MyGameFeed.
     */
    private static class MyGameFeedToHeapManager implements FeedToHeapManager {
        /**
         * Keyed by event id, so two MyGameFeeds with the same id leave only the one put last.
         */
        final Map<String, MyGameFeed> feeds = new HashMap<String, MyGameFeed>();
        private final Feed feedToDownload;

        MyGameFeedToHeapManager(Feed feedToDownload, Set<MyGameFeed> myGameFeeds) {
            this.feedToDownload = feedToDownload;
            for (MyGameFeed feed : myGameFeeds) {
                this.feeds.put(feed.getEventId(), feed);
            }
        }

        @Override
        public Feed getFeed() {
            return feedToDownload;
        }

        @Override
        public void saveToHeap(EventHeap eventHeap, EventListEntity eventListEntity) {
            // Ids the parsed entity does not contain are skipped silently, so a game missing from
            // the downloaded feed records nothing.
            for (Map.Entry<String, MyGameFeed> entry : feeds.entrySet()) {
                final EventEntity eventEntity = eventListEntity.getEvent(entry.getKey());
                if (eventEntity != null) {
                    eventHeap.onLoadFinished(eventEntity, entry.getValue());
                }
            }
        }

        @Override
        public boolean skipEvent(String eventId) {
            // An empty map filters nothing; otherwise only listed ids pass, e.g. with keys "a" and
            // "b", "a" is kept and "c" is skipped.
            return !feeds.isEmpty() && !feeds.containsKey(eventId);
        }

        @Override
        public String toString() {
            return "ParseTaskInfo{" +
                    "feeds=" + feeds +
                    '}';
        }
    }


    /**
     * Stores the whole parsed entity in the heap under the one feed it was downloaded for.
     */
    private static class SingleFeedToHeapManager implements FeedToHeapManager {

        final Feed feed;

        SingleFeedToHeapManager(Feed feed) {
            this.feed = feed;
        }

        @Override
        public Feed getFeed() {
            return feed;
        }

        @Override
        public void saveToHeap(EventHeap eventHeap, EventListEntity eventListEntity) {
            eventHeap.onLoadFinished(eventListEntity, feed);
        }

        @Override
        public boolean skipEvent(String eventId) {
            return false;
        }

        @Override
        public String toString() {
            return "ParseTaskInfo{" +
                    "feeds=" + feed +
                    '}';
        }
    }

    /**
     * Holds the update feed so its sport id can build the URL; like the repair manager it saves
     * nothing itself and filters no events.
     */
    private static class UpdateFeedToHeapManager implements FeedToHeapManager {

        private final UpdateFeed feed;

        private UpdateFeedToHeapManager(UpdateFeed feed) {
            this.feed = feed;
        }

        @Override
        public UpdateFeed getFeed() {
            return feed;
        }

        @Override
        public void saveToHeap(EventHeap eventHeap, EventListEntity eventListEntity) {

        }

        @Override
        public boolean skipEvent(String eventId) {
            return false;
        }
    }

    /**
     * Describes the feed set of this updater; it is the key passed to the heap for filling,
     * latest-update times and missing-feed lookups.
     */
    static class SettingsImpl implements Settings {
        private final Set<Feed> feeds = new HashSet<Feed>();
        private final Set<MyTeamsFeed> myTeamsFeeds = new HashSet<MyTeamsFeed>();
        private final boolean containsTodayFeed;
        // null - generation
        private final Sport sport;

        /**
         * containsTodayFeed becomes true when any sport-and-day feed other than a leagues feed has
         * a day for which UpdaterFactory enables update feeds.
         */
        SettingsImpl(Set<? extends Feed> feeds) {
            Set<Integer> sportId = new HashSet<Integer>();
            boolean tmpTodayFeed = false;
            for (Feed feed : feeds) {

                if (feed instanceof MyTeamsFeed) {
                    myTeamsFeeds.add((MyTeamsFeed) feed);
                }

                if (feed instanceof SportAndDayDependentFeed) {
                    final SportAndDayDependentFeed sportAndDayDependentFeed = (SportAndDayDependentFeed) feed;
                    if (UpdaterFactory.isUpdateFeedEnabledFor(sportAndDayDependentFeed.getDay())
                            && !(feed instanceof LeaguesFeed)
                            ) {
                        tmpTodayFeed = true;
                    }
                    sportId.add(sportAndDayDependentFeed.getSportId());
                }
                this.feeds.add(feed);
            }
            containsTodayFeed = tmpTodayFeed;
            // sport is resolved only when every sport-and-day feed shares one id; feeds for sports
            // 1 and 2, or no such feeds at all, leave it null.
            if (sportId.size() == 1) {
                sport = Sports.getById(sportId.iterator().next());
            } else {
                sport = null;
            }
        }

        /**
         * True when this set holds my-teams feeds and the given set contains the shared my-teams
         * feed, or when any own feed can be loaded by any given feed; it returns at the first
         * match.
         */
        @Override
        public boolean containsDataFromAnyOfThisFeeds(Set<Feed> feeds) {
            if (!myTeamsFeeds.isEmpty() && feeds.contains(FeedFactory.getMyTeamsFeed())) {
                return true;
            }
            for (Feed feed : this.feeds) {
                for (Feed f : feeds) {
                    if (feed.canBeLoadedByFeed(f)) {
                        return true;
                    }
                }
            }

            return false;
        }

        @Override
        public boolean containsDataFromFeed(Feed feed) {
            return feeds.contains(feed);
        }

        @Override
        public void getFeeds(Set<Feed> feedsOut) {
            feedsOut.addAll(feeds);
        }

        @Override
        public void getMyTeamsFeeds(Set<MyTeamsFeed> feedsOut) {
            feedsOut.addAll(myTeamsFeeds);
        }

        @Override
        public boolean isEmpty() {
            return feeds.isEmpty();
        }

        /**
         * Exact matches go first, then every feed that one of ours can load, leaving only what
         * this settings cannot supply; e.g. given {A, B} where A is ours and B is loadable by
         * ours, the set ends empty.
         */
        @Override
        public void reduceToMissingFeeds(Set<Feed> feedsToReduce) {
            feedsToReduce.removeAll(feeds);
            Iterator<Feed> iterator = feedsToReduce.iterator();
            while (iterator.hasNext()) {
                Feed f = iterator.next();
                for (Feed myFeed : feeds) {
                    if (f.canBeLoadedByFeed(myFeed)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Guards the init batch state: isRunningInitFeeds, the feedsToParse countdown, sessionId
     * checks and myTeamsTask.
     */
    private final Object lock;
    /**
     * Makes addSettingsToHeap report the settings to the heap only once per updater.
     */
    private boolean settingsAddedToEventHeap;
    private final SettingsImpl settings;
    private final String projectType;
    private final String dataUrl;
    private final EventHeap eventHeap;
    /**
     * Milliseconds between update requests, compared in resumeUpdate against currentTimeMillis
     * differences.
     */
    private final long updateInterval;
    /**
     * Replaced by a fresh entity when a full reload starts; parse tasks get the instance current
     * when their response arrives.
     */
    private EventListEntity eventListEntity;
    private final UpdateFeedToHeapManager updateFeedToHeapManager;
    private final RepairFeedToHeapManager repairFeedToHeapManager;
    private RunnableTimer timerHandler;
    /**
     * Sent as the X-Signature header on every update request and replaced by any non-null sign
     * header of a response handled in the current session.
     */
    private String lastUpdateSign = "d41d8cd98f00b204e9800998ecf8427e";
    private final UpdaterFactory.EventListEntityFactory eventListEntityFactory;
    private final TimeProvider timeProvider;
    private final FeedReducer feedReducer;
    private final ParseTaskFactory parseTaskFactory;
    /**
     * Number of batch feeds still to be parsed; all my-teams feeds together count as one, and it
     * reaching zero ends the batch.
     */
    private volatile int feedsToParse;
    /**
     * Set once the my-teams result is posted; at batch end it sends onPostExecute straight to
     * afterRepair instead of requesting a repair feed.
     */
    private volatile boolean skipRepairFeed;
    /**
     * My-teams parse task held back while other batch feeds are outstanding, then run once it is
     * the only one left.
     */
    private volatile ParseTask myTeamsTask;
    private boolean isReady;
    /**
     * True from the start of runInitFeeds until its last feed is parsed; it blocks a second batch
     * and resumeImpl and makes getData return null.
     */
    private boolean isRunningInitFeeds;

    /**
     * Same as the full constructor, with a null downloader passed on.
     */
    EventListUpdaterImpl(String dataUrl, String projectType, EventHeap eventHeap,
                         UpdaterFactory.EventListEntityFactory eventListEntityFactory,
                         Set<? extends Feed> feeds, long updateInterval,
                         ParseTaskFactory parseTaskFactory, RunnableTimer timerHandler,
                         TimeProvider timeProvider, FeedReducer feedReducer) {
        this(dataUrl, projectType, eventHeap, eventListEntityFactory, feeds, updateInterval, parseTaskFactory,
                timerHandler, timeProvider, feedReducer, null);
    }

    EventListUpdaterImpl(String dataUrl, String projectType, EventHeap eventHeap,
                         final UpdaterFactory.EventListEntityFactory eventListEntityFactory,
                         Set<? extends Feed> feeds, long updateInterval,
                         ParseTaskFactory parseTaskFactory, RunnableTimer timerHandler,
                         TimeProvider timeProvider, FeedReducer feedReducer, FeedDownloader downloader) {
        // The feed set is validated only after the first entity is made, so the factory is called
        // even when this constructor then throws.
        super(downloader);
        this.timeProvider = timeProvider;
        this.dataUrl = dataUrl;
        this.projectType = projectType;
        this.eventHeap = eventHeap;
        this.updateInterval = updateInterval;
        // Wraps the caller's factory so every entity, including those made for later reloads, gets
        // the heap's events plan provider.
        this.eventListEntityFactory = new UpdaterFactory.EventListEntityFactory() {
            @Override
            public EventListEntity make() {
                final EventListEntity eventListEntity1 = eventListEntityFactory.make();
                eventListEntity1.setEventsPlanProvider(EventListUpdaterImpl.this.eventHeap.getEventsPlanProvider());
                return eventListEntity1;
            }
        };
        eventListEntity = this.eventListEntityFactory.make();
        settings = new SettingsImpl(feeds);
        if (settings.isEmpty()) {
            throw new IllegalArgumentException("Settings must not be empty!");
        }
        // Both managers are built from settings.sport, which is null when the feeds span no single
        // sport.
        updateFeedToHeapManager = new UpdateFeedToHeapManager(FeedFactory.makeUpdateFeed(settings.sport));
        repairFeedToHeapManager = new RepairFeedToHeapManager(FeedFactory.makeRepairFeed(settings.sport));
        this.timerHandler = timerHandler;
        this.parseTaskFactory = parseTaskFactory;
        this.feedReducer = feedReducer;
        lock = new Object();
    }

    private void addSettingsToHeap() {
        if (settingsAddedToEventHeap) {
            return;
        }

        eventHeap.onLoadFinished(settings);

        settingsAddedToEventHeap = true;
    }

    /**
     * Records the repair time for the settings, schedules the first update one full interval
     * later, then reports the entity as finished.
     */
    private void afterRepair() {
        updateLastUpdated(REPAIR);
        startUpdateFeed();
        runOnFinishedCallbacks(eventListEntity);
    }

    // return last updated or -1 (bad or error)
    private long checkAndGetLastUpdated() {
        // A -1 result does not mean nothing happened: it also comes back after a reload batch or
        // repair request has been started here.
        long lastUpdated = -1;
        final Map<Feed, Long> latestUpdateFeeds = eventHeap.getLatestUpdate(settings);
        final long now = timeProvider.currentTimeMillis();
        final Set<Feed> needToDownload = new HashSet<Feed>();
        needToDownload.addAll(eventHeap.getMissingFeed(settings));
        boolean isRepairNeeded = false;
        long oldestUpdate = -1;
        // Each feed is classified by age; if one feed needs FULL and another REPAIR, the reload
        // wins because needToDownload is checked first.
        for (Map.Entry<Feed, Long> entry : latestUpdateFeeds.entrySet()) {
            final long feedLastUpdated = entry.getValue();
            final EventListFeeds feed = getNeededFeed(now, feedLastUpdated);
            switch (feed) {
                case FULL:
                    needToDownload.add(entry.getKey());
                    break;
                case UPDATE:
                    // Keeps the smallest timestamp, so with feeds updated at 1000 and 800 the
                    // stalest time, 800, drives the next schedule.
                    if (oldestUpdate == -1 || oldestUpdate > feedLastUpdated) {
                        oldestUpdate = feedLastUpdated;
                    }
                    break;
                case REPAIR:
                    isRepairNeeded = true;
                    break;
            }
        }

        if (!needToDownload.isEmpty()) {
            stopUpdateFeed();
            // The old entity is kept while the fresh one fills; the restart callbacks run before
            // the new requests go out.
            eventListEntityBackup = eventListEntity;
            eventListEntity = eventListEntityFactory.make();
            runOnRestartCallbacks();
            runInitFeeds(needToDownload);
        } else if (isRepairNeeded) {
            addSettingsToHeap();
            stopUpdateFeed();
            runOnRefreshCallbacks();
            makeRepairFeedRequest(repairFeedToHeapManager);
        } else {
            addSettingsToHeap();
            lastUpdated = oldestUpdate;
        }

        return lastUpdated;
    }

    private void extractFeeds(Set<Feed> feeds, Set<FullFeed> fullFeeds,
                              Set<MyTeamsFeed> myTeamsFeeds, Set<MyGameListFeed> myGameListFeeds,
                              Set<LeaguesFeed> leaguesFeeds, Set<LeagueEventsFeed> leagueEventsFeeds) {

        // The reducer may merge or drop feeds first; each remaining feed lands in the first type
        // that matches, in the order of these checks.
        Set<Feed> feedsToDownload = feedReducer.reduce(feeds);

        for (Feed feed : feedsToDownload) {
            if (feed instanceof FullFeed) {
                fullFeeds.add((FullFeed) feed);
            } else if (feed instanceof MyGameListFeed) {
                myGameListFeeds.add((MyGameListFeed) feed);
            } else if (feed instanceof MyTeamsFeed) {
                myTeamsFeeds.add((MyTeamsFeed) feed);
            } else if (feed instanceof LeaguesFeed) {
                leaguesFeeds.add((LeaguesFeed) feed);
            } else if (feed instanceof LeagueEventsFeed) {
                leagueEventsFeeds.add((LeagueEventsFeed) feed);
            } else {
                // A feed of no handled type throws before any request of the batch is sent.
                throw new IllegalArgumentException("Unknown feed '" + feed + "'!");
            }
        }
    }

    /**
     * Older than REPAIR's limit gives FULL, older than UPDATE's limit gives REPAIR, otherwise
     * UPDATE, including a negative diff when last lies in the future.
     */
    private EventListFeeds getNeededFeed(long now, long last) {
        final long diff = now - last;

        Kocka.log("EventListUpdater update time diff: " + diff + " now: " + now + " lastUpdate: " + last);

        if (diff > REPAIR.getValidIntervalLimit()) {
            return FULL;
        } else if (diff > UPDATE.getValidIntervalLimit()) {
            return REPAIR;
        }

        return UPDATE;
    }

    /**
     * The manager goes into a map of Serializable values, so every FeedToHeapManager is
     * serializable; sessionId is captured as it is when the request is built.
     */
    private Map<String, Serializable> getSessionInfo(FeedToHeapManager feedToHeapManager) {
        final Map<String, Serializable> sessionInfo = new HashMap<String, Serializable>();
        sessionInfo.put(ARG_SESSION_ID, sessionId);
        sessionInfo.put(ARG_FEED_INFO, feedToHeapManager);
        return sessionInfo;
    }

    /**
     * Periodic updates apply only when the settings hold a today-type feed or span no single
     * sport.
     */
    private boolean isUpdated() {
        return (settings.containsTodayFeed || settings.sport == null);
    }

    private void makeFullFeedRequest(FullFeed feed, EventListUpdater.FeedToHeapManager feedToHeapManager) {
        // Example URL: dataUrl + "f_1_0_<tz>_cs_<type>_0" for sport 1, day 0, no odds; a parent
        // feed uses "fp" instead, and the project id stays 0 unless the feed has odds.
        final String prefix = (feed.isParentFeed() ? "fp" : "f");
        int projectId = 0;
        if (feed.isHasOdds()) {
            projectId = Config.getInt(Keys.PROJECT_ID);
        }
        final Request.Builder requestBuilder = new Request.Builder(
                dataUrl + prefix + "_" + feed.getSportId() + "_" + feed.getDay() + "_" + Common.getTimeZoneHoursOffset() + "_cs_" + projectType + "_" + projectId
        );
        requestBuilder.setIdent(FULL.getIdent());
        requestBuilder.setCustomData(getSessionInfo(feedToHeapManager));
        getFeedDownloader().makeRequest(requestBuilder.build());
    }

    private void makeLeagueEventsFeedRequest(LeagueEventsFeed feed, FeedToHeapManager feedToHeapManager) {
        String url = String.format(Locale.ENGLISH, "%se_%d_%d_%s_%s_%s",
                dataUrl,                                    // url
                feed.getSportId(),                          // sport id
                feed.getDay(),                              // day
                Common.getTimeZoneHoursOffset(),            //timezone offset
                feed.getTemplateId(),                       // leagueTemplateId
                projectType                               //projectType
        );
        // Unlike the full feed, which always ends with a project id even when it is 0, the id is
        // appended here only when odds are wanted and it is non-zero.
        if (feed.isHasOdds()) {
            int projectId = Config.getInt(Keys.PROJECT_ID);
            if (projectId != 0) {
                url += "_" + projectId;
            }
        }
        final Request.Builder requestBuilder = new Request.Builder(url);
        requestBuilder.setIdent(LEAGUE_EVENTS.getIdent());
        requestBuilder.setCustomData(getSessionInfo(feedToHeapManager));
        getFeedDownloader().makeRequest(requestBuilder.build());
    }

    private void makeLeaguesFeedRequest(LeaguesFeed feed, FeedToHeapManager feedToHeapManager) {
        final Request.Builder requestBuilder = new Request.Builder(
                dataUrl + "l_" + feed.getSportId() + "_" + feed.getDay() + "_" + Common.getTimeZoneHoursOffset() + "_cs_" + projectType
        );
        requestBuilder.setIdent(LEAGUES.getIdent());
        requestBuilder.setCustomData(getSessionInfo(feedToHeapManager));
        getFeedDownloader().makeRequest(requestBuilder.build());
    }

    /**
     * One request covers all my-teams feeds; participants 5 and 9 give "pmx_<type>_<tz>_5_9",
     * their order following set iteration.
     */
    private void makeMyTeamsRequest(Set<MyTeamsFeed> myTeamsFeeds) {
        final StringBuilder pIds = new StringBuilder();
        for (MyTeamsFeed f : myTeamsFeeds) {
            pIds.append("_").append(f.getParticipantId());
        }
        final String url = dataUrl + "pmx_" + projectType + "_" + Common.getTimeZoneHoursOffset() + pIds;
        final Request.Builder requestBuilder = new Request.Builder(url);
        requestBuilder.setIdent(MY_TEAMS.getIdent());
        // The response is stored under the single shared my-teams feed, not under each
        // participant's feed.
        requestBuilder.setCustomData(getSessionInfo(new SingleFeedToHeapManager(FeedFactory.getMyTeamsFeed())));
        getFeedDownloader().makeRequest(requestBuilder.build());
    }

    private void makeRepairFeedRequest(RepairFeedToHeapManager repairFeedToHeapManager) {
        final Request.Builder requestBuilder = new Request.Builder(dataUrl + "r_" + repairFeedToHeapManager.getFeed().getSportId() + "_" + projectType);
        requestBuilder.setIdent(REPAIR.getIdent());
        requestBuilder.setCustomData(getSessionInfo(repairFeedToHeapManager));

        getFeedDownloader().makeRequest(requestBuilder.build());
    }

    /**
     * The signature header lets each update request refer to the last sign the server returned.
     */
    private void makeUpdateFeedRequest(UpdateFeedToHeapManager updateFeedToHeapManager) {
        final ArrayList<String> headers = new ArrayList<String>();
        headers.add("X-Signature:" + lastUpdateSign);

        final Request.Builder requestBuilder = new Request.Builder(dataUrl + "u_" + updateFeedToHeapManager.getFeed().getSportId() + "_" + projectType);
        requestBuilder.setIdent(UPDATE.getIdent());
        requestBuilder.setPriorityLevel("PRIORITY_LEVEL_NORMAL");
        requestBuilder.setHeaders(headers);
        requestBuilder.setCustomData(getSessionInfo(updateFeedToHeapManager));

        getFeedDownloader().makeRequest(requestBuilder.build());
    }

    /**
     * With a 60000 ms interval, a last update 20000 ms ago waits 40000 ms, and one 70000 ms ago
     * runs after a zero delay.
     */
    private void resumeUpdate(long last) {
        final long now = timeProvider.currentTimeMillis();
        final long nextUpdate = now - last > updateInterval ? 0 : updateInterval - (now - last);
        postUpdateRunnable(nextUpdate);
    }

    /**
     * Starts a reload batch under lock: the new session id makes earlier in-flight responses
     * stale, and the countdown is set before any request leaves so early results cannot drive it
     * below zero.
     */
    private void runInitFeeds(final Set<Feed> feeds) {
        synchronized (lock) {
            if(isRunningInitFeeds) {
                Kocka.log("RunInitFeeds skipped, already running!", Kocka.Type.WARNING);
                return;
            }
            isRunningInitFeeds = true;

            // Cleared so a my-teams result left over from an earlier batch cannot skip this
            // batch's repair request.
            skipRepairFeed = false;
            stopUpdateFeed();
            sessionId++;

            final Set<FullFeed> fullFeeds = new HashSet<FullFeed>();
            final Set<MyTeamsFeed> myTeamsFeeds = new HashSet<MyTeamsFeed>();
            final Set<MyGameListFeed> myGameListFeeds = new HashSet<MyGameListFeed>();
            final Set<LeaguesFeed> leaguesFeeds = new HashSet<LeaguesFeed>();
            final Set<LeagueEventsFeed> leagueEventsFeeds = new HashSet<LeagueEventsFeed>();

            extractFeeds(feeds, fullFeeds, myTeamsFeeds, myGameListFeeds, leaguesFeeds, leagueEventsFeeds);
            // Each my-game list counts once even though it is sent as a full or league-events
            // request.
            feedsToParse = fullFeeds.size() + myGameListFeeds.size() + leaguesFeeds.size() + leagueEventsFeeds.size();

            boolean hasMyTeams = !myTeamsFeeds.isEmpty();
            if (hasMyTeams) {
                feedsToParse++;
            }

            // With nothing to parse no completion would ever clear the flag, so it is cleared
            // here.
            synchronized (lock) {
                if(feedsToParse == 0) {
                    isRunningInitFeeds = false;
                }
            }

            if (hasMyTeams) {
                makeMyTeamsRequest(myTeamsFeeds);
            }

            for (FullFeed feed : fullFeeds) {
                makeFullFeedRequest(feed, new SingleFeedToHeapManager(feed));
            }

            for (LeaguesFeed o : leaguesFeeds) {
                makeLeaguesFeedRequest(o, new SingleFeedToHeapManager(o));
            }

            // The list's manager filters the wider feed down to the wanted games; only full and
            // league-events feeds are accepted as the carrier.
            for (MyGameListFeed o : myGameListFeeds) {
                final Feed feedtoDownload = o.getFeedtoDownload();
                final MyGameFeedToHeapManager feedToHeapManager = new MyGameFeedToHeapManager(o.getFeedtoDownload(), o.getMyGameFeeds());
                if (feedtoDownload instanceof FullFeed) {
                    makeFullFeedRequest((FullFeed) feedtoDownload, feedToHeapManager);
                } else if (feedtoDownload instanceof LeagueEventsFeed) {
                    makeLeagueEventsFeedRequest((LeagueEventsFeed) feedtoDownload, feedToHeapManager);
                } else {
                    throw new IllegalArgumentException("Invalid feed to download myGames: '" + feedtoDownload + "'");
                }

            }

            for (LeagueEventsFeed feed : leagueEventsFeeds) {
                makeLeagueEventsFeedRequest(feed, new SingleFeedToHeapManager(feed));
            }
        }
    }

    /**
     * Holds the previous entity while a reload fills a fresh one; cleared when the batch finishes.
     */
    private EventListEntity eventListEntityBackup;

    /**
     * Entry point for start. A -1 from the age check means a reload or repair was launched, whose
     * own completion path reports the result, so nothing is marked ready here.
     */
    private void setupFromHeap() {
        eventHeap.fillEventListEntity(settings, eventListEntity);

        final long lastUpdated = checkAndGetLastUpdated();
        if (lastUpdated == -1) {
            return;
        }

        if (!isUpdated()) {
            runOnFinishedCallbacks(eventListEntity);
        } else {
            resumeUpdate(lastUpdated);
        }

        isReady = true;
        runOnFinishedCallbacks(eventListEntity);
    }

    /**
     * With no single sport the heap gets the feed type's interval limit along with the time;
     * otherwise it stores the time alone.
     */
    private void updateLastUpdated(EventListFeeds eventListFeeds) {
        final long now = timeProvider.currentTimeMillis();
        if (settings.sport == null) {
            eventHeap.setLatestUpdateForGeneration(settings, eventListFeeds.getValidIntervalLimit(), now);
        } else {
            eventHeap.setLatestUpdate(settings, now);
        }
    }

    @Override
    public EventListEntity getData() {
        // Null while not ready or while a batch runs, so callers never see a half-filled entity.
        return isReady && !isRunningInitFeeds ? eventListEntity : null;
    }

    @Override
    protected void onFeedFail(Response feedData) {
        // Only a failed update re-checks feed ages, so a long run of failed updates can escalate
        // to a repair or a full reload.
        super.onFeedFail(feedData);
        final EventListFeeds eventListFeeds = EventListFeeds.getByIdent(feedData.request.ident());
        if (eventListFeeds == UPDATE) {
            checkAndGetLastUpdated();
        }
    }

    @Override
    protected void onFeedReady(Response feedData) {
        // A negative countdown means completions outnumbered the requests of the batch; it is
        // treated as a broken state.
        if (feedsToParse < 0) {
            throw new IllegalStateException("Invalid feedsToParse count '" + feedsToParse + "'!");
        }

        final EventListFeeds feedType = EventListFeeds.getByIdent(feedData.request.ident());

        final int responseSessionId = NumberUtils.parseIntSafe(String.valueOf(feedData.request.customData().get(ARG_SESSION_ID)), INVALID_SESSION_ID);
        if (responseSessionId == INVALID_SESSION_ID) {
            throw new IllegalStateException("Missing session id '" + responseSessionId + "' in response! FeedType '" + feedType + "'");
        }

        // Results of another session are dropped; non-creating feed types are parsed only once no
        // batch feed is pending, and any other case is logged and skipped.
        if (responseSessionId != sessionId) {
            Kocka.log("Feed '" + feedType + "' loaded in different session id '" + responseSessionId + "' current is '" + sessionId + "'", Kocka.Type.WARNING);
        } else if (feedType.isCreatingNewEntries() || feedsToParse == 0) {

            Kocka.log("OK", Kocka.Context.PREVIOUS);
            if (!feedType.isCreatingNewEntries()) {
                if (feedType == UPDATE) {
                    // The age is re-checked first; if that started a reload or repair, this update
                    // response is discarded.
                    if (checkAndGetLastUpdated() == -1) {
                        return;
                    }
                    updateLastUpdated(UPDATE);
                }
                final String signHeader = feedData.signHeader;
                if (signHeader != null) {
                    lastUpdateSign = signHeader;
                }
                final EventListUpdater.FeedToHeapManager feedToHeapManager = (EventListUpdater.FeedToHeapManager) feedData.request.customData().get(ARG_FEED_INFO);
                parseTaskFactory.makeParseTask(this, eventHeap, feedData.getFeedChunks(), feedType, feedToHeapManager, eventListEntity, sessionId).execute();
            } else {
                // Without periodic updates a full feed records its own time here, since no repair
                // step will follow to do it.
                if (!isUpdated()) {
                    if (feedType == FULL) {
                        updateLastUpdated(feedType);
                    }
                }

                final EventListUpdater.FeedToHeapManager feedToHeapManager = (EventListUpdater.FeedToHeapManager) feedData.request.customData().get(ARG_FEED_INFO);
                synchronized (lock) {
                    // While other batch feeds are pending, the my-teams task is stored rather than
                    // run; processParsedFeedInBackground starts it once the countdown reaches one.
                    if (feedType == MY_TEAMS && feedsToParse > 1) {
                        myTeamsTask = parseTaskFactory.makeParseTask(this, eventHeap, feedData.getFeedChunks(),
                                feedType, feedToHeapManager, eventListEntity, sessionId);
                    } else {
                        parseTaskFactory.makeParseTask(this, eventHeap, feedData.getFeedChunks(), feedType, feedToHeapManager,
                                eventListEntity, sessionId).execute();
                    }
                }
            }
        } else {
            Kocka.log("Feed '" + feedType + "' skipped! Creating new data", Kocka.Type.WARNING);
        }
    }

    @Override
    public void onPostExecute(EventListFeeds type) {
        switch (type) {
            case UPDATE:
                runOnFinishedCallbacks(eventListEntity);
                break;
            case REPAIR:
                // Readiness is set only while the updater is started, so a repair finishing after
                // a pause does not mark stale data ready.
                if(isStarted()) {
                    isReady = true;
                }
                // already parsed -> callback
                afterRepair();
                break;
            case MY_TEAMS:
                // Marks that my-teams data already arrived, so the batch end skips the repair
                // request.
                skipRepairFeed = true;
                // fall through
            case FULL:
            case LEAGUES:
            case LEAGUE_EVENTS:
                if (feedsToParse == 0) {
                    if(isStarted()) {
                        isReady = true;
                    }
                    // Updated settings go through repair (or straight to afterRepair) to start the
                    // timer; others just report the finished entity.
                    if (isUpdated()) {
                        if (skipRepairFeed) {
                            afterRepair();
                        } else {
                            makeRepairFeedRequest(repairFeedToHeapManager);
                        }
                    } else {
                        runOnFinishedCallbacks(eventListEntity);
                    }
                    skipRepairFeed = false;
                }
                break;
            default:
                throw new IllegalStateException("Unknown feed type '" + type + "'! ");

        }
    }

    /**
     * Readiness is dropped and the pending update cancelled; in-flight responses keep their
     * session id and may still be parsed.
     */
    @Override
    void pauseImpl() {
        isReady = false;
        removeUpdateRunnable();
    }

    /**
     * While started, it cancels any pending copy of itself, requests an update unless the network
     * is in error, and reposts itself after one interval, so the timer keeps running through
     * network errors.
     */
    final private Runnable updateFeedRunnable = new Runnable() {
        @Override
        public void run() {
            if (isStarted()) {
                timerHandler.removeCallbacks(this);
                if (!isInNetworkError()) {
                    makeUpdateFeedRequest(updateFeedToHeapManager);
                }
                timerHandler.postDelayed(this, updateInterval);
            }
        }
    };

    /**
     * Removing first keeps at most one pending copy; -1 posts at once, any other value is a delay
     * in milliseconds.
     */
    protected void postUpdateRunnable(long time) {
        timerHandler.removeCallbacks(updateFeedRunnable);
        if (time == -1) {
            timerHandler.post(updateFeedRunnable);
        } else {
            timerHandler.postDelayed(updateFeedRunnable, time);
        }
    }

    @Override
    public EventListEntity prepare() {
        eventHeap.fillEventListEntity(settings, eventListEntity);
        eventHeap.onLoadFinished(settings);
        return eventListEntity;
    }

    @Override
    public void processParsedFeedInBackground(final EventListFeeds type,
                                              final EventListUpdater.FeedToHeapManager feedToHeapManager,
                                              final EventListEntity eventListEntity,
                                              final int responseSessionId) {
        // Heap saving happens before the session check, so even results of a stale session reach
        // the heap.
        feedToHeapManager.saveToHeap(eventHeap, eventListEntity);
        if (type.isCreatingNewEntries()) {
            Kocka.log("Background parse finished, feed: '" + type + "' info: '" + feedToHeapManager + "'");

            MyGames.updateEvents(eventListEntity);

            // Refreshes the current entity from the heap, which may differ from the entity this
            // task parsed into if a reload has started since.
            eventHeap.fillEventListEntity(settings, this.eventListEntity);

            synchronized (lock) {
                if (responseSessionId != sessionId) {
                    Kocka.log("Feed parsed in old session id: " + responseSessionId + " current: " + sessionId, Kocka.Type.WARNING);
                    return;
                }
                feedsToParse--;

                // On the last batch feed the settings are registered, the backup is dropped and
                // my-games is refreshed under the heap's lock.
                if (feedsToParse == 0) {
                    addSettingsToHeap();
                    eventListEntityBackup = null;
                    synchronized (eventHeap.getLock()) {
                        MyGames.updateEvents(this.eventListEntity);
                    }
                    isRunningInitFeeds = false;
                } else if (feedsToParse == 1 && myTeamsTask != null) {
                    final ParseTask t = myTeamsTask;
                    myTeamsTask = null;
                    t.execute();
                }
            }
        }
    }

    protected void removeUpdateRunnable() {
        timerHandler.removeCallbacks(updateFeedRunnable);
    }

    @Override
    void resumeImpl() {
        // A running batch will report its own completion, so resume leaves the state alone.
        synchronized (lock) {
            if(isRunningInitFeeds) {
                return;
            }
        }
        // If the age check started a reload or repair, the refresh callbacks run instead and
        // readiness waits for those results.
        if (isUpdated()) {
            final long last = checkAndGetLastUpdated();
            if (last != -1) {
                isReady = true;
                resumeUpdate(last);
            } else {
                runOnRefreshCallbacks();
            }
        } else {
            isReady = true;
        }
    }

    @Override
    void startImpl() {
        setupFromHeap();
    }

    protected void startUpdateFeed() {
        postUpdateRunnable(updateInterval);
    }

    @Override
    void stopImpl() {
        // Any response or parse result still in flight now carries a different id and is ignored.
        sessionId = INVALID_SESSION_ID;
        removeUpdateRunnable();
    }

    public void stopUpdateFeed() {
        removeUpdateRunnable();
    }


}
