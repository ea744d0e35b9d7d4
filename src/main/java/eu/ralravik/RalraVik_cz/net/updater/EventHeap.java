/*
 * Caches events, leagues and participants loaded from feeds, holding each through a weak reference
 * so the garbage collector can drop entities nothing else uses. A daemon cleaner thread takes each
 * cleared reference off the reference queue and runs the removal action registered for it,
 * deleting the map entry and, for events, the event's feed set. Loaded lists enter through the
 * onLoadFinished overloads, which record which feeds supplied each event and league. The fill
 * methods later copy into an EventListEntity only entities whose feeds match the caller's settings
 * or requested ids. Per-feed update times live in updateMap, and every shared map is guarded by
 * the single lock object.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.data.CricketSentenceProvider;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.EventsPlanProvider;
import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.data.event.list.EventsPlan;
import eu.ralravik.RalraVik_cz.net.updater.feed.FeedFactory;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.utils.fabric.CustomKeys;
import eu.ralravik.javalib.net.updater.event.list.feed.Feed;
import eu.ralravik.javalib.net.updater.event.list.feed.MyGameFeed;
import eu.ralravik.javalib.net.updater.event.list.feed.MyTeamsFeed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>Heap for feeds which manages:
 *     <li>weak reference cleaning via {@link java.lang.ref}
 *     <li>Cricket sentences
 *     <li>Update times of feeds
 * </p>
 */
public final class EventHeap {
    /**
     * Sentinel for "no known update time"; getLatestUpdate returns it for a feed when neither the
     * feed nor any feed able to load it has a recorded time.
     */
    static final long INVALID_LAST_UPDATED = -1;

    // lock for every actions with updates
    private final Object lock = new Object();
    // reference queue with removed weakReference (used in cleaner thread)
    private final ReferenceQueue referenceQueue = new ReferenceQueue();
    // weakReference map with remove action after weak reference remove (used in cleaner thread)
    private final Map<WeakReference, Runnable> weakReferenceRunnableMap = new HashMap<>();

    // settings
    private final Map<EventListUpdater.Settings, Void> settings = new WeakHashMap<>();
    // events map (reference to event)
    private final Map<String, WeakReference<EventEntity>> events = new HashMap<>();
    // leagues map (reference to league)
    private final Map<String, WeakReference<LeagueEntity>> leagues = new HashMap<>();
    // participants map (reference to participant)
    private final Map<String, WeakReference<ParticipantModel>> participants = new HashMap<>();
    // feeds for events map
    private final Map<String, Set<Feed>> feedsByEvents = new HashMap<>();
    // feeds for leagues map
    private final Map<String, Set<Feed>> feedsByLeagues = new HashMap<>();
    // update times map
    private final Map<Feed, Long> updateMap = new HashMap<>();

    /**
     * Cricket maps are concurrent and written by addCricketSentence and addCricketSentencePart
     * without taking the heap lock.
     */
    private final Map<Integer, String> cricketSentences = new ConcurrentHashMap<>();
    private final Map<Integer, String> cricketSentenceParts = new ConcurrentHashMap<>();
    /**
     * The provider is constructed over the same two map instances that the add methods write to.
     */
    private final CricketSentenceProvider cricketSentenceProvider =
            new CricketSentenceProviderImp(cricketSentences, cricketSentenceParts);
    private final EventsPlanProviderImpl eventsPlanProvider = new EventsPlanProviderImpl();
    /**
     * Kept only so that stop() can interrupt the thread.
     */
    private final Thread cleanerThread;

    public EventHeap() {
        // Field initializers have already run at this point, so the queue, map and lock handed to
        // the thread exist; the thread is running once the constructor returns.
        this.cleanerThread = startCleanerThread(referenceQueue, weakReferenceRunnableMap, lock);
    }

    /**
     * Must run with the lock held. An id that is unknown, or whose referent has been collected,
     * stores the new instance. Re-adding the very same instance does nothing. A different live
     * instance with the same id throws.
     */
    private void addEvent(final EventEntity eventEntity) {
        String eventId = eventEntity.getId();
        EventEntity oldEvent = getEvent(eventId);
        if (oldEvent == null || oldEvent == eventEntity) {
            if (oldEvent == null) {
                // add only for new event
                final String eventIdf = eventId;
                // The removal action also drops the event's feed set, so feedsByEvents does not
                // keep ids of collected events.
                addToList(eventEntity, events, eventId, new Runnable() {
                    @Override
                    public void run() {
                        feedsByEvents.remove(eventIdf);
                    }
                });
                // add participants from event so they can be looked up
                addParticipants(eventEntity.getParticipants());
            }
        } else {
            throw new IllegalStateException("EventEntity duplicate detected! Event Id: " + eventId);
        }
    }

