/*
 * Builds the app's updaters for event lists, event detail, league pages, participant pages,
 * standings, search, banners and web config. It fills in data URL, project type, language and
 * update interval from Config. Event list, event detail, my games and participant page updaters
 * all share the static EVENT_HEAP, while league page updaters share LEAGUE_PAGE_EVENT_HEAP.
 * clearHeapSettings replaces both heaps, so it affects only updaters made after the call. The tab
 * and sport/day helpers take the public interfaces but cast to the concrete classes, so they need
 * an updater this factory produced.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.League.page.EventList;
import eu.ralravik.RalraVik_cz.data.SportListEntity;
import eu.ralravik.RalraVik_cz.data.StandingEntity;
import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.data.participant.ParticipantPage;
import eu.ralravik.RalraVik_cz.data.search.SearchResultList;
import eu.ralravik.RalraVik_cz.data.search.SearchResultListFactory;
import eu.ralravik.RalraVik_cz.data.standings.StandingListEntity;
import eu.ralravik.RalraVik_cz.data.webConfig.ConfigEntity;
import eu.ralravik.RalraVik_cz.net.updater.league.DataParserFactoryImpl;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.utils.RunnableTimerFactory;
import eu.ralravik.RalraVik_cz.utils.ServerTimeCalendar;
import eu.ralravik.RalraVik_cz.utils.TimeProvider;
import eu.ralravik.RalraVik_cz.view.AdvertZone;
import eu.ralravik.javalib.mvp.league.page.model.Section;
import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.net.updater.Updater;
import eu.ralravik.javalib.net.updater.event.list.feed.Feed;
import eu.ralravik.javalib.net.updater.event.list.feed.FeedReducerImpl;

import java.util.List;
import java.util.Set;

public final class UpdaterFactory {

    /**
     * Search builder preset with the query, a result list with sport headers, and language, parent
     * project and project type read from Config.
     */
    private static class SearchBuilder extends SearchUpdater.Builder {

        public SearchBuilder(String query) {
            super(query,
                    new ParseTaskFactoryImpl(),
                    SearchResultListFactory.getResultsListWithSportHeaders(),
                    Config.getInt(Keys.LANGUAGE_ID),
                    Config.getInt(Keys.PARENT_PROJECT_ID),
                    Config.getInt(Keys.PROJECT_TYPE)

            );
        }

        @Override
        SearchUpdater build() {
            // Sports and the tournament switch are set before the base build so the built
            // SearchUpdater picks them up.
            addSports(Sports.getMyTeamsSports());
            setSearchTournaments(false);
            return super.build();
        }

    }

    /**
     * Shared event store for most updaters; it is not final because clearHeapSettings swaps it.
     */
    private static EventHeap EVENT_HEAP = new EventHeap();

    /**
     * Separate store used only by league page updaters.
     */
    private static EventHeap LEAGUE_PAGE_EVENT_HEAP = new EventHeap();

    /**
     * Throws ClassCastException unless the updater is an EventDetailUpdaterImpl, such as one from
     * makeEventDetailUpdater.
     */
    public static void addEventDetailUpdaterTab(EventDetailUpdater updater, EventDetailUpdaterRequestedTab tab) {
        ((EventDetailUpdaterImpl) updater).addTab(tab);
    }

    /**
     * Each old heap is stopped before it is replaced. Updaters made earlier still hold the old,
     * stopped instance.
     */
    public static void clearHeapSettings() {
        EVENT_HEAP.stop();
        EVENT_HEAP = new EventHeap();

        LEAGUE_PAGE_EVENT_HEAP.stop();
        LEAGUE_PAGE_EVENT_HEAP = new EventHeap();
    }

    public static Updater<EventList> getLeaguePageUpdater(Section section, String tournamentId, int updateCounter) {

        final String tilePlaceType = Config.get(Keys.PROJECT_TYPE);
        // The sign encodes the section and the size encodes the counter. RESULTS with counter 0
        // gives -1; any other section with counter 2 gives 3.
        final int place = (section == Section.RESULTS ? -1 : 1) * (updateCounter + 1);
        // With tournament "abc", project type "1" and place -1, the URL becomes the data URL
        // followed by "tse_1_1_abc_-1".
        final String url = String.format("%stse_%s_1_%s_%s", Config.get(Keys.DATA_URL), tilePlaceType, tournamentId, place);

        final Request request = new Request.Builder(url).setSkipSignCheck(true).build();

        // The parser factory gets the league page heap rather than EVENT_HEAP, plus section,
        // counter and tournament id.
        final DataParserFactoryImpl dataParserFactory = new DataParserFactoryImpl(LEAGUE_PAGE_EVENT_HEAP, section, updateCounter, tournamentId);

        return new RequestUpdater<EventList>(request, new ParseTaskFactoryImpl<String, EventList>(), dataParserFactory);
    }

    /**
     * Returns true only for sport ids 0 and -1; any other id returns false.
     */
    public static boolean isUpdateFeedEnabledFor(int sportId) {
        return sportId == 0 || sportId == -1;
    }

    /**
     * Same construction as makeEventListUpdater, but package-private, typed as EventListUpdater
     * and taking Set<Feed>. Its timing comes from ServerTimeCalendar instead of the device clock.
     */
    static EventListUpdater makeAbstractEventListUpdater(
            EventListEntityFactory eventListEntityFactory,
            Set<Feed> feeds) {
        return new EventListUpdaterImpl(
                Config.get(Keys.DATA_URL),
                Config.get(Keys.PROJECT_TYPE),
                EVENT_HEAP,
                eventListEntityFactory,
                feeds,
                Config.getInt(Keys.UPDATE_INTERVAL),
                new EventListUpdaterParseTaskFactoryImpl(),
                RunnableTimerFactory.makeTimer(),
                new TimeProvider() {
                    @Override
                    public long currentTimeMillis() {
                        return ServerTimeCalendar.currentTimeMillis();
                    }
                },
                new FeedReducerImpl()
        );
    }

    public static AbstractUpdater<StandingEntity> makeAbstractStandingUpdater(StandingEntity standingEntity) {
        return new StandingUpdater(standingEntity);
    }

    public static Updater<BannerUpdaterResponse> makeBannerUpdater(AdvertZone.Type placeType) {
        return new BannerUpdater(placeType);
    }

    public static EventDetailUpdater makeEventDetailUpdater(String detailURL, String city) {
        return new EventDetailUpdaterImpl(EVENT_HEAP, detailURL, city);
    }

    /**
     * Each call gets its own timer and FeedReducerImpl, but every updater shares EVENT_HEAP and
     * the configured update interval.
     */
    public static Updater<EventListEntity> makeEventListUpdater(EventListEntityFactory eventListEntityFactory, Set<? extends Feed> feeds) {
        return new EventListUpdaterImpl(
                Config.get(Keys.DATA_URL),
                Config.get(Keys.PROJECT_TYPE),
                EVENT_HEAP,
                eventListEntityFactory,
                feeds,
                Config.getInt(Keys.UPDATE_INTERVAL),
                new EventListUpdaterParseTaskFactoryImpl(),
                RunnableTimerFactory.makeTimer(),
                new TimeProvider() {
                    @Override
                    public long currentTimeMillis() {
                        return ServerTimeCalendar.currentTimeMillis();
                    }
                },
                new FeedReducerImpl()
        );
    }

    /**
     * Shares EVENT_HEAP; the sport and day can be changed later through
     * setMyGamesUpdaterSportAndDay.
     */
    public static MyGamesUpdater makeMyGamesUpdater(
            EventListEntityFactory eventListEntityFactory,
            boolean setupRepairFeeds,
            boolean firstUpdateWithOdds,
            Sport setupSport,
            int setupDay,
            boolean useOddsTime) {
        return new MyGamesUpdaterImpl(EVENT_HEAP, eventListEntityFactory, setupRepairFeeds, firstUpdateWithOdds, setupSport, setupDay, useOddsTime);
    }

    public static Updater<ParticipantPage> makeParticipantPageUpdater(String sportUrlPart, int participantType) {
        return new ParticipantPageUpdater(EVENT_HEAP, new ParseTaskFactoryImpl<String, ParticipantPage>(),
                sportUrlPart, Config.get(Keys.DATA_URL), Config.get(Keys.PROJECT_TYPE), participantType);
    }

    public static Updater<Response> makeRequestLoader(Request request) {
        return new RequestLoader(request);
    }

    public static Updater<SearchResultList> makeSearchUpdater(String queryString) {
        return new SearchBuilder(queryString).build();
    }

    public static Updater<SportListEntity> makeSportListUpdater(SportListEntity sportListEntity) {
        return new SportListUpdater(sportListEntity);
    }

    public static Updater<StandingListEntity> makeStandingListUpdater(StandingListEntity standingListEntity, int updateCounter) {
        return new StandingListUpdater(standingListEntity, updateCounter);
    }

    /**
     * Reads its URL from SEARCH_TOP_QUERY_URL and uses a result list without sport headers. It
     * passes no language or project ids, adds no sports and switches tournament search off.
     */
    public static Updater<SearchResultList> makeTopQuerySearchUpdater() {

        final SearchUpdater.Builder builder = new SearchUpdater.Builder(Config.get(Keys.SEARCH_TOP_QUERY_URL),
                new ParseTaskFactoryImpl(),
                SearchResultListFactory.getResultsListWithoutSportHeaders()
        );

        builder.setSearchTournaments(false);

        return builder.build();
    }

    public static Updater<List<ConfigEntity>> makeWebViewInfoUpdater() {
        return new WebConfigUpdater();
    }

    /**
     * Same cast rule as addEventDetailUpdaterTab.
     */
    public static void removeEventDetailUpdaterTab(EventDetailUpdater updater, EventDetailUpdaterRequestedTab tab) {
        ((EventDetailUpdaterImpl) updater).removeTab(tab);
    }

    /**
     * Throws ClassCastException unless the updater is a MyGamesUpdaterImpl.
     */
    public static void setMyGamesUpdaterSportAndDay(MyGamesUpdater updater, Sport sport, int day) {
        ((MyGamesUpdaterImpl) updater).setSportAndDay(sport, day);
    }

    public interface EventDetailUpdater extends Updater<EventDetailUpdaterDataHolder> {
    }

    public interface EventDetailUpdaterDataHolder {

        EventEntity getEvent();

        EventEntity.DetailTabs getTab();
    }

    /**
     * Wraps one detail tab for addTab and removeTab.
     */
    public static class EventDetailUpdaterRequestedTab {

        private final EventEntity.DetailTabs tab;

        public EventDetailUpdaterRequestedTab(EventEntity.DetailTabs tab) {
            this.tab = tab;
        }

        public EventEntity.DetailTabs getTab() {
            return tab;
        }
    }

    /**
     * Supplies the EventListEntity handed to each event list updater.
     */
    public interface EventListEntityFactory {

        EventListEntity make();

    }

    public interface MyGamesUpdater extends Updater<EventListEntity> {
    }
}
