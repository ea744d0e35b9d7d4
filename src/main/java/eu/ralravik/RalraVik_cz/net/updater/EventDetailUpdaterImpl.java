/*
 * Keeps one event's detail data current by downloading feeds per detail tab and parsing them into
 * the shared EventEntity. On start, an event already in the heap goes straight to the COMMON feed;
 * otherwise DETAIL is fetched and parsed into the heap first, then COMMON follows. Once COMMON is
 * parsed, checkSigns requests the feed of each tab that was never loaded or whose sign differs
 * from its update sign, and a child standings updater is created if the event has DRAW or STANDING
 * tabs. feedsToLoad holds outstanding feeds; when it empties, a periodic UPDATE timer starts, and
 * each UPDATE result reruns checkSigns. onFeedLoaded records tabs and fires finished callbacks per
 * updated tab, while getData withholds data until the initial load completes.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import android.os.AsyncTask;
import android.os.Handler;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.StandingEntity;
import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.net.updater.feed.EventListFeeds;
import eu.ralravik.RalraVik_cz.parser.EventListParser;
import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.net.parser.SimpleParsable;
import eu.ralravik.javalib.net.updater.Callbacks;
import eu.ralravik.javalib.parser.SimpleParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class EventDetailUpdaterImpl extends AbstractUpdater<UpdaterFactory.EventDetailUpdaterDataHolder> implements UpdaterFactory.EventDetailUpdater {

    /**
     * The timer increments updateFeedCounter on each normal-priority UPDATE and switches to
     * repeat-on-fail priority once it exceeds this value; that request resets the counter to 0.
     * Counting from 0, ticks 1 to 5 are normal priority and tick 6 uses repeat-on-fail.
     */
    private static final int UPDATE_FEED_AS_REPEAT_ON_FAIL_PERIOD = 4;

    /**
     * Taken from the sign header of the latest UPDATE response and sent back as X-Signature on the
     * next UPDATE request. It keeps its previous value when a response has no sign header.
     */
    private String lastUpdateSign;
    /**
     * Looked up in the heap by participant id when one is given, else by event id. It stays null
     * until a DETAIL feed is parsed if the heap lacks it.
     */
    private EventEntity event;
    /**
     * Tab-less holder passed to finished callbacks on start; created once and reused.
     */
    private EventDetailUpdaterDataHolderImpl nullTabDataHolder;
    /**
     * Set after the first COMMON parse. It gates getData and ensures the standings child is
     * created at most once.
     */
    private boolean initCommonFeedReady;
    private AbstractUpdater<StandingEntity> standingUpdater;
    private final Handler timerHandler = new Handler();

    private final EventListEntity eventListEntity;
    private final EventHeap eventHeap;
    private final String eventId;
    private final String eventParticipantId;
    private final UpdaterFactory.EventDetailUpdaterDataHolder dataHolder;

    private volatile int updateFeedCounter;
    /**
     * True from resumeIfPossible until every outstanding feed has been parsed. During that time
     * getData returns null and resumeImpl does nothing.
     */
    private boolean updatingAfterResume = false;
    /**
     * Removes any queued copy of itself first so only one is pending, skips the request while in
     * network error but still reschedules, and stops rescheduling once the updater is no longer
     * started.
     */
    private final Runnable updateFeedRunnable = new Runnable() {
        @Override
        public void run() {
            if (isStarted()) {
                timerHandler.removeCallbacks(this);
                if (!isInNetworkError()) {
                    makeFeedRequest(
                            EventDetailFeeds.UPDATE,
                            updateFeedCounter > UPDATE_FEED_AS_REPEAT_ON_FAIL_PERIOD
                    );
                }
                timerHandler.postDelayed(this, Config.getInt(Keys.UPDATE_INTERVAL));
            }
        }
    };

    /**
     * Reports a finished standings load as the DRAW tab when the entity has a DRAW tab, else as
     * STANDING, so it follows the same callback path as feed tabs.
     */
    private Callbacks<StandingEntity> standingUpdaterCallbacks = new Callbacks<StandingEntity>() {

        @Override
        public void onLoadFinished(StandingEntity standingEntity) {
            onFeedLoaded(
                    standingEntity.hasTab(StandingEntity.Tabs.DRAW)
                            ? EventEntity.DetailTabs.DRAW : EventEntity.DetailTabs.STANDING
            );
        }

        @Override
        public void onNetworkError() {
            // not interested
        }

        @Override
        public void onRefresh() {
            // not interested
        }

        @Override
        public void onRestart() {
            // not interested
        }
    };

    /**
     * One holder per tab, created lazily by getTabDataHolder and reused afterwards.
     */
    private final Map<EventEntity.DetailTabs, EventDetailUpdaterDataHolderImpl> tabDataHolders
            = new EnumMap<>(EventEntity.DetailTabs.class);
    /**
     * Feeds requested whose parse has not yet finished; emptying it starts the UPDATE timer.
     */
    private final Set<EventDetailFeeds> feedsToLoad;
    private final Set<EventEntity.DetailTabs> tabsLoaded = new HashSet<>();
    /**
     * Tabs with new data not yet reported to callbacks; onFeedLoaded drains it.
     */
    private final Set<EventEntity.DetailTabs> tabsUpdated = new HashSet<>();
    /**
     * Tab to requesters. A tab counts as requested only while its set is non-empty; keys stay
     * after removeTab empties the set.
     */
    private final Map<EventEntity.DetailTabs, Set<UpdaterFactory.EventDetailUpdaterRequestedTab>> requestedTabs =
            new EnumMap<>(EventEntity.DetailTabs.class);

    EventDetailUpdaterImpl(EventHeap eventHeap, String eventId, String eventParticipantId) {
        this.eventHeap = eventHeap;
        this.eventId = eventId;
        this.eventParticipantId = eventParticipantId;
        event = eventHeap.getEvent(eventParticipantId == null ? eventId : eventParticipantId);
        feedsToLoad = new HashSet<EventDetailFeeds>();
        eventListEntity = new EventListEntity();

        // Reads the event field at call time, so it reflects an event assigned later by a DETAIL
        // parse.
        dataHolder = new UpdaterFactory.EventDetailUpdaterDataHolder() {
            @Override
            public EventEntity getEvent() {
                return event;
            }

            @Override
            public EventEntity.DetailTabs getTab() {
                return null;
            }
        };
    }

    /**
     * Registers a requester for its tab. If the updater is started and the event is known, it
     * checks only that tab's signs so the tab can load at once, and it reapplies state to the
     * standings child when standings are now needed.
     */
    void addTab(final UpdaterFactory.EventDetailUpdaterRequestedTab tab) {
        final EventEntity.DetailTabs detailTab = tab.getTab();

        Set<UpdaterFactory.EventDetailUpdaterRequestedTab> tabs;

        if (!requestedTabs.containsKey(detailTab)) {
            tabs = new HashSet<>();
            requestedTabs.put(detailTab, tabs);
        } else {
            tabs = requestedTabs.get(detailTab);
        }

       tabs.add(tab);

        if (isStarted() && event != null) {
            checkSigns(new ArrayList<EventEntity.DetailTabs>() {{
                add(detailTab);
            }});

            if (standingUpdater != null && isStandingUpdaterRequested()) {
                applyStateToChild(standingUpdater);
            }
        }
    }

    /**
     * With preloading on, every feed tab of the event must be loaded, and event must be non-null
     * here. Otherwise every tab key in requestedTabs must be loaded, including keys whose
     * requester set is now empty.
     */
    boolean allRequestedTabsLoaded() {

        if (Config.getBool(Keys.EVENT_DETAIL_UPDATER_PRELOAD_FEEDS)) {
            Set<EventEntity.DetailTabs> shouldLoad = event.getDetailTabsForFeeds();
            System.out.println(shouldLoad);
            if (!tabsLoaded.containsAll(shouldLoad)) {
                return false;
            }
        }
        else {
            if (!tabsLoaded.containsAll(requestedTabs.keySet())) {
                return false;
            }
        }

        return true;
    }

    protected void checkSigns() {
        checkSigns(event.getDetailTabs());
    }

    /**
     * For each requested or fake tab that has a feed, requests the feed when the tab was never
     * loaded, or when the feed is not already pending and the sign differs from the update sign.
     * For example, a loaded SUMMARY with sign "a", update sign "b" and nothing pending triggers a
     * df_su_ request. Each request stops the timer until feedsToLoad empties again.
     */
    protected void checkSigns(Collection<EventEntity.DetailTabs> detailTabs) {

        for (EventEntity.DetailTabs tab : detailTabs) {
            if (isTabRequested(tab) || tab.isFake()) {

                EventDetailFeeds tabFeed = EventDetailFeeds.getByDetailTab(tab);

                // check only tabs with feed
                if (tabFeed == null) {
                    continue;
                }

                String tabSign = event.getTabSign(tab);
                String tabSignUpdate = event.getTabSignUpdate(tab);

                if (!tabsLoaded.contains(tab) || (!feedsToLoad.contains(tabFeed) && !tabSign.equals(tabSignUpdate))) {
                    stopUpdateFeed();
                    makeFeedRequest(tabFeed);
                }
            }
        }
    }

    @Override
    UpdaterFactory.EventDetailUpdaterDataHolder getData() {
        // Returns null until the event is known, COMMON has been parsed, no resume update is in
        // progress and all needed tabs are loaded.
        if (event != null && initCommonFeedReady && !updatingAfterResume && allRequestedTabsLoaded()) {
            return dataHolder;
        }
        else {
            return null;
        }
    }

    /**
     * Each holder keeps the event reference it was created with.
     */
    private EventDetailUpdaterDataHolderImpl getTabDataHolder(final EventEntity.DetailTabs tab) {
        EventDetailUpdaterDataHolderImpl tabDataHolder;
        if (tab == null) {
            if (nullTabDataHolder == null) {
                nullTabDataHolder = new EventDetailUpdaterDataHolderImpl(event, null);
            }
            tabDataHolder = nullTabDataHolder;
        } else if (!tabDataHolders.containsKey(tab)) {
            tabDataHolder = new EventDetailUpdaterDataHolderImpl(event, tab);
            tabDataHolders.put(tab, tabDataHolder);
        } else {
            tabDataHolder = tabDataHolders.get(tab);
        }
        return tabDataHolder;
    }

    /**
     * Needs DRAW or STANDING among the event's tabs, plus either the standings preload flag or a
     * live requester. Passing true keeps the general feed preload flag from counting.
     */
    private boolean isStandingUpdaterRequested() {
        if (event != null) {
            ArrayList<EventEntity.DetailTabs> tabs = event.getSortedDetailTabs();
            return (tabs.contains(EventEntity.DetailTabs.DRAW)
                    || tabs.contains(EventEntity.DetailTabs.STANDING))
                    && (Config.getBool(Keys.EVENT_DETAIL_UPDATER_PRELOAD_STANDINGS)
                    || isTabRequested(EventEntity.DetailTabs.STANDING, true)
                    || isTabRequested(EventEntity.DetailTabs.DRAW, true)
            );
        }
        return false;
    }

    boolean isTabRequested(EventEntity.DetailTabs tab) {
        return isTabRequested(tab , false);
    }

    private boolean isTabRequested(EventEntity.DetailTabs tab, boolean evenNotFullyVisible) {
        // When preloading feeds is on, every tab counts as requested unless the caller asks only
        // for requested tabs.
        return (!evenNotFullyVisible && Config.getBool(Keys.EVENT_DETAIL_UPDATER_PRELOAD_FEEDS))

                // true if tab is visible and tab is visible if it has fragment (or view pager for multi participants)
                || (
                    requestedTabs.containsKey(tab) &&
                        !requestedTabs.get(tab).isEmpty()
                );
    }

    /**
     * The single-argument form always uses repeat-on-fail priority, which for UPDATE also resets
     * the counter.
     */
    private void makeFeedRequest(EventDetailFeeds feed) {
        makeFeedRequest(feed, true);
    }

    /**
     * The feed is added to feedsToLoad before sending, so checkSigns sees it as pending. Only
     * UPDATE carries a header and touches the counter. The ident lets onFeedReady map the response
     * back to its feed.
     */
    private void makeFeedRequest(EventDetailFeeds feed, boolean isFailing) {
        final String priorityLevel = isFailing ? "PRIORITY_LEVEL_REPEAT_ON_FAIL" : "PRIORITY_LEVEL_NORMAL";
        ArrayList<String> headers = null;
        if (feed == EventDetailFeeds.UPDATE) {
            if (!isFailing) {
                ++updateFeedCounter;
            } else {
                updateFeedCounter = 0;
            }
            headers = new ArrayList<>();
            headers.add("X-Signature:" + lastUpdateSign);
        }

        feedsToLoad.add(feed);
        Request.Builder builder = new Request.Builder(Config.get(Keys.DATA_URL) + feed.getUrl(eventId, eventParticipantId));
        builder.setIdent(feed.getIdent());
        builder.setHeaders(headers);
        builder.setPriorityLevel(priorityLevel);
        getFeedDownloader().makeRequest(builder.build());
    }

    /**
     * Whichever feed failed, it reports a network error with a repeat-on-fail DETAIL request and
     * hands that request to the downloader as failed.
     */
    private void notifyNetworkErrorAndRepeatDetailFeed() {
        Request.Builder detailFeedBuilder = new Request.Builder(Config.get(Keys.DATA_URL) + EventDetailFeeds.DETAIL.getUrl(eventId, eventParticipantId));
        detailFeedBuilder.setIdent(EventDetailFeeds.DETAIL.getIdent());
        detailFeedBuilder.setPriorityLevel("PRIORITY_LEVEL_REPEAT_ON_FAIL");
        Request request = detailFeedBuilder.build();
        notifyNetworkError(request);
        getFeedDownloader().prepareFailedRequest(request);
    }

    /**
     * Callbacks fire only when isUpToDate holds; otherwise updated tabs accumulate until a later
     * call.
     */
    void onFeedLoaded(EventEntity.DetailTabs tab) {
        tabsLoaded.add(tab);
        tabsUpdated.add(tab);

        if (isUpToDate()) {
            for (Iterator<EventEntity.DetailTabs> updatedIterator = tabsUpdated.iterator(); updatedIterator.hasNext();) {
                EventEntity.DetailTabs updatedTab = updatedIterator.next();
                EventDetailUpdaterDataHolderImpl tabDataHolder = getTabDataHolder(updatedTab);
                // Each tab is removed before its callback runs, so it is reported once per update.
                updatedIterator.remove();
                runOnFinishedCallbacks(tabDataHolder);
            }
        }
    }

    @Override
    protected void onFeedReady(Response response) {
        final EventDetailFeeds feed = EventDetailFeeds.getByIdent(response.request.ident());

        if (feed == EventDetailFeeds.UPDATE) {
            final String sign = response.signHeader;
            if (sign != null) {
                this.lastUpdateSign = sign;
            }
        }
        // If event is still null for a non-DETAIL feed, the parser is null and ParseTask marks the
        // result as failing.
        SimpleParsable parser = feed == EventDetailFeeds.DETAIL ? new EventListParser(eventListEntity, eventHeap) : event;
        new ParseTask(parser, response.getFeed(), feed).execute();
    }

    @Override
    void pauseImpl() {
        // Only the timer is stopped; requests already sent still complete.
        stopUpdateFeed();
    }

    /**
     * Removes one requester; the key remains. The standings child is paused once no requester or
     * preload flag still needs it.
     */
    void removeTab(UpdaterFactory.EventDetailUpdaterRequestedTab tab) {
        if (requestedTabs.containsKey(tab.getTab())) {
            requestedTabs.get(tab.getTab()).remove(tab);

            if (standingUpdater != null && !isStandingUpdaterRequested()) {
                standingUpdater.moveToPaused();
            }
        }
    }

    @Override
    void resumeImpl() {
        // Acts only after the initial load has fully completed.
        if (event != null && !updatingAfterResume && allRequestedTabsLoaded()) {
            resumeIfPossible();
        }
    }

    private void resumeIfPossible() {
        // Marking every loaded tab as updated makes callbacks fire again for all of them after the
        // resume UPDATE is parsed.
        tabsUpdated.addAll(tabsLoaded);
        updatingAfterResume = true;
        makeFeedRequest(EventDetailFeeds.UPDATE);
    }

    @Override
    void startImpl() {
        // A known event gets an immediate callback with the tab-less holder before COMMON is
        // fetched; an unknown one starts with DETAIL.
        if (event != null) {
            EventDetailUpdaterDataHolderImpl tabDataHolder = getTabDataHolder(null);
            runOnFinishedCallbacks(tabDataHolder);
            makeFeedRequest(EventDetailFeeds.COMMON);
        } else {
            makeFeedRequest(EventDetailFeeds.DETAIL);
        }
    }

    /**
     * Clears any queued run first so only one run is pending. runNow posts immediately; otherwise
     * the first run waits one UPDATE_INTERVAL.
     */
    protected void startUpdateFeed(boolean runNow) {
        stopUpdateFeed();
        timerHandler.removeCallbacks(updateFeedRunnable);
        if (runNow) {
            timerHandler.post(updateFeedRunnable);
        } else {
            timerHandler.postDelayed(updateFeedRunnable, Config.getInt(Keys.UPDATE_INTERVAL));
        }
    }

    @Override
    void stopImpl() {
        stopUpdateFeed();
    }

    protected void stopUpdateFeed() {
        timerHandler.removeCallbacks(updateFeedRunnable);
    }

    private static class EventDetailUpdaterDataHolderImpl implements UpdaterFactory.EventDetailUpdaterDataHolder {
        private final EventEntity event;

        private final EventEntity.DetailTabs tab;

        public EventDetailUpdaterDataHolderImpl(EventEntity event, EventEntity.DetailTabs tab) {
            this.event = event;
            this.tab = tab;
        }

        @Override
        public EventEntity getEvent() {
            return event;
        }

        @Override
        public EventEntity.DetailTabs getTab() {
            return tab;
        }
    }

    /**
     * Carries the feed type and whether parsing was skipped for lack of a parser.
     */
    private static class TaskDataHolder {
        EventDetailFeeds feedType;
        boolean isFailing;

        static TaskDataHolder build(final EventDetailFeeds feedType, final boolean isFailing) {
            TaskDataHolder taskDataHolder = new TaskDataHolder();
            taskDataHolder.feedType = feedType;
            taskDataHolder.isFailing = isFailing;
            return taskDataHolder;
        }
    }

    /**
     * Parses on a background thread and applies the result on the main thread in onPostExecute, as
     * AsyncTask does.
     */
    private class ParseTask extends AsyncTask<Void, Void, TaskDataHolder> {
        private SimpleParsable parser;
        private String feed;
        private EventDetailFeeds feedType;

        private ParseTask(SimpleParsable parser, String feed, EventDetailFeeds feedType) {
            this.parser = parser;
            this.feed = feed;
            this.feedType = feedType;
        }

        @Override
        protected TaskDataHolder doInBackground(Void... params) {
            boolean isFailing = false;

            // Checks the heap again because the event may have arrived from another source
            // meanwhile; parsing happens only if it is still missing, and then the list entity and
            // heap are notified.
            if (feedType == EventDetailFeeds.DETAIL) {
                event = eventHeap.getEvent(eventParticipantId == null ? eventId : eventParticipantId);
                if (event == null) {
                    SimpleParser.parse(parser, feed, EventListFeeds.PARTICIPANT_PAGE, new Runnable() {
                        @Override
                        public void run() {
                            eventListEntity.notifyNewDataParsedFrom(EventListFeeds.PARTICIPANT_PAGE);
                            eventHeap.onLoadFinished(eventListEntity);
                        }
                    });
                } else {
                    String eventIdWithPartId = eventId + " (" + eventParticipantId + ")";
                    Kocka.log("Skipping parse dsm feed for event: " + eventIdWithPartId + ". Event loaded from different source before download dsm feed finished.");
                }
            } else {
                if (parser != null) {
                    SimpleParser.parse(parser, feed, feedType);
                } else {
                    isFailing = true;
                }

            }

            return TaskDataHolder.build(feedType, isFailing);
        }

        @Override
        protected void onPostExecute(TaskDataHolder taskDataHolder) {
            EventDetailFeeds feedType = taskDataHolder.feedType;

            // A failing feed other than DETAIL or UPDATE triggers the DETAIL repeat path and skips
            // all state changes below.
            if (taskDataHolder.isFailing && feedType != EventDetailFeeds.DETAIL && feedType != EventDetailFeeds.UPDATE) {
                notifyNetworkErrorAndRepeatDetailFeed();
            } else {
                switch (feedType) {
                    // Takes the event from the parsed list if the heap lacked it, removes DETAIL
                    // from pending and requests COMMON. The early return skips the timer check and
                    // onFeedLoaded for DETAIL.
                    case DETAIL:
                        if (event == null) {
                            event = eventListEntity.getEvent(eventParticipantId == null ? eventId : eventParticipantId);
                        }
                        feedsToLoad.remove(feedType);
                        makeFeedRequest(EventDetailFeeds.COMMON);
                        return;
                    case COMMON:
                        // Combines feed tabs with sorted tabs so checkSigns covers both.
                        Set<EventEntity.DetailTabs> detailTabs = event.getDetailTabsForFeeds();

                        detailTabs.addAll(event.getSortedDetailTabs());

                        checkSigns(detailTabs);

                        // Runs once: it creates and registers the standings child only if DRAW or
                        // STANDING is present.
                        if (!initCommonFeedReady) {
                            if (standingUpdater == null && (
                                    detailTabs.contains(EventEntity.DetailTabs.DRAW)
                                            || detailTabs.contains(EventEntity.DetailTabs.STANDING)
                            )) {
                                standingUpdater = UpdaterFactory.makeAbstractStandingUpdater(event.createStandingEntity());
                                standingUpdater.addCallbacks(standingUpdaterCallbacks);
                                addChild(standingUpdater);
                                applyStateToChild(standingUpdater);
                            }
                            initCommonFeedReady = true;
                        }
                        break;
                    case UPDATE:
                        checkSigns();
                        break;
                }
                // checkSigns above has already added any new feeds, so the set stays non-empty
                // until they finish. For example, a COMMON that triggers SUMMARY and ODDS starts
                // the timer only after the second of them is parsed.
                if (feedsToLoad.remove(feedType) && feedsToLoad.isEmpty()) {
                    updatingAfterResume = false;
                    startUpdateFeed(false);
                }
                // Every feed has a tab, so COMMON, for example, reports DetailTabs.COMMON.
                onFeedLoaded(feedType.getTab());
            }
        }
    }
}