    /**
     * Creates the set lazily; because it is a HashSet, recording the same feed twice leaves one
     * entry.
     */
    private void addEventFeedInfo(Feed feed, EventEntity eventEntity) {
        Set<Feed> feeds;
        String eventId = eventEntity.getId();
        if (!feedsByEvents.containsKey(eventId)) {
            feeds = new HashSet<>();
            feedsByEvents.put(eventId, feeds);
        } else {
            feeds = feedsByEvents.get(eventId);
        }
        feeds.add(feed);
    }

    private void addLeague(EventEntity eventEntity) {
        addLeague(eventEntity.getLeague());
    }

    private void addLeague(LeagueEntity league) {
        String leagueId = league.getId();
        LeagueEntity oldLeague = getLeague(leagueId);
        // Same identity rule as events: a collected old league is replaced, and a different live
        // instance throws.
        if (oldLeague == null || oldLeague == league) {
            if (oldLeague == null) {
                // add league only for new leagues
                addToList(league, leagues, leagueId);
            }
        } else {
            throw new IllegalStateException("LeagueEntity duplicate detected! League Id: " + leagueId);
        }
    }

    private void addLeagueFeedInfo(Feed feed, LeagueEntity leagueEntity) {
        Set<Feed> feeds;
        String leagueId = leagueEntity.getId();
        if (!feedsByLeagues.containsKey(leagueId)) {
            feeds = new HashSet<>();
            feedsByLeagues.put(leagueId, feeds);
        } else {
            feeds = feedsByLeagues.get(leagueId);
        }
        feeds.add(feed);
    }

    /**
     * A conflicting participant throws part way through the loop, so participants earlier in the
     * collection stay registered.
     */
    private void addParticipants(Collection<ParticipantModel> participantModels) {
        for (ParticipantModel participant : participantModels) {
            String participantId = participant.getId();
            ParticipantModel oldParticipant = getParticipant(participantId);
            if (oldParticipant == null || oldParticipant == participant) {
                if (oldParticipant == null) {
                    addToList(participant, participants, participantId);
                }
            } else {
                throw new IllegalStateException(
                        "ParticipantModel duplicate detected! Participant Id: " + participantId
                );
            }
        }
    }

    /**
     * Despite the parameter name, this overload serves leagues and participants, and no extra
     * action runs when their references clear.
     */
    private <T> void addToList(T entry, Map<String, WeakReference<T>> list, String eventId) {
        addToList(entry, list, eventId, null);
    }

    private <T> void addToList(
            final T entry,
            final Map<String, WeakReference<T>> list,
            final String id,
            final Runnable onRemove
    ) {
        // Registering the reference with referenceQueue makes the JVM enqueue it after the
        // referent is collected, which is what the cleaner thread waits for.
        final WeakReference<T> reference = new WeakReference<>(entry, referenceQueue);
        list.put(id, reference);
        // The class name is captured now because the entry itself is gone by the time the runnable
        // runs.
        final String entryClass = entry.getClass().getSimpleName();
        // Holding the WeakReference strongly in this map keeps the reference object reachable,
        // which Java requires for it to be enqueued. The cleaner also depends on every enqueued
        // reference having an entry here.
        weakReferenceRunnableMap.put(reference, new Runnable() {
            @Override
            public void run() {
                // Skips stale references. If event "x" was collected and a new instance was stored
                // under "x" before cleanup, the old reference's action must not delete the new
                // entry or its feeds.
                if (list.get(id) != reference) {
                    return;
                }
                list.remove(id);
                if (onRemove != null) {
                    onRemove.run();
                }
                // The size is taken after the removal, so the log shows how many entries remain.
                int size = list.size();
                final String message = "WeakReference<" + entryClass + "> key '" + id + "' removed. " + size + " remaining.";
                Kocka.log(message);
                CustomKeys.logHeapCleaner(entryClass, size);
            }
        });
    }

    /**
     * Have to call with lock
     */
    private Set<String> filterMyTeamsEvents(Set<String> events) {
        // Keeps only ids whose recorded feeds include the my-teams feed; ids with no feed set at
        // all are dropped.
        Set<String> result = new HashSet<>();
        for(String eventId : events) {
            if(feedsByEvents.containsKey(eventId) && feedsByEvents.get(eventId).contains(FeedFactory.getMyTeamsFeed())) {
                result.add(eventId);
            }
        }
        return result;
    }

    /**
     * Returns {@link EventHeap#INVALID_LAST_UPDATED} for invalid lastUpdate, otherwise the latest
     * update time of feeds which can load the given feed.
     */
    private long getAlternativeFeedUpdate(Feed feed, long lastUpdate) {
        // Raises lastUpdate to the newest time of any stored feed that can load the given feed.
        // For example, with lastUpdate -1 and loaders stamped 100 and 200, the result is 200; with
        // lastUpdate 300 and the same loaders, it stays 300.
        for (Feed f : updateMap.keySet()) {
            if (feed.canBeLoadedByFeed(f)) {
                long u = updateMap.get(f);
                if (lastUpdate == INVALID_LAST_UPDATED || u > lastUpdate) {
                    lastUpdate = u;
                }
            }
        }
        return lastUpdate;
    }

    private void onLoadFinished(
            EventListEntity eventListEntity,
            Feed feed,
            boolean allowNullFrom
    ) {
        // The public overload passes false, so only the package-private null-feed path may omit
        // the feed.
        if (!allowNullFrom && feed == null) {
            throw new NullPointerException();
        }

        synchronized (lock) {
            Map<String, EventEntity> eventMap = new HashMap<>();
            eventListEntity.getEvents(eventMap);

            Map<String, LeagueEntity> leagueMap = new HashMap<>();
            eventListEntity.getLeagues(leagueMap);

            // sizes before update, for logging
            int elc = events.size();
            int llc = leagues.size();
            int plc = participants.size();

            // Clearing the feed from every event before re-adding means events the feed no longer
            // returns lose their association with it, and the fill filters stop serving them for
            // that feed. Events still in the list regain the feed in the loop below.
            removeUpdatedFeedFromEvents(feed);

            for (EventEntity ee : eventMap.values()) {
                // Reenters the lock through the per-event overload; Java monitors are reentrant.
                onLoadFinished(ee, feed);
            }

            // Leagues are registered and tied to the feed separately from events, because
            // fillEventListEntity filters them through feedsByLeagues.
            for (LeagueEntity l : leagueMap.values()) {
                addLeague(l);
                addLeagueFeedInfo(feed, l);
            }

            Map<String, ParticipantModel> participantMap = new HashMap<>();
            eventListEntity.getParticipants(participantMap);
            addParticipants(participantMap.values());


            // The counts are pure additions: the cleaner cannot remove anything meanwhile, since
            // it needs the lock held here.
            Kocka.log("EventHeap updated."
                    + " Events(" + elc + " + " + (events.size() - elc) + ")"
                    + " Leagues(" + llc + " + " + (leagues.size() - llc) + ")"
                    + " Participants(" + plc + " + " + (participants.size() - plc) + ")"
                    , Kocka.Type.CRASHLYTICS);
        }
    }

    private void removeUpdatedFeedFromEvents(Feed feed) {
        // For the my-teams feed, stale associations are not stripped, so events keep that feed
        // across its reloads. A null feed strips nothing.
        if (feed != null && !feed.equals(FeedFactory.getMyTeamsFeed())) {
            // if updated Feed is my teams, no additional action is needed
            Collection<Set<Feed>> feedsInHeap = feedsByEvents.values();
            for (Set<Feed> fh : feedsInHeap) {
                fh.remove(feed);
            }
        }
    }

    /**
     * Times only move forward. With a stored 500, an update of 400 leaves it and 600 replaces it;
     * a feed not yet in the map is always stored.
     */
    private void setLatestUpdate(Set<Feed> feeds, long update) {
        synchronized (lock) {
            // only move update times forward
            for (Feed f : feeds) {
                if (!updateMap.containsKey(f) || updateMap.get(f) < update) {
                    updateMap.put(f, update);
                    Kocka.log("Heap feed updated: '" + f + "' " + update);
                }
            }
        }
    }

    /**
     * <p>Starts cleaner thread. This thread waits for removed WeakReferences and then
     * executes the action registered for that WeakReference (Runnables in
     * weakReferenceMap).
     * </p>
     */
    private Thread startCleanerThread(
            final ReferenceQueue queue,
            final Map<WeakReference, Runnable> weakReferenceMap,
            final Object lock) {

        // The instance initializer starts the thread while the anonymous object is being built. As
        // a daemon, it does not keep the JVM alive.
        Thread cleanerThread = new Thread() {
            {
                setDaemon(true);
                start();
            }

            @Override
            public void run() {
                Kocka.log("Cleaner thread started");
                while (true) {
                    try {
                        // Blocks until the collector enqueues a cleared reference.
                        Reference ref = queue.remove();
                        synchronized (lock) {
                            // Runs under the same lock as every reader and writer, so a removal
                            // never interleaves with a fill or load. Removing the registration
                            // also keeps the runnable map from growing.
                            weakReferenceMap.remove(ref).run();
                        }
                    } catch (InterruptedException e) {
                        Kocka.log("Cleaner thread interrupted", Kocka.Type.WARNING);
                        break;
                    }

                }
            }
        };

        return cleanerThread;
    }

    /**
     * No lock is taken; the concurrent map handles concurrent puts.
     */
    public void addCricketSentence(int id, String name) {
        cricketSentences.put(id, name);
    }

    public void addCricketSentencePart(int id, String name) {
        cricketSentenceParts.put(id, name);
    }

    public void addEventsPlan(Sport sport, EventsPlan eventsPlan) {
        eventsPlanProvider.add(sport, eventsPlan);
    }

    /**
     * Called by anyone who need valid EventListEntity.
     *
     * Fill EventListEntity based on UpdatesSettings.
     *
     * @param settings to fill eventListEntity with
     * @param eventListEntity to fill
     */
    public void fillEventListEntity(EventListUpdater.Settings settings, EventListEntity eventListEntity) {
        // Events are gathered into a local list under the lock and handed over after it is
        // released, while leagues and participants are added inside it. An event qualifies only if
        // it has a recorded feed set and the settings hold data from any of those feeds.
        List<EventEntity> events = new ArrayList<>();
        synchronized (lock) {

            // adding events
            for (WeakReference<EventEntity> we : this.events.values()) {
                // The referent can be null when collected but not yet cleaned up; such entries are
                // skipped.
                EventEntity ee = we.get();
                if (ee != null) {
                    if (feedsByEvents.containsKey(ee.getId()) &&
                            settings.containsDataFromAnyOfThisFeeds(feedsByEvents.get(ee.getId()))
                    ) {
                        events.add(ee);
                    }
                }
            }

            // adding leagues
            for (WeakReference<LeagueEntity> wl : this.leagues.values()) {
                LeagueEntity l = wl.get();
                if (l != null && feedsByLeagues.containsKey(l.getId()) &&
                        settings.containsDataFromAnyOfThisFeeds(feedsByLeagues.get(l.getId())))
                {
                    eventListEntity.addLeague(l);
                }
            }

            // add participants
            for (WeakReference<ParticipantModel> wp : this.participants.values()) {
                ParticipantModel p = wp.get();
                // Participants are filtered by the feed they report themselves, not by the heap's
                // feed maps.
                if (p != null && settings.containsDataFromFeed(p.getFeed())) {
                    eventListEntity.addParticipant(p);
                }
            }
        }

        // set valid events into eventListEntity
        eventListEntity.addEvents(events);
    }

    /**
     * Called by anyone who need valid EventListEntity.
     *
     * Fill EventListEntity by eventIds and return missing eventIds.
     *
     * @param eventIds      to fill eventListEntity with
     * @param eventListEntity to fill
     * @return  missing eventIds
     */
    Set<String> fillEventListEntityWithEvents(Set<String> eventIds, EventListEntity eventListEntity) {
        // No feed check is made: any id whose event is still referenced is served, and unknown or
        // collected ids are returned for the caller to load. It is also called from the my-teams
        // path with the lock already held.
        List<EventEntity> events = new ArrayList<>();
        Set<String> missingEvents = new HashSet<>();
        synchronized (lock) {
            for (String eventId : eventIds) {
                if (this.events.containsKey(eventId)) {
                    EventEntity eventEntity = this.events.get(eventId).get();
                    if (eventEntity != null) {
                        events.add(eventEntity);
                        continue;
                    }
                }
                missingEvents.add(eventId);
            }
        }
        // set valid events into eventListEntity
        eventListEntity.addEvents(events);
        return missingEvents;
    }

    /**
     * Called by anyone who need valid EventListEntity.
     *
     * Fill EventListEntity by myGameFeeds and return missing eventIds.
     *
     * @param myGameFeeds      to fill eventListEntity with
     * @param eventListEntity to fill
     * @return  missing eventIds
     */
    Set<String> fillEventListEntityWithEventsFromMyGameFeeds(
            Set<MyGameFeed> myGameFeeds, EventListEntity eventListEntity
    ) {
        List<EventEntity> events = new ArrayList<>();
        Set<String> missingEvents = new HashSet<>();
        synchronized (lock) {
            for (MyGameFeed myGameFeed : myGameFeeds) {
                String eventId = myGameFeed.getEventId();
                // An event counts as present only if it is tied to this my-game feed itself or to
                // the feed it downloads through.
                if (this.feedsByEvents.containsKey(eventId)
                        && (
                            this.feedsByEvents.get(eventId).contains(myGameFeed)
                            || this.feedsByEvents.get(eventId).contains(myGameFeed.getFeedToDownload())
                        )
                ){
                    // Feed sets are created only after addEvent stores the event, and the cleaner
                    // removes both together, so an events entry is expected here.
                    EventEntity eventEntity = this.events.get(eventId).get();
                    if (eventEntity != null) {
                        events.add(eventEntity);
                        continue;
                    }
                }
                missingEvents.add(eventId);
            }
        }
        // set valid events into eventListEntity
        eventListEntity.addEvents(events);
        return missingEvents;
    }

    /**
     * Called by anyone who need valid EventListEntity.
     *
     * Fill EventListEntity by myTeamsFeeds and return missing myTeamsFeeds.
     *
     * @param myTeamsFeeds      to fill eventListEntity with
     * @param eventListEntity to fill
     * @return  missing myTeamsFeeds
     */
    Set<MyTeamsFeed> fillEventListEntityWithMyTeamsEvents(
            Set<MyTeamsFeed> myTeamsFeeds,
            EventListEntity eventListEntity
    ) {
        // A my-teams feed is served only when its participant is registered and some registered
        // settings includes that feed. All of the participant's events are then gathered and
        // filtered to those tied to the my-teams feed.
        Set<String> events = new HashSet<>();
        Set<MyTeamsFeed> missingEvents = new HashSet<>();

        synchronized (lock) {
            Set<MyTeamsFeed> myTeamsFeedsInSettings = new HashSet<>();
            // Settings live in a WeakHashMap, so settings no longer referenced elsewhere drop out
            // of this union.
            for (EventListUpdater.Settings s : this.settings.keySet()) {
                s.getMyTeamsFeeds(myTeamsFeedsInSettings);
            }
            for (MyTeamsFeed myTeamsFeed : myTeamsFeeds) {
                if (this.participants.containsKey(myTeamsFeed.getParticipantId())
                        && myTeamsFeedsInSettings.contains(myTeamsFeed)
                ){
                    ParticipantModel p = this.participants.get(myTeamsFeed.getParticipantId()).get();
                    if (p != null) {
                        events.addAll(p.getEvents());
                        continue;
                    }
                }
                missingEvents.add(myTeamsFeed);
            }
            // Event ids missing from this call are discarded; only whole my-teams feeds are
            // reported as missing.
            fillEventListEntityWithEvents(filterMyTeamsEvents(events), eventListEntity);
        }
        return missingEvents;
    }

    public CricketSentenceProvider getCricketSentenceProvider() {
        return cricketSentenceProvider;
    }

    public EventEntity getEvent(String id) {
        WeakReference<EventEntity> we;
        synchronized (lock) {
            we = events.get(id);
        }
        // The referent is read after leaving the lock; the result is null for an unknown id or a
        // collected entity.
        return we != null ? we.get() : null;
    }

    public EventsPlanProvider getEventsPlanProvider() {
        return eventsPlanProvider;
    }

    /**
     * Each feed of the settings gets its own stored time, or -1, which getAlternativeFeedUpdate
     * then raises to any newer time of a feed able to load it.
     */
    Map<Feed, Long> getLatestUpdate(EventListUpdater.Settings settings) {
        Set<Feed> feeds = new HashSet<>();
        settings.getFeeds(feeds);
        Map<Feed, Long> result = new HashMap<>();
        synchronized (lock) {
            for (Feed f : feeds) {
                long lastUpdate = INVALID_LAST_UPDATED;
                if (updateMap.containsKey(f)) {
                    lastUpdate = updateMap.get(f);
                }
                result.put(f, getAlternativeFeedUpdate(f, lastUpdate));
            }
            return result;
        }
    }

    public LeagueEntity getLeague(String id) {
        WeakReference<LeagueEntity> we;
        synchronized (lock) {
            we = leagues.get(id);
        }
        return we != null ? we.get() : null;
    }

    /**
     * Lets other classes in the package synchronize with the heap's operations.
     */
    Object getLock() {
        return lock;
    }

    /**
     * Starts from every feed of the given settings and lets each registered settings remove the
     * feeds it covers, leaving those no loaded settings provides.
     */
    Set<Feed> getMissingFeed(EventListUpdater.Settings settings) {
        HashSet<Feed> result = new HashSet<>();
        settings.getFeeds(result);

        for (EventListUpdater.Settings s : this.settings.keySet()) {
            s.reduceToMissingFeeds(result);
        }
        return result;
    }

    public ParticipantModel getParticipant(String id) {
            WeakReference<ParticipantModel> we;
            synchronized (lock) {
                we = participants.get(id);
            }
            return we != null ? we.get() : null;
    }

    /**
     * <p>Adds a loaded event and its league, associating it with the given feed if any.
     * </p>
     */
    void onLoadFinished(EventEntity eventEntity, Feed feed) {
        synchronized (lock) {
            addEvent(eventEntity);
            addLeague(eventEntity);
            if (feed != null) {
                addEventFeedInfo(feed, eventEntity);
            }
        }
    }

    /**
     * <p>Adds a loaded events list without associating its events with any feed.
     * </p>
     */
    void onLoadFinished(EventListEntity eventListEntity) {
        onLoadFinished(eventListEntity, null, true);
    }

    /**
     * <p>Adds a loaded events list; feed notifies that events in the list and the feed are associated.
     * </p>
     */
    public void onLoadFinished(EventListEntity eventListEntity, Feed feed) {
        onLoadFinished(eventListEntity, feed, false);
    }

    /**
     * <p>Registers settings whose data have been loaded.
     */
    void onLoadFinished(EventListUpdater.Settings settings) {
        synchronized (lock) {
            // The WeakHashMap serves as a weak set; the value is always null.
            this.settings.put(settings, null);
        }
    }

    /**
     * <p>Sets the update time for all feeds of the settings.
     */
    void setLatestUpdate(EventListUpdater.Settings settings, long updateTime) {
        // Logs the bracketing start and end lines around the per-feed messages from
        // setLatestUpdate.
        HashSet<Feed> feeds = new HashSet<>();
        settings.getFeeds(feeds);
        Kocka.log("Heap feed update start:");
        setLatestUpdate(feeds, updateTime);
        Kocka.log("Heap feed update end");
    }

    /**
     * Stamps updateTime on every known feed that belongs to the settings or is still within
     * maxAge. With a stored 1000 and maxAge 300, updateTime 1200 qualifies because 1300 > 1200,
     * while 1400 does not.
     */
    void setLatestUpdateForGeneration(EventListUpdater.Settings settings, long maxAge, long updateTime) {
        synchronized (lock) {
            Set<Feed> feeds = new HashSet<>();
            settings.getFeeds(feeds);
            Kocka.log("Heap feed update start:");
            // check need to update feed in generation
            for (Map.Entry<Feed, Long> e : updateMap.entrySet()) {
                Feed f = e.getKey();
                // if feed is 'in' settings or is still within max age
                // set the update time
                if (feeds.contains(f) || e.getValue() + maxAge > updateTime) {
                    // Removing matched feeds from the local set leaves only settings feeds not yet
                    // in updateMap; setValue during iteration is allowed for HashMap entries.
                    feeds.remove(f);
                    e.setValue(updateTime);
                    Kocka.log(
                            "Heap feed updated: '" + f + "' "
                                    + updateTime + " for generation max age: '" + maxAge + "'" );
                }
            }
            // set update for settings feeds not yet in the map
            setLatestUpdate(feeds, updateTime);
            Kocka.log("Heap feed update end");
        }
    }

    /**
     * After this, entries for collected entities are no longer removed from the maps.
     */
    public void stop() {
        cleanerThread.interrupt();
    }

}
