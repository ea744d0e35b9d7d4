/*
 * Keeps an in-memory store of events, leagues, tournament templates and participants, and turns it
 * into row lists for Android event-list screens. Most shared maps are guarded by one lock object,
 * and that lock is also handed to every new TournamentTemplateEntityImpl. buildDataProvider
 * filters and sorts the events, then emits rows: sport sections, league headers, subheaders, round
 * rows, event rows, My Teams rows, links and messages. Each row is paired with a
 * ConvertViewManager that is created on first use and then reused. Built providers are cached per
 * settings object; requestRebuildStructure marks them stale, and the UI-thread getters or
 * rebuildDataProviders rebuild them. Every instance is registered in a static weak set, so the
 * static restore methods can reach every live list.
 */
package eu.ralravik.RalraVik_cz.data.event.list;

import android.content.Context;
import android.os.Looper;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.MyGames;
import eu.ralravik.RalraVik_cz.MyTeams;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.CricketSentenceProvider;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.EventsPlanProvider;
import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.data.NoDuelEventEntity;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.data.SportEntity;
import eu.ralravik.RalraVik_cz.data.SportListEntity;
import eu.ralravik.RalraVik_cz.data.TournamentTemplateEntity;
import eu.ralravik.RalraVik_cz.data.TournamentTemplateEntityImpl;
import eu.ralravik.RalraVik_cz.net.updater.EventHeap;
import eu.ralravik.RalraVik_cz.net.updater.feed.EventListFeeds;
import eu.ralravik.RalraVik_cz.parser.EventListParser;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.sportList.dependency.EventListLayoutType;
import eu.ralravik.RalraVik_cz.utils.MergingList;
import eu.ralravik.RalraVik_cz.view.event.list.RoundRowViewHolder;
import eu.ralravik.RalraVik_cz.view.event.list.RoundRowViewModelTransformer;
import eu.ralravik.RalraVik_cz.view.event.list.item.EmptyListMessageFiller;
import eu.ralravik.RalraVik_cz.view.event.list.item.EventListConvertViewManagerConfig;
import eu.ralravik.RalraVik_cz.view.event.list.item.EventListConvertViewManagerConfigImpl;
import eu.ralravik.RalraVik_cz.view.event.list.item.Layout;
import eu.ralravik.RalraVik_cz.view.event.list.item.RaceStageModel;
import eu.ralravik.RalraVik_cz.view.event.list.item.section.SportSectionFiller;
import eu.ralravik.RalraVik_cz.view.event.list.item.section.SportSectionHolder;
import eu.ralravik.RalraVik_cz.view.event.list.league.LeagueRowFactory;
import eu.ralravik.RalraVik_cz.view.event.list.league.LinkRowHolder;
import eu.ralravik.RalraVik_cz.view.event.list.league.StandingLinkFiller;
import eu.ralravik.RalraVik_cz.view.event.list.league.StandingLinkModelTransformer;
import eu.ralravik.RalraVik_cz.view.event.list.league.TopLeagueLinkFiller;
import eu.ralravik.RalraVik_cz.view.event.list.league.TopLeagueLinkModelTransformer;
import eu.ralravik.RalraVik_cz.view.league.list.AllMatchesLinkViewModelImpl;
import eu.ralravik.RalraVik_cz.view.league.page.RoundRowViewFiller;
import eu.ralravik.RalraVik_cz.view.util.ClassViewHolderFactory;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManagerImpl;
import eu.ralravik.RalraVik_cz.view.util.InflaterViewFactory;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformConvertViewManager;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.RalraVik_cz.view.util.ViewPassHolderFactory;
import eu.ralravik.javalib.data.league.sort.LeagueSortKeyBuilder;
import eu.ralravik.javalib.data.league.sort.LeagueSortKeyParams;
import eu.ralravik.javalib.data.sort.SortKeyBuilder;
import eu.ralravik.javalib.mvp.league.stage.model.LeagueStageListDataProvider;
import eu.ralravik.javalib.net.updater.event.list.feed.Feed;
import eu.ralravik.javalib.utils.sort.ListSortImpl;
import eu.ralravik.javalib.utils.sort.LocaleStringComparator;
import eu.ralravik.javalib.utils.sort.SortKeyProvider;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * getCountryName, getTournamentTemplateName and getStageListDataProvider implement the
 * LeagueStageListDataProvider side of this class, and all three start from a tournament template's
 * first league.
 */
public class EventListEntity
        implements LeagueStageListDataProvider<EventListAdapter.DataProvider, ConvertViewManager<RaceStageModel>> {

    /**
     * Used as a weak set: the Void values are always null, and an entry disappears once its entity
     * is garbage collected, so registration does not keep a list alive. Every read and write is
     * synchronized on EventListEntity.class.
     */
    private static final WeakHashMap<EventListEntity, Void> instances = new WeakHashMap<>();
    /**
     * The single sort key builder that getLeagueOrNew passes to every LeagueEntity it creates,
     * across all instances.
     */
    private static final SortKeyBuilder<LeagueSortKeyParams> leagueSortKeyBuilder = new LeagueSortKeyBuilder();

    /**
     * Map key that pairs a row layout with a row config, so that eventsConvertViewManagerMap keeps
     * one manager per distinct pair. equals compares the layout by identity and the config by
     * equals.
     */
    private static final class EventEntityConvertViewKey {

        private Layout layout;
        private EventListConvertViewManagerConfig convertViewManagerConfig;

        /**
         * A reusable probe key. getSharedInstance overwrites its fields on every call, so it may
         * only be used for lookups while holding the EventEntityConvertViewKey.class monitor, and
         * it must never be stored in a map.
         */
        private static EventEntityConvertViewKey sharedInstance = new EventEntityConvertViewKey();

        public EventEntityConvertViewKey() {

        }

        public EventEntityConvertViewKey(Layout layout, EventListConvertViewManagerConfig convertViewManagerConfig) {
            this.layout = layout;
            this.convertViewManagerConfig = convertViewManagerConfig;
        }

        /**
         * Returns the same probe object after overwriting its fields. A lookup therefore allocates
         * nothing, but the previous caller's key values are lost.
         */
        public static EventEntityConvertViewKey getSharedInstance(Layout layout, EventListConvertViewManagerConfig convertViewManagerConfig) {
            sharedInstance.layout = layout;
            sharedInstance.convertViewManagerConfig = convertViewManagerConfig;
            return sharedInstance;
        }

        @Override
        public boolean equals(Object o) {

            boolean result = false;

            if (this == o) {
                result = true;
            }else if (o == null || getClass() != o.getClass()) {
                result = false;
            }else {
                EventEntityConvertViewKey that = (EventEntityConvertViewKey) o;

                // The layout is compared by reference. A null convertViewManagerConfig on this
                // side would throw a NullPointerException here.
                result = (layout == that.layout) && convertViewManagerConfig.equals(that.convertViewManagerConfig);
            }

            return result;
        }

        @Override
        public int hashCode() {
            // Combines the two hashes with the usual multiplier of 31. Both fields must be
            // non-null. It agrees with equals as long as Layout keeps its default identity hash.
            return layout.hashCode() * 31 + convertViewManagerConfig.hashCode();
        }

    }
    public static final HashMap<String, EventWithUpdatedStartTime> eventsWithUpdatedStartTime = new HashMap<>();
    /**
     * Monitor for events, leagues, tournamentTemplates, participants, participantsBuilders and
     * eventsByLeagues. Java monitors are reentrant, so the helpers that lock it again can be
     * called by methods that already hold it.
     */
    private final Object lock = new Object();
    /**
     * Caches one event-row manager per (layout, config) pair. Rows of the same kind therefore
     * share a manager across all provider builds of this entity.
     */
    private final Map<EventEntityConvertViewKey, ConvertViewManager<EventEntity>> eventsConvertViewManagerMap = new HashMap<>();
    /**
     * Keyed by the betweenLeagues flag, so it holds at most two managers, each with its own
     * RoundRowViewModelTransformer.
     */
    private Map<Boolean, ConvertViewManager<String>> roundRowConvertViewManagers = new HashMap<>();
    private ConvertViewManager<String> emptyListMessageConvertViewManager;
    private ConvertViewManager<ShowMoreRow> showMoreRowConvertViewManager;
    private ConvertViewManager<Sport> sportSectionConvertView;
    private ConvertViewManager<LeagueEntity> standingLinkConvertViewManager;
    private ConvertViewManager<LeagueEntity> topLeagueLinkConvertViewManager;
    /**
     * Holds the last completed parse per sport. swapParsedData fills it from currentParsedData,
     * and getParsedData exposes the live map.
     */
    private final HashMap<Sport, StringBuilder> parsedData = new HashMap<>();
    /**
     * Holds text that is still being accumulated per sport by appendParsedData. resetParsedData
     * drops one sport's entry.
     */
    private final HashMap<Sport, StringBuilder> currentParsedData = new HashMap<>();
    private final HashMap<String, LeagueEntity> leagues = new HashMap<>();
    private final Map<String, TournamentTemplateEntity> tournamentTemplates = new HashMap<>();
    private final HashMap<String, EventEntity> events = new HashMap<>();
    /**
     * Ids gathered through addRemovedNoDuelEventParticipant. notifyRemovedNoDuelEventParticipants
     * passes them to MyGames.removeEvents and then empties the set.
     */
    private final Set<String> removedNoDuelEventParticipants = new HashSet<>();
    private LeagueListDataProvider leagueListProvider;
    private EventsPlanProvider eventsPlanProvider;
    private final LeagueRowFactory leagueRowFactory = new LeagueRowFactory();
    /**
     * One builder per participant id. addParticipant never replaces an existing builder;
     * buildParticipants swaps in a fresh builder only for ids that have no participant yet.
     */
    private final Map<String, ParticipantModel.Builder> participantsBuilders = new HashMap<>();
    private final Map<String, ParticipantModel> participants = new HashMap<>();
    /**
     * Caches built providers keyed by their settings. A concurrent map lets rebuildDataProviders
     * and the static restore methods iterate it while the UI thread adds entries.
     */
    private final ConcurrentHashMap<EventListDataProviderSettings, EventListDataProvider> eventListProviders = new ConcurrentHashMap<>();
    /**
     * When set, getEventOrNew and getLeagueOrNew look here first and share what they find.
     * Whatever they create is also placed here, and this entity is asked to rebuild.
     */
    private EventListEntity wrappedListEntity;
    private int pageCount;

    /**
     * Maps a tournament template id to the ids of events seen under it. onNewEvent fills it, and
     * removeEntities does not touch it.
     */
    private final Map<String, Set<String>> eventsByLeagues = new HashMap<>();

    /**
     * An unmodifiable copy of the constructor's filter. getEventListDataProvider merges it into
     * each request's settings.filter.
     */
    private final Map<String, Object> filter;

    /**
     * The id is the part of a filter key before the semicolon, and it decides how isPassingFilter
     * compares the method's result with the rule value. For example, the key
     * "LeagueEntity.template;getLeague" calls getLeague and compares the template id of the
     * returned league with the rule value.
     */
    public static enum FilterType {

        string("String"),
        integer("int"),
        bool("boolean"),
        league("LeagueEntity"),
        leagueTemplate("LeagueEntity.template"),
        boolWithParam("boolean.withParam"),
        leagueStageId("LeagueEntity.headerId");

        private String id;

        private FilterType(String id) {
            this.id = id;
        }

        /**
         * Scans the constants linearly and returns null for an unknown id. validateFilter turns
         * that null into an IllegalArgumentException.
         */
        public static FilterType getById(String id) {
            for (FilterType type : FilterType.values()) {
                if (type.id.equals(id)) {
                    return type;
                }
            }
            return null;
        }

        /**
         * Builds a filter key. For example, int;getSportId comes from
         * integer.getRuleForMethod("getSportId").
         */
        public String getRuleForMethod(String method) {
            return id + ";" + method;
        }
    }

    /**
     * EventListEntity constructor, param  filter:
     * <p/>
     * examples:
     * <p/>
     * new HashMap<String, Object>(); //filter is disabled
     * <p/>
     * new HashMap<String, Object>{
     * {put(FilterType.leagueTemplate.getRuleForMethod("getLeague"), "1568"); //for event.getLeage().getTemplateId() which returns "1568"
     * }
     */
    public EventListEntity() {
        // An empty map skips validation, and isPassingFilter then lets every event through.
        this(Collections.<String, Object>emptyMap());
    }

    /**
     * Uses the filter of the wrapped entity, which also serves as a shared source of events and leagues.
     *
     * @param wrappedListEntity
     */
    public EventListEntity(EventListEntity wrappedListEntity) {
        // Reuses the wrapped entity's filter, which is already validated and unmodifiable, before
        // linking the two entities.
        this(wrappedListEntity.filter);
        this.wrappedListEntity = wrappedListEntity;
    }

    /**
     * A null filter is treated as empty. Otherwise every rule is validated before it is copied, so
     * a bad key throws before the instance is registered, and later changes to the caller's map
     * have no effect.
     */
    public EventListEntity(Map<String, Object> filter) {
        if (filter == null) {
            this.filter = Collections.emptyMap();
        } else {
            validateFilter(filter);
            this.filter = Collections.unmodifiableMap(new HashMap<String, Object>(filter));
        }
        // Registers under the same class monitor that restoreAll, restoreListProvidersWithEvents
        // and restoreListWithEvent use to take their snapshots.
        synchronized (EventListEntity.class) {
            EventListEntity.instances.put(this, null);
        }
    }

    /**
     * Creates the manager on the first call only. Every later empty message reuses it together
     * with the same empty-list layout.
     */
    private void addEmptyListMessage(EventListDataProvider dataProvider, String message) {

        if(this.emptyListMessageConvertViewManager == null){
            EmptyListMessageFiller filler = new EmptyListMessageFiller();
            ViewPassHolderFactory holderFactory = new ViewPassHolderFactory<>();
            InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.fragment_event_list_empty_layout);

            this.emptyListMessageConvertViewManager
                    = new ConvertViewManagerImpl<>(filler, holderFactory, viewFactory);
        }

        dataProvider.add(EventListAdapter.ViewType.EMPTY_LIST_MESSAGE, message, emptyListMessageConvertViewManager);
    }

    /**
     * Adds one event row, picking a manager by the event's layout and the row config. The id is
     * also recorded in the provider's eventIds, which restoreListProvidersWithEvents reads to
     * decide which providers to restore.
     */
    private void addEventToProvider(EventListDataProvider dataProvider, EventEntity event, EventListConvertViewManagerConfig config) {
        Layout layout = event.getLayout();
        if (dataProvider.count() == 0) {

        }

        ConvertViewManager<EventEntity> manager;
        // The lookup uses the shared probe key. On a miss, a newly allocated key is stored
        // instead, because the probe will be overwritten by the next call.
        synchronized (EventEntityConvertViewKey.class) {
            EventEntityConvertViewKey key = EventEntityConvertViewKey.getSharedInstance(layout, config);
            if (!eventsConvertViewManagerMap.containsKey(key)) {
                key = new EventEntityConvertViewKey(layout, config);
                eventsConvertViewManagerMap.put(key, layout.makeConvertViewManager(config));
            }
            manager = eventsConvertViewManagerMap.get(key);
        }

        dataProvider.add(layout.getType(), event, manager);
        dataProvider.addEventId(event.getId());
    }

    /**
     * Resolves the league header manager through the sport's dependency configuration each time,
     * and does not cache it here.
     */
    private void addLeagueRow(EventListDataProvider dataProvider, LeagueEntity league) {
        ConvertViewManager manager = Dependency.getForConfig(DependencyConfig.forSport(league.getSport())).convertViewManagerResolver()
                .forEventListLeagueHeader();

        dataProvider.add(EventListAdapter.ViewType.LEAGUE_HEADER, league, manager);
    }

    /**
     * Same as addLeagueRow, but it takes the My Games variant of the league header manager from
     * the resolver.
     */
    private void addLeagueRowMyGames(EventListDataProvider dataProvider, LeagueEntity league) {
        ConvertViewManager manager = Dependency.getForConfig(DependencyConfig.forSport(league.getSport())).convertViewManagerResolver()
                .forMyGamesEventListLeagueHeader();

        dataProvider.add(EventListAdapter.ViewType.LEAGUE_HEADER, league, manager);
    }

    /**
     * Chooses the message in this order: settings.emptyMessage, then settings.sport.getTrans(8).
     * If both are unavailable, it logs an error and adds no row.
     */
    private void addListEmptyMessage(EventListDataProviderSettings settings, EventListDataProvider dataProvider) {
        String message = null;
        if (settings.emptyMessage != null) {
            message = settings.emptyMessage;
        } else if (settings.sport == null) {
            Kocka.log("LiveMatchesEmptyListMessage cannot be added to list - EventListDataProviderSettings.sport is null!", Kocka.Type.ERROR);
        } else {
            message = settings.sport.getTrans(8);
        }
        if (message != null) {
            addEmptyListMessage(dataProvider, message);
        }
    }

    /**
     * Wraps a MatchesEmptyLinkModel built from the plan, the sport and the two flags into an
     * EMPTY_LIST_LINK row that uses the shared link header's manager.
     */
    private void addMatchesEmptyLink(
        List<EventListAdapter.EventListViewListable> leagueList,
        MatchesEmptyLink header, EventsPlan plan,
        Sport sport, boolean first, boolean removeLast
    ) {

        MatchesEmptyLinkModel model = new MatchesEmptyLinkModel(plan, sport, first, removeLast);
        leagueList.add(new EventListViewListableWrapper(
            EventListAdapter.ViewType.EMPTY_LIST_LINK, header.getMatchesConvertViewManager(), model
        ));
    }

    /**
     * Builds the My Teams rows. Participants are grouped by sport; for each valid participant with
     * qualifying events, or for every valid participant when participantsWithoutEvents is set, it
     * adds a sport section (once per sport), a participant row and then that participant's sorted
     * events. It returns true as soon as any participant passes validateForMyTeams, even if that
     * participant added no rows.
     */
    private boolean addMyTeamsList(
        EventListDataProviderSettings settings,
        EventListDataProvider dataProvider,
        ArrayList<SportEntity> sports,
        boolean participantsWithoutEvents,
        EventListConvertViewManagerConfig config
    ) {

        boolean hasContent = false;
        List<ParticipantModel> myTeamsParticipants = getMyTeamsParticipants();

        String emptyMessageText
            = settings.myTeamsEmptyMessage != null ? settings.myTeamsEmptyMessage
            : Translate.get("TRANS_PORTABLE_MYTEAMS_MATCH_LIST_NOT_FOUND");
        // With no My Teams participants at all, the empty message is the only row this method
        // adds.
        if (myTeamsParticipants.isEmpty()) {
            addEmptyListMessage(dataProvider, emptyMessageText);
        } else {
            // Every sport in the sorted sport list is added first with a null participant, and
            // then each participant is added under each of its sports.
            MergingList sportsOfParticipants = new MergingList<>();

            for (SportEntity sportEntity : sports) {
                sportsOfParticipants.add(sportEntity.getSport(), null);
            }

            for (ParticipantModel participant : myTeamsParticipants) {
                for (Sport sport : participant.getSports()) {
                    sportsOfParticipants.add(sport, participant);
                }
            }

            // This count lets the method tell whether the loop added any row at all, for example
            // when every participant fails validation.
            int sizeBefore = dataProvider.count();
            for (Map.Entry<Sport, List<ParticipantModel>> entry
                    : (List<Map.Entry<Sport, List<ParticipantModel>>>) sportsOfParticipants.entryList()) {
                boolean sportHeaderAdded = false;
                List<ParticipantModel> participants = entry.getValue();
                int sportId = entry.getKey().getId();
                if (!participants.isEmpty()) {
                    for (ParticipantModel participant : participants) {

                        if (!participant.validateForMyTeams()) {
                            continue;
                        }

                        List<EventEntity> eventsOfParticipant = new ArrayList<>();

                        boolean hasUnFinishedEvent = false;
                        for (String eventId : participant.getEvents()) {
                            EventEntity event = getEvent(eventId);
                            // An event qualifies only when it is in this store, came from the My
                            // Teams feed and passes the request's filter.
                            if (event != null && event.isFromMyTeamsFeed() && isPassingFilter(settings.filter, event)) {
                                eventsOfParticipant.add(event);
                                hasUnFinishedEvent = true;
                            }
                        }

                        // participantsWithoutEvents lets a participant row appear even when none
                        // of its events qualify. In that case the row has no events under it.
                        if (hasUnFinishedEvent || participantsWithoutEvents) {
                            if (!sportHeaderAdded) {
                                addSectionToList(entry.getKey(), dataProvider);
                                sportHeaderAdded = true;
                            }
                            addParticipantToList(dataProvider, participant, sportId);
                        }


                        if (hasUnFinishedEvent) {
                            sort(eventsOfParticipant, false, settings);
                            for (EventEntity event : eventsOfParticipant) {
                                addEventToProvider(dataProvider, event, config);
                            }
                        }

                        hasContent = true;
                    }
                }
            }

            // The list gained no rows, for example because every participant was skipped, so the
            // empty message is added even though participants exist.
            if (sizeBefore == dataProvider.count()) {
                addEmptyListMessage(dataProvider, emptyMessageText);
            }

        }

        return hasContent;
    }

    private void addParticipantToList(EventListDataProvider dataProvider, ParticipantModel participant, int sportId) {

        ConvertViewManager convertViewManager = Dependency.getForConfig(DependencyConfig.forSport(Sports.getById(sportId)))
                .convertViewManagerResolver().forMyTeamHeader();

        dataProvider.add(EventListAdapter.ViewType.MY_TEAM_ROW, participant, convertViewManager);
    }

    /**
     * betweenLeagues picks one of two cached managers. Each manager wraps the same round layout in
     * a transformer created with that flag.
     */
    private void addRoundRowToList(EventListDataProvider dataProvider, String roundName, boolean betweenLeagues) {

        if (!roundRowConvertViewManagers.containsKey(betweenLeagues)) {
            RoundRowViewFiller viewFiller = new RoundRowViewFiller();
            ClassViewHolderFactory viewHolderFactory = new ClassViewHolderFactory<>(RoundRowViewHolder.class);
            InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.fragment_event_list_round_layout);
            ConvertViewManagerImpl managerImpl
                    = new ConvertViewManagerImpl<>(viewFiller, viewHolderFactory, viewFactory);

            RoundRowViewModelTransformer transformer = new RoundRowViewModelTransformer(betweenLeagues);
            roundRowConvertViewManagers.put(betweenLeagues, new ModelTransformConvertViewManager<>(transformer, managerImpl));
        }
        dataProvider.add(EventListAdapter.ViewType.ROUND_ROW, roundName, roundRowConvertViewManagers.get(betweenLeagues));
    }

    /**
     * Skips the header when the filler reports that section views cannot be added and the sport
     * has no child sports. Otherwise the shared sport section manager is created once and reused.
     */
    private void addSectionToList(Sport baseSport, EventListDataProvider dataProvider) {
        if (!SportSectionViewFiller.canAddSectionView() && baseSport.getChildrenSports().isEmpty()) {
            return;
        }

        if (sportSectionConvertView == null) {
            SportSectionFiller filler = new SportSectionFiller();
            ClassViewHolderFactory viewHolderFactory = new ClassViewHolderFactory<>(SportSectionHolder.class);
            InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.fragment_event_list_sport_layout);

            sportSectionConvertView = new ConvertViewManagerImpl<>(filler, viewHolderFactory, viewFactory);
        }
        dataProvider.add(EventListAdapter.ViewType.SPORT_SECTION_HEADER, baseSport, sportSectionConvertView);

    }

    /**
     * Adds the single ShowMoreRow.INSTANCE item. Its filler does nothing, so the inflated layout
     * is shown unchanged.
     */
    private void addShowMoreToList(EventListDataProvider dataProvider) {
        if (showMoreRowConvertViewManager == null) {
            // the show more row has nothing to fill
            ViewHolderFiller<Object, ShowMoreRow> filler = new ViewHolderFiller<Object, ShowMoreRow>() {
                @Override
                public void fillHolder(Context context, Object holder, ShowMoreRow item) {

                }
            };
            ViewPassHolderFactory holderFactory = new ViewPassHolderFactory<>();
            InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.fragment_event_detail_tab_h2h_show_more_layout);

            this.showMoreRowConvertViewManager
                    = new ConvertViewManagerImpl<>(filler, holderFactory, viewFactory);
        }

        dataProvider.add(EventListAdapter.ViewType.SHOW_MORE, ShowMoreRow.INSTANCE, showMoreRowConvertViewManager);
    }

    /**
     * The manager is created once and runs each league through StandingLinkModelTransformer before
     * filling the shared link row holder.
     */
    private void addStandingLinkToList(EventListDataProvider dataProvider, LeagueEntity league) {
        if (standingLinkConvertViewManager == null) {
            StandingLinkFiller filler = new StandingLinkFiller();
            ClassViewHolderFactory viewHolderFactory = new ClassViewHolderFactory<>(LinkRowHolder.class);
            InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.fragment_event_list_table_foooter_layout);
            ConvertViewManagerImpl managerImpl
                    = new ConvertViewManagerImpl<>(filler, viewHolderFactory, viewFactory);

            StandingLinkModelTransformer transformer = new StandingLinkModelTransformer();
            standingLinkConvertViewManager = new ModelTransformConvertViewManager<>(transformer, managerImpl);
        }
        dataProvider.add(EventListAdapter.ViewType.STANDINGS_LINK, league, standingLinkConvertViewManager);
    }

    /**
     * Built like the standings link, but with the top-league transformer, filler and layout.
     */
    private void addTopLeagueLinkToList(EventListDataProvider dataProvider, LeagueEntity league) {
        if (topLeagueLinkConvertViewManager == null) {
            TopLeagueLinkModelTransformer topLeagueTransformer = new TopLeagueLinkModelTransformer();
            TopLeagueLinkFiller topLeagueFiller = new TopLeagueLinkFiller();
            ClassViewHolderFactory viewHolderFactory = new ClassViewHolderFactory<>(LinkRowHolder.class);
            InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.fragment_event_list_topleague_layout);
            ConvertViewManagerImpl managerImpl
                    = new ConvertViewManagerImpl<>(topLeagueFiller, viewHolderFactory, viewFactory);

            topLeagueLinkConvertViewManager = new ModelTransformConvertViewManager<>(topLeagueTransformer, managerImpl);
        }
        dataProvider.add(EventListAdapter.ViewType.TOP_LEAGUE_LINK, league, topLeagueLinkConvertViewManager);
    }

    /**
     * Looks up the league's template, creating it if needed, and registers the league with it.
     */
    private void addTournamentTemplate(LeagueEntity league) {
        getTournamentTemplateOrNew(league.getTemplateId()).addLeague(league);
    }

    /**
     * Clears the live-event count cache of every template. The reentrant lock lets callers that
     * already hold it, such as onNewEvent, call this.
     */
    private void clearEventCountCache() {
        synchronized (lock) {
            for (TournamentTemplateEntity tournamentTemplate : tournamentTemplates.values()) {
                tournamentTemplate.clearLiveEventsCountCache();
            }
        }
    }

    private static boolean compareFilters(
        HashMap<String, Object> f1,
        HashMap<String, Object> f2
    ) {
        if (f1 == f2) {
            return true;
        }
        if (f1 != null && f2 != null) {
            for (Map.Entry<String, Object> e : f1.entrySet()) {
                String k = e.getKey();
                if (!(f2.containsKey(k) && f2.get(k).equals(e.getValue()))) {
                    return false;
                }
            }
            for (Map.Entry<String, Object> e : f2.entrySet()) {
                String k = e.getKey();
                if (!(f1.containsKey(k) && f1.get(k).equals(e.getValue()))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Picks a section title for a template. Example: if the first league is a top league, the
     * favourites title is returned. If the sport is a parent sport and the template has leagues,
     * the first league's sport name is returned. Otherwise the other-competitions title is
     * returned.
     */
    private String getLeagueListSectionHeaderText(Sport sport, TournamentTemplateEntity template) {
        if (template.getFirstLeague().isTopLeague()) {
            return Translate.get("TRANS_PORTABLE_FAVOURITE_COMPETITIONS");
        }
        if (sport.isParentSport() && template.hasLeagues()) {
            return template.getFirstLeague().getSport().getName();
        }
        return Translate.get("TRANS_PORTABLE_OTHER_COMPETITIONS_AZ");
    }

    /**
     * Looks up a public EventEntity method. A null param means a method without arguments. When
     * the method is missing it logs and returns null, and validateFilter converts that null into
     * an exception.
     */
    private static Method getMethodFoEventEntity(String name, Class<?> param) {
        Method m = null;
        try {
            m = param == null
                ? EventEntity.class.getMethod(name)
                : EventEntity.class.getMethod(name, param);
        } catch (NoSuchMethodException e) {
            Kocka.log("NoSuchMethodException for methodName: " + name, e);
        }
        return m;
    }

    /**
     * Copies the matching participants under the lock and sorts the copy outside it. The sort uses
     * each participant's sort key with a locale-aware string comparator.
     */
    private List<ParticipantModel> getMyTeamsParticipants() {
        List<ParticipantModel> usedParticipants = new ArrayList<>();
        synchronized (lock) {
            for (ParticipantModel participant : participants.values()) {
                if (MyTeams.isMyTeam(participant)) {
                    usedParticipants.add(participant);
                }
            }
        }

        SortKeyProvider<String, ParticipantModel> sortKeyProvider = new SortKeyProvider<String, ParticipantModel>() {
            @Override
            public String getSortKey(ParticipantModel object) {
                return object.getSortKey();
            }
        };

        ListSortImpl<String, ParticipantModel> listSort = new ListSortImpl<>(sortKeyProvider, new LocaleStringComparator());
        listSort.sort(usedParticipants);

        return usedParticipants;
    }

    /**
     * Invokes a method without arguments through reflection. Any exception is logged and turned
     * into a null result, which the comparisons in isPassingFilter then see.
     */
    private static Object getObjectFromEvent(EventEntity event, Method m) {
        Object o = null;
        try {
            o = m.invoke(event);
        } catch (Exception e) {
            Kocka.log("Can't call methodName: " + m.getName(), e);
        }
        return o;
    }

    /**
     * Invokes a method with one argument, the rule value from a boolWithParam filter, and handles
     * failures the same way as the other overload.
     */
    private static Object getObjectFromEvent(EventEntity event, Method m, Object param) {
        Object o = null;
        try {
            o = m.invoke(event, param);
        } catch (Exception e) {
            Kocka.log("Can't call methodName: " + m.getName(), e);
        }
        return o;
    }

    /**
     * Builds the leagues page. With no templates that have leagues, it adds an empty message plus
     * up to two plan links. Otherwise it adds an optional all-matches link, then the favourites
     * header, then each sorted template, with a section header placed before the first template of
     * each new title. Example: templates A (top), B and C (other) give Favourites, A, Other, B, C.
     */
    private List<EventListAdapter.EventListViewListable> getSortedLeaguesList(int position, Sport sport) {
        List<EventListAdapter.EventListViewListable> l = new ArrayList<>();
        List<TournamentTemplateEntity> templates = getSortedTournamentTemplatesForLeaguesFragment();
        if (templates.isEmpty()) {
            // The events plan provider must be set through setEventsPlanProvider before this
            // branch runs; a null provider throws here.
            EventsPlan plan = eventsPlanProvider.get(sport);
            l.add(new MatchesEmptyListMessage(position, plan, sport));
            if (plan != null) {
                final MatchesEmptyLink emptyLink = new MatchesEmptyLink();
                // first starts as true and is passed in the last position (removeLast). The fifth
                // argument (first) is false for the last-game link and true for the next-game
                // link.
                boolean first = true;
                if (plan.hasLastGame()) {
                    addMatchesEmptyLink(l, emptyLink, plan, sport, false, first);
                    first = false;
                }
                if (plan.hasNextGame()) {
                    addMatchesEmptyLink(l, emptyLink, plan, sport, true, first);
                }
            }
        } else {
            ConvertViewManager allMatchesLinkManager = Dependency.getForConfig(DependencyConfig.forSport(sport))
                    .convertViewManagerResolver().forAllMatchesLink();
            if (allMatchesLinkManager != null) {
                l.add(new EventListViewListableWrapper(EventListAdapter.ViewType.ALL_MATCHES_LINK, allMatchesLinkManager,
                        new AllMatchesLinkViewModelImpl(sport, position, templates)));
            }

            // The favourites title is registered in advance, so templates that map to it never add
            // a second favourites header.
            final Set<String> sectionNames = new HashSet<String>();
            final String favoriteSectionTitle = Translate.get("TRANS_PORTABLE_FAVOURITE_COMPETITIONS");
            // adds "Favourite competitions" as the first header
            l.add(new LeagueListSectionHeader(favoriteSectionTitle, true));
            sectionNames.add(favoriteSectionTitle);

            for (TournamentTemplateEntity template : templates) {
                String sectionTitle = getLeagueListSectionHeaderText(sport, template);
                if (!sectionNames.contains(sectionTitle)) {
                    l.add(new LeagueListSectionHeader(sectionTitle, false));
                    sectionNames.add(sectionTitle);
                }
                EventListAdapter.EventListViewListable tournamentTemplate = leagueRowFactory.getListViewItem(position, template);
                l.add(tournamentTemplate);
            }
        }

        return l;
    }

    /**
     * Keeps only templates that have leagues. They are copied under the lock, and the overridable
     * sortTournamentTemplates then orders them.
     */
    private List<TournamentTemplateEntity> getSortedTournamentTemplatesForLeaguesFragment() {
        List<TournamentTemplateEntity> tournamentTemplates = new ArrayList<>();
        synchronized (this.lock) {
            for (TournamentTemplateEntity template : this.tournamentTemplates.values()) {
                if (template.hasLeagues()) {
                    tournamentTemplates.add(template);
                }
            }
        }
        tournamentTemplates = this.sortTournamentTemplates(tournamentTemplates);

        return tournamentTemplates;
    }

    /**
     * If the sport's layout config defines a layout for this league's stage type, the column
     * subheader for that layout is used. Otherwise it falls back to the plain subheader, and the
     * result may still be null.
     */
    private ConvertViewManager<LeagueEntity> getSubheaderForLeague(LeagueEntity league) {

        ConvertViewManager<LeagueEntity> manager = null;
        EventListLayoutType layoutConfig = league.getDependencyResolver().getEventListLayoutType();
        if (layoutConfig != null) {
            EventListLayoutType.LayoutType type = layoutConfig.getStageLayout(league.getModel().stageTypeId);
            if (type != null) {
                manager = league.getDependencyResolver().convertViewManagerResolver().forEventListSubHeaderRowColumns(type.getLeagueHeaderType());
            }
        }
        if (manager == null) {
            manager = league.getDependencyResolver().convertViewManagerResolver().forEventListSubHeaderRow();
        }
        return manager;
    }

    /**
     * Applies the filter rules and returns true only if all of them match; an empty filter always
     * passes. Each key is split into a FilterType and a method name, and the method is called on
     * the event by reflection. Example: the rule int;getSportId with the value 1 keeps only events
     * whose boxed getSportId result equals Integer 1.
     */
    private boolean isPassingFilter(Map<String, Object> filter, EventEntity ev) {
        boolean pass = true;
        if (!filter.isEmpty()) {
            Class<?> param = null;
            Object value = null;
            for (Map.Entry<String, Object> e : filter.entrySet()) {
                // types[1] must exist. Keys that arrive through the constructor were already
                // checked by validateFilter.
                String[] types = e.getKey().split(";");
                FilterType type = FilterType.getById(types[0]);
                switch (type) {
                    case boolWithParam:
                        value = e.getValue();
                        // For boolWithParam, the rule value is passed to the method, and the
                        // value's runtime class selects the overload.
                        param = e.getValue().getClass();
                        break;
                    default:
                        param = null;
                        value = null;
                }
                Method m = getMethodFoEventEntity(types[1], param);
                Object eventParam = param == null ? getObjectFromEvent(ev, m) : getObjectFromEvent(ev, m, value);
                switch (type) {
                    case boolWithParam:
                        // A null or non-Boolean result here would throw during unboxing or
                        // casting, not count as a failed match.
                        if (!(pass && (Boolean) eventParam)) {
                            pass = false;
                        }
                        break;
                    case integer:
                        if (!(pass && ((Integer) e.getValue()).equals(eventParam))) {
                            pass = false;
                        }
                        break;
                    case bool:
                        if (!(pass && ((Boolean) e.getValue()).equals(eventParam))) {
                            pass = false;
                        }
                        break;
                    case league:
                        if (!(pass && ((LeagueEntity) e.getValue()).equals(eventParam))) {
                            pass = false;
                        }
                        break;
                    case leagueTemplate:
                        // The leagueTemplate and leagueStageId rules expect the method to return a
                        // LeagueEntity and compare one of its ids with the rule's String value.
                        if (!(pass && ((String) e.getValue()).equals(((LeagueEntity) eventParam).getTemplateId()))) {
                            pass = false;
                        }
                        break;
                    case leagueStageId:
                        if (!(pass && ((String) e.getValue()).equals(((LeagueEntity) eventParam).getTournamentStageId()))) {
                            pass = false;
                        }
                        break;
                    case string:
                        if (!(pass && ((String) e.getValue()).equals(eventParam))) {
                            pass = false;
                        }
                        break;
                    default:
                }
            }
        }
        return pass;
    }

    /**
     * Appends ", e(id)" for an event or ", l(id)" for a league. Any other entity type is logged as
     * an error and adds nothing.
     */
    private void logRemovedEntity(
        StringBuffer s,
        EventListParser.EventListParserParsableEntity entity
    ) {
        String clsName;
        String id;
        if (entity instanceof EventEntity) {
            clsName = "e";
            id = ((EventEntity) entity).getId();

        } else if (entity instanceof LeagueEntity) {
            clsName = "l";
            id = ((LeagueEntity) entity).getId();

        } else {
            Kocka.log("Unknown removed entity class " + entity.getClass() + "!", Kocka.Type.ERROR);
            return;
        }
        s.append(String.format(", %s(%s)", clsName, id));
    }

    /**
     * Clears cached counts and files the event id under its league's template id. The set for a
     * template is created when that template is first seen, and the event's league must be set
     * before this is called.
     */
    private void onNewEvent(EventEntity e) {

        synchronized (this.lock) {
            this.clearEventCountCache();

            String tournamentTemplateId = e.getLeague().getTemplateId();

            Set<String> eventIds;
            if (this.eventsByLeagues.containsKey(tournamentTemplateId)) {
                eventIds = this.eventsByLeagues.get(tournamentTemplateId);
            } else {
                eventIds = new HashSet<>();
                this.eventsByLeagues.put(tournamentTemplateId, eventIds);
            }
            eventIds.add(e.getId());
        }
    }

    /**
     * Takes a snapshot of the live instances under the class monitor and then, without the
     * monitor, marks every entity's providers for rebuild.
     */
    public static void restoreAll() {
        Set<EventListEntity> entities;
        synchronized (EventListEntity.class) {
            entities = new HashSet<>(instances.keySet());
        }

        for (EventListEntity entity : entities) {
            entity.requestRebuildStructure(true);
        }
    }

    /**
     * For each entity that holds any of the ids, only the providers whose recorded eventIds
     * contain that id are restored. Each such entity then synchronously rebuilds its stale
     * providers, which logs a warning if this runs on the main looper.
     */
    public static void restoreListProvidersWithEvents(Set<String> eventIds) {
        Set<EventListEntity> entities;
        synchronized (EventListEntity.class) {
            entities = new HashSet<>(instances.keySet());
        }

        Set<EventListEntity> instancesForRebuild = new HashSet<>();
        for (EventListEntity entity : entities) {
            for (String eventId : eventIds) {
                if (entity.hasEvent(eventId)) {
                    for (EventListDataProvider dp : entity.eventListProviders.values()) {
                        if (dp.eventIds.contains(eventId)) {
                            dp.restore();
                        }
                    }
                    instancesForRebuild.add(entity);
                }
            }
        }

        for (EventListEntity entity : instancesForRebuild) {
            entity.rebuildDataProviders(true);
        }
    }

    /**
     * Coarser than restoreListProvidersWithEvents: every provider of every entity that holds the
     * event is marked, and nothing is rebuilt here.
     */
    public static void restoreListWithEvent(String eventId) {
        Set<EventListEntity> entities;

        synchronized (EventListEntity.class) {
            entities = new HashSet<>(instances.keySet());
        }

        for (EventListEntity entity : entities) {
            if (entity.hasEvent(eventId)) {
                entity.requestRebuildStructure();
            }
        }
    }

    /**
     * A custom settings.listSort takes precedence. Otherwise events are ordered by a string key
     * under the locale comparator: the sort-all key (the My Matches variant when isIgnorePopular
     * is set) when useSortAll is true, and the plain sort key when it is false.
     */
    private void sort(List<EventEntity> list, final boolean useSortAll, final EventListDataProviderSettings settings) {
        if (settings.listSort != null) {
            settings.listSort.sort(list);
            return;
        }

        SortKeyProvider<String, EventEntity> sortKeyProvider = new SortKeyProvider<String, EventEntity>() {
            @Override
            public String getSortKey(EventEntity object) {
                return useSortAll ? (settings.isIgnorePopular ? object.getSortAllMyMatches() : object.getSortAll()) : object.getSort();
            }
        };

        ListSortImpl<String, EventEntity> listSort = new ListSortImpl<>(sortKeyProvider, new LocaleStringComparator());
        listSort.sort(list);
    }

    /**
     * Each key must split into exactly two parts with a known type id and an existing EventEntity
     * method. Example: "int" alone splits into one part and throws. For boolWithParam, the method
     * must accept the value's class.
     */
    private void validateFilter(Map<String, Object> filter) {
        Class<?> param;
        for (Map.Entry<String, Object> e : filter.entrySet()) {
            String key = e.getKey();
            String[] types = key.split(";");
            FilterType type = FilterType.getById(types[0]);
            if (types.length != 2 || type == null) {
                throw new IllegalArgumentException("Bad filter rule: '" + key + "' type: '" + type + "'");
            }
            switch (type) {
                case boolWithParam:
                    param = e.getValue().getClass();
                    break;
                default:
                    param = null;
            }
            Method m = getMethodFoEventEntity(types[1], param);
            if (m == null) {
                throw new IllegalArgumentException("Bad filter(Method '" + types[1] + "' not found) rule: '" + key + "' type: '" + type + "'");
            }
        }
    }

    /**
     * Under the lock, this stores the event, indexes it by template, registers its league and that
     * league's template, and then adds each participant. It does not request a rebuild; addEvents
     * does that once per batch.
     */
    public void addEvent(EventEntity event) {
        synchronized (lock) {
            events.put(event.getId(), event);

            onNewEvent(event);

            addLeague(event.getLeague());
            addTournamentTemplate(event.getLeague());

            for (ParticipantModel participant : event.getParticipants()) {
                addParticipant(participant);
            }
        }
    }

    /**
     * Requests one rebuild after the whole batch instead of one per event.
     */
    public void addEvents(Collection<EventEntity> events) {
        for (EventEntity event : events) {
            addEvent(event);
        }
        requestRebuildStructure();
    }

    /**
     * Replaces any league stored under the same id and registers it with its template.
     */
    public void addLeague(LeagueEntity league) {
        synchronized (lock) {
            leagues.put(league.getId(), league);
            addTournamentTemplate(league);
        }
    }

    /**
     * The latest participant replaces an earlier one with the same id, but an existing builder is
     * kept. No lock is taken here; addEvent calls this while holding it.
     */
    public void addParticipant(ParticipantModel participant) {

        String id = participant.getId();
        participants.put(id, participant);
        if (!participantsBuilders.containsKey(id)) {
            ParticipantModel.Builder pMB = new ParticipantModel.Builder(participant);
            participantsBuilders.put(id, pMB);
        }
    }

    public void addRemovedNoDuelEventParticipant(String noDuelEventParticipantId) {
        removedNoDuelEventParticipants.add(noDuelEventParticipantId);
    }

    /**
     * The first append for a sport copies the builder's text, so later changes to the caller's
     * builder do not leak in. Later appends add to that copy.
     */
    public void appendParsedData(Sport sport, StringBuilder builder) {
        if (!currentParsedData.containsKey(sport)) {
            currentParsedData.put(sport, new StringBuilder(builder.toString()));
        } else {
            currentParsedData.get(sport).append(builder.toString());
        }
    }

    /**
     * Builds a new provider from the current store. In sport-section mode it produces My Games
     * rows followed by My Teams rows. Otherwise it groups events by league, with optional league,
     * round, standings, top-league and show-more rows. It finally sets whether any content was
     * produced.
     */
    public EventListDataProvider buildDataProvider(EventListDataProviderSettings settings) {

        List<EventEntity> allEvents = new ArrayList<>();
        // Only the filtering happens under the lock; sorting and building work on the copied list.
        synchronized (lock) {
            for (EventEntity ev : events.values()) {
                if (isPassingFilter(settings.filter, ev)) {
                    allEvents.add(ev);
                }
            }
        }

        // Sort the events
        sort(allEvents, true, settings);

        // Process the Events
        boolean first = true;
        LeagueEntity leagueEntity = null;
        Sport currentSport = null;

        EventListDataProvider dataProvider = new EventListDataProvider();
        boolean hasContent = false;

        // The two configs differ only in the first-row flag. The first event after a league change
        // uses firstRowConfig.
        EventListConvertViewManagerConfig notFirstRowConfig = new EventListConvertViewManagerConfigImpl(settings.day,
                settings.tab, false);
        EventListConvertViewManagerConfig firstRowConfig = new EventListConvertViewManagerConfigImpl(settings.day,
                settings.tab, true);

        String lastRound = null;

        if (settings.sportSections) {
            if (settings.showMyGames) {

                first = true;
                for (EventEntity ev : allEvents) {
                    int sportId = ev.getSportId();
                    // A change of sport id resets first, so the next My Games event of that sport
                    // is preceded by a section header when section views are allowed.
                    if (currentSport == null || sportId != currentSport.getId()) {
                        currentSport = Sports.getById(sportId);
                        first = true;
                    }
                    if (ev.isMygame()) {

                        if (first) {
                            first = false;
                            if (SportSectionViewFiller.canAddSectionView()) {
                                addSectionToList(currentSport, dataProvider);
                            }
                        }

                        // get the league of this event
                        LeagueEntity league = ev.getLeague();

                        // if the event belongs to different league than the previous one, add a new league separator
                        boolean firstLineOfSection = false;
                        // Leagues are compared by reference. A new league gets an optional My
                        // Games league row plus its subheader, when one resolves.
                        if (leagueEntity == null || league != leagueEntity) {
                            firstLineOfSection = true;
                            leagueEntity = ev.getLeague();
                            if (settings.addLeagueRow) {
                                addLeagueRowMyGames(dataProvider, leagueEntity);
                            }

                            ConvertViewManager<LeagueEntity> subheaderManager = getSubheaderForLeague(leagueEntity);
                            if (subheaderManager != null) {
                                dataProvider.add(EventListAdapter.ViewType.NO_DUEL_GOLF_HEADER, leagueEntity, subheaderManager);
                            }
                        }


                        addEventToProvider(dataProvider, ev, firstLineOfSection ? firstRowConfig : notFirstRowConfig);
                        // Inside this branch showMyGames is true, so any My Games event marks the
                        // provider as having content.
                        hasContent = settings.showMyGames;
                    }
                }

                // At this point the provider holds only My Games rows, because My Teams rows are
                // added after this check. An empty provider gets the sport's getTrans(7) message.
                if (dataProvider.isEmpty()) {
                    if (settings.sport == null) {
                        Kocka.log("MyGamesEmptyListMessage cannot be added to list - EventListDataProviderSettings.sport is null!", Kocka.Type.ERROR);
                    } else {
                        addEmptyListMessage(dataProvider, settings.sport.getTrans(7));
                    }
                }
            }
            boolean hasParticipants = false;
            // My Teams rows are added only when the config key is enabled and the settings ask for
            // them.
            if (Config.getBool(Keys.MY_TEAMS_ENABLED) && settings.showMyTeams) {
                ArrayList<SportEntity> sports = SportListEntity.getSharedInstance().getSortedSports();
                hasParticipants = addMyTeamsList(settings, dataProvider, sports, settings.showParticipantsWithoutEvents, notFirstRowConfig);
            }
            hasContent = hasContent || hasParticipants;

        } else {
            for (EventEntity ev : allEvents) {
                // get the league of this event
                LeagueEntity league = ev.getLeague();

                boolean firstLineOfSection = false;
                boolean leagueRowAdded = false;

                // if the event belongs to different league than the previous one, add a new league separator
                if (league != leagueEntity) {
                    // the previous league ends with a standings link
                    if (settings.addLinks && leagueEntity != null) {
                        if (leagueEntity.hasStandingInfo()) {
                            addStandingLinkToList(dataProvider, leagueEntity);
                        }
                    }

                    firstLineOfSection = true;
                    leagueEntity = ev.getLeague();

                    // && binds tighter than ||. A league row is added whenever addLeagueRow is
                    // set, or when round rows are on, the list is not empty and a round name
                    // appears or disappears. Example: after round "1", a new league whose event
                    // has no round name gets a league row.
                    leagueRowAdded = settings.addLeagueRow
                            || settings.addRoundRow && !dataProvider.isEmpty() && ( // add league row to start a match round
                            (lastRound != null && ev.getRoundName() == null) // if new round row is null
                            || (lastRound == null && ev.getRoundName() != null));

                    if (leagueRowAdded) {
                        addLeagueRow(dataProvider, leagueEntity);
                    }

                    // The subheader row is added for every league change, whether or not a league
                    // row was added.
                    ConvertViewManager<LeagueEntity> subHeaderLeague = getSubheaderForLeague(leagueEntity);
                    if (subHeaderLeague != null) {
                        dataProvider.add(EventListAdapter.ViewType.NO_DUEL_GOLF_HEADER, leagueEntity, subHeaderLeague);
                    }
                }

                if (settings.addRoundRow) {
                    String roundName = ev.getRoundName();
                    // A round row appears when the name is non-null and differs from the previous
                    // event's. lastRound is updated even to null, so a later named round starts a
                    // new row.
                    if (roundName != null && !roundName.equals(lastRound)) {
                        addRoundRowToList(dataProvider, roundName, leagueRowAdded || dataProvider.isEmpty());
                    }
                    lastRound = roundName;
                }

                addEventToProvider(dataProvider, ev, firstLineOfSection ? firstRowConfig : notFirstRowConfig);
                hasContent = true;
            }

            // show standings
            if (settings.addLinks && leagueEntity != null) {
                if (leagueEntity.hasStandingInfo()) {
                    addStandingLinkToList(dataProvider, leagueEntity);
                }

                // and show the link for the top league
                addTopLeagueLinkToList(dataProvider, leagueEntity);
            }

            // The empty message and the show-more row never appear together.
            if (dataProvider.isEmpty()) {
                addListEmptyMessage(settings, dataProvider);
            } else if (settings.addShowMore) {
                addShowMoreToList(dataProvider);
            }
        }
        dataProvider.setHasContent(hasContent);
        Kocka.log("EventListDataProvider: created(" + dataProvider + ")");
        return dataProvider;
    }

    /**
     * Rebuilds every participant from its builder. Known ids are rebuilt and re-attached to their
     * events. For unknown ids, a null build removes the id, and a non-null build is stored with a
     * fresh builder. The loop copies the builders first because it puts new ones into the same
     * map.
     */
    public void buildParticipants() {
        synchronized (lock) {
            for (ParticipantModel.Builder pMB : new ArrayList<>(participantsBuilders.values())) { // new ArrayList to cancel ConcurrentModificationException
                String id = pMB.getId();
                if (participants.containsKey(id)) {
                    pMB.build();
                    participants.get(id).appendToEvents(this);
                } else {
                    ParticipantModel participant = pMB.build();
                    if (participant == null) {
                        participants.remove(id);
                    } else {
                        participantsBuilders.put(id, new ParticipantModel.Builder(participant));
                        participant.appendToEvents(this);
                        participants.put(id, participant);
                    }
                }
            }
        }
    }

    /**
     * The template must exist and have a first league, or this throws a NullPointerException.
     */
    @Override
    public String getCountryName(String leagueTemplateId) {
        // return country name of a first leageue
        return getTournamentTemplate(leagueTemplateId).getFirstLeague().getCountryName();
    }

    public EventEntity getEvent(String eventId) {
        synchronized (lock) {
            return events.get(eventId);
        }
    }

    /**
     * Only the main looper may call this; any other thread gets an IllegalAccessError. The entity
     * filter is merged into settings.filter before the cache lookup. A cached provider is returned
     * unless it is marked for rebuild, in which case it is rebuilt synchronously on the UI thread
     * and cached again.
     */
    public EventListAdapter.DataProvider getEventListDataProvider(EventListDataProviderSettings settings) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalAccessError("EventListDataProvider can be accessed only from ui thread");
        }
        settings.filter.putAll(filter);
        // first test if provider we need is already existing, and check if it needs to be rebuild
        EventListDataProvider dataProvider = null;
        if (eventListProviders.containsKey(settings)) {
            dataProvider = eventListProviders.get(settings);

            if (dataProvider.rebuildNeeded) { // data provider is not up to dated
                dataProvider = null;
            }
        }
        if (dataProvider == null) {
            Kocka.log("EventListDataProvider: build on UI thread");
            dataProvider = buildDataProvider(settings);
            eventListProviders.put(settings, dataProvider);
        } else {
            Kocka.log("EventListDataProvider: from cache(" + dataProvider + ")");
        }
        return dataProvider;
    }

    /**
     * Returns the existing event, or shares one from the wrapped entity, or creates a new one. A
     * new event is a NoDuelEventEntity when the sport is known and the league is not a duel, and a
     * plain EventEntity otherwise. The new event is registered here, in the league model and, when
     * there is a wrapped entity, there too. leagueEntity must be non-null.
     */
    public EventEntity getEventOrNew(
        String eventId,
        LeagueEntity leagueEntity,
        Sport sport,
        CricketSentenceProvider cricketSentenceProvider
    ) {
        synchronized (lock) {
            EventEntity event = events.get(eventId);

            if (event == null) {
                boolean addedToHeap = false;
                if (wrappedListEntity != null) {
                    // first try to find event entity in default list
                    event = wrappedListEntity.events.get(eventId);
                    if (event != null) {
                        // the event already exists in the wrapped list, so it is shared instead of created
                        events.put(event.getId(), event);
                        requestRebuildStructure();
                        return event;
                    }
                    addedToHeap = true;
                }

                if (sport != null && !leagueEntity.isDuel()) {
                    event = new NoDuelEventEntity(eventId, leagueEntity, leagueEntity.getEventLiveChecker());
                } else {
                    event = new EventEntity(eventId, leagueEntity, cricketSentenceProvider, leagueEntity.getEventLiveChecker());
                }
                event.setLeague(leagueEntity);

                events.put(event.getId(), event);
                onNewEvent(event);
                leagueEntity.getModel().events.add(event);
                // A null sport that reached the plain EventEntity branch above leaves the sport id unset.
                if (sport != null) {
                    event.setSportId(sport.getId());
                }
                // addedToHeap is true only when a wrapped entity exists and did not already have
                // the event, so the new event is published there and that entity rebuilds too.
                if (addedToHeap) {
                    wrappedListEntity.events.put(event.getId(), event);
                    wrappedListEntity.requestRebuildStructure();
                }
                requestRebuildStructure();
            }
            return event;
        }
    }

    /**
     * Copies the events into the caller's map under the lock, so the caller never sees the
     * internal map.
     */
    public void getEvents(Map<String, EventEntity> events) {
        synchronized (lock) {
            events.putAll(this.events);
        }
    }

    public LeagueEntity getLeague(String leagueId) {
        synchronized (lock) {
            return leagues.get(leagueId);
        }
    }

    /**
     * Scans the leagues linearly and returns the first league whose stage id matches, or null.
     * tournamentStageId must be non-null.
     */
    public LeagueEntity getLeagueByTourtnamentStageId(String tournamentStageId) {
        synchronized (lock) {
            for (LeagueEntity league : leagues.values()) {
                if (tournamentStageId.equals(league.getTournamentStageId())) {
                    return league;
                }
            }
        }
        return null;
    }

    /**
     * Only the main looper may call this. A single league-list provider is cached and reused
     * whenever it is not marked for rebuild; position and sport only matter when a new provider is
     * built.
     */
    public EventListAdapter.DataProvider getLeagueListDataProvider(int position, Sport sport) {
        LeagueListDataProvider provider = null;

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalAccessError("LeagueListDataProvider can be accessed only from ui thread");
        }

        if (this.leagueListProvider != null && !this.leagueListProvider.rebuildNeeded) {
            provider = this.leagueListProvider;
        }

        if (provider == null) {
            Kocka.log("LeagueListDataProvider: build on UI thread");
            provider = new LeagueListDataProvider(this.getSortedLeaguesList(position, sport));
            this.leagueListProvider = provider;
        } else {
            Kocka.log("LeagueListDataProvider: from cache(" + provider + ")");
        }

        return provider;
    }

    /**
     * @param leagueId
     * @return Existing LeagueEntity or new one
     */
    public LeagueEntity getLeagueOrNew(String leagueId) {
        // Follows the same steps as getEventOrNew: check local, then share from the wrapped
        // entity, then create, store locally, publish to the wrapped entity and request rebuilds.
        synchronized (lock) {
            LeagueEntity league = leagues.get(leagueId);

            if (league == null) {
                boolean addedToHeap = false;
                if (wrappedListEntity != null) {
                    // first try to find league entity in default list
                    league = wrappedListEntity.leagues.get(leagueId);
                    if (league != null) {
                        // the league already exists in the wrapped list, so it is shared instead of created
                        leagues.put(league.getId(), league);
                        requestRebuildStructure();
                        return league;
                    }
                    addedToHeap = true;
                }

                league = new LeagueEntity(leagueId, leagueSortKeyBuilder);
                leagues.put(league.getId(), league);
                requestRebuildStructure();
                if (addedToHeap) {
                    wrappedListEntity.leagues.put(league.getId(), league);
                    wrappedListEntity.requestRebuildStructure();
                }
            }

            return league;
        }
    }

    /**
     * Copies the leagues into the caller's map under the lock.
     */
    public void getLeagues(Map<String, LeagueEntity> leagues) {
        synchronized (lock) {
            leagues.putAll(this.leagues);
        }
    }

    public int getPageCount() {
        return pageCount;
    }

    public HashMap<Sport, StringBuilder> getParsedData() {
        return parsedData;
    }

    /**
     * Copies the participants into the caller's map under the lock.
     */
    public void getParticipants(Map<String, ParticipantModel> participants) {
        synchronized (lock) {
            participants.putAll(this.participants);
        }
    }

    /**
     * Returns the builder for the id, creating one from the participant or, when that is null,
     * from the id alone. The participant argument is ignored once a builder exists.
     */
    public ParticipantModel.Builder getParticipantsBuilder(String id, ParticipantModel participant) {
        ParticipantModel.Builder pMB = null;
        synchronized (lock) {
            if (!participantsBuilders.containsKey(id)) {
                if (participant == null) {
                    pMB = new ParticipantModel.Builder(id);
                } else {
                    pMB = new ParticipantModel.Builder(participant);
                }
                participantsBuilders.put(id, pMB);
            }
            pMB = participantsBuilders.get(id);
        }
        return pMB;
    }

    /**
     * Returns one builder per id, in input order, seeding each new builder from the participant
     * the heap holds for that id. The nested lock in getParticipantsBuilder is reentrant.
     */
    public List<ParticipantModel.Builder> getParticipantsBuilders(EventHeap heap, String[] participantIds) {
        List<ParticipantModel.Builder> participants = new ArrayList<>();
        synchronized (lock) {
            for (String participantId : participantIds) {
                participants.add(getParticipantsBuilder(participantId, heap.getParticipant(participantId)));
            }
        }
        return participants;
    }

    /**
     * Builds the stage list for a template: a sticky league header taken from the first league,
     * then one resizable stage row per sorted league, all drawn with the caller's manager. The
     * template must exist.
     */
    @Override
    public EventListAdapter.DataProvider getStageListDataProvider(String tournamentStageTemplateId, ConvertViewManager<RaceStageModel> convertViewManager) {
        TournamentTemplateEntity template = getTournamentTemplate(tournamentStageTemplateId);
        LeagueEntity leagueEntity = template.getFirstLeague();
        List<EventListAdapter.EventListViewListable> l = new ArrayList<>();

        ConvertViewManager manager = Dependency.getForConfig(DependencyConfig.forSport(leagueEntity.getSport()))
                .convertViewManagerResolver().forStageListLeagueHeader();
        l.add(new EventListViewListableStickyHeaderWrapper(EventListAdapter.ViewType.LEAGUE_HEADER, manager, leagueEntity));
        for (LeagueEntity league : template.getSortedLeagues()) {
            RaceStageModel raceStageModel = Dependency.getForConfig(DependencyConfig.forSport(league.getSport())).getRaceStageModel(league);
            l.add(new EventListViewListableResizeAbleWrapper(EventListAdapter.ViewType.STAGE_ROW, convertViewManager, raceStageModel));
        }
        return new StageListDataProvider(l);
    }

    public TournamentTemplateEntity getTournamentTemplate(String tournamentTemplateId) {
        synchronized (lock) {
            return tournamentTemplates.get(tournamentTemplateId);
        }
    }

    /**
     * The template must exist and have a first league, or this throws a NullPointerException.
     */
    @Override
    public String getTournamentTemplateName(String leagueTemplateId) {
        // return short name of a first league
        return getTournamentTemplate(leagueTemplateId).getFirstLeague().getShortName();
    }

    /**
     * The lookup and the insert happen in two separate locked blocks. A new template receives the
     * shared lock so that it synchronizes on the same monitor as this entity.
     */
    public TournamentTemplateEntity getTournamentTemplateOrNew(String tournamentTemplateId) {
        TournamentTemplateEntity tournamentTemplate;
        synchronized (lock) {
            tournamentTemplate = tournamentTemplates.get(tournamentTemplateId);
        }
        if (tournamentTemplate == null) {
            tournamentTemplate = new TournamentTemplateEntityImpl(tournamentTemplateId, lock);
            synchronized (lock) {
                tournamentTemplates.put(tournamentTemplateId, tournamentTemplate);
            }
        }
        return tournamentTemplate;
    }

    /**
     * Used by the static restore methods to find the entities that contain a given event.
     */
    public boolean hasEvent(String eventId) {
        synchronized (lock) {
            return events.containsKey(eventId);
        }
    }

    /**
     * Passes the parsed EventListFeeds to every stored event, under the lock.
     */
    public void notifyNewDataParsedFrom(EventListFeeds eventListFeeds) {
        synchronized (lock) {
            for (EventEntity event : events.values()) {
                event.createdFromFeed(eventListFeeds);
            }
        }
    }

    /**
     * Same as the EventListFeeds overload, but for a single Feed.
     */
    public void notifyNewDataParsedFrom(Feed feed) {
        synchronized (lock) {
            for (EventEntity event : events.values()) {
                event.createdFromFeed(feed);
            }
        }
    }

    /**
     * The same set is handed to MyGames.removeEvents and then cleared, so each id is reported
     * once.
     */
    public void notifyRemovedNoDuelEventParticipants() {
        MyGames.removeEvents(removedNoDuelEventParticipants);
        removedNoDuelEventParticipants.clear();
    }

    /**
     * Rebuilds all cached providers, or only the stale ones when onlyDirty is true. The results go
     * into a separate map and are put back after the loop, so the cache is not changed during
     * iteration. Calling this on the main looper only logs a warning.
     */
    public void rebuildDataProviders(boolean onlyDirty) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Kocka.log("RebuildStructure called from UI thread!", Kocka.Type.WARNING);
        }
        Map<EventListDataProviderSettings, EventListDataProvider> buildedProviders = new HashMap<>();
        for (Map.Entry<EventListDataProviderSettings, EventListDataProvider> entry : eventListProviders.entrySet()) {
            if (!onlyDirty || entry.getValue().rebuildNeeded()) {
                EventListDataProvider provider = buildDataProvider(entry.getKey());
                buildedProviders.put(entry.getKey(), provider);
            }
        }
        eventListProviders.putAll(buildedProviders);
    }

    /**
     * A removed league also leaves its template and removes its events. Removing an event does not
     * take it out of its league, its template or the by-league index.
     */
    public void removeEntities(Set<EventListParser.EventListParserParsableEntity> entities) {
        // An empty set returns before taking the lock, so nothing is logged.
        if (entities.isEmpty()) {
            return;
        }
        // The initial capacity assumes about ten characters per logged entity, which only sizes
        // the buffer.
        StringBuffer stringBuffer = new StringBuffer(entities.size() * 10);
        synchronized (lock) {
            clearEventCountCache();
            for (EventListParser.EventListParserParsableEntity entity : entities) {
                if (entity instanceof LeagueEntity) {
                    LeagueEntity league = (LeagueEntity) entity;
                    leagues.remove(league.getId());
                    getTournamentTemplateOrNew(league.getTemplateId()).removeLeague(league);
                    logRemovedEntity(stringBuffer, league);
                    // Each event of the removed league is dropped from the events map and logged
                    // right after the league's own entry.
                    for (EventEntity event : league.getEvents()) {
                        events.remove(event.getId());
                        logRemovedEntity(stringBuffer, event);
                    }
                } else if (entity instanceof EventEntity) {
                    events.remove(((EventEntity) entity).getId());
                    logRemovedEntity(stringBuffer, entity);
                }

            }
        }
        Kocka.log("Removed entities: " + stringBuffer, Kocka.Type.WARNING);
    }

    public void requestRebuildStructure() {
        requestRebuildStructure(false);
    }

    /**
     * Clears cached event counts and calls restore on every cached event-list provider and on the
     * league-list provider, if one exists. Nothing is rebuilt here; the next getter or
     * rebuildDataProviders does that.
     */
    public void requestRebuildStructure(boolean listSort) {
        clearEventCountCache();
        for (EventListDataProvider edp : eventListProviders.values()) {
            edp.restore();
        }
        if (leagueListProvider != null) {
            this.leagueListProvider.restore();
        }
    }

    /**
     * Discards the text accumulated for the sport so the next appendParsedData starts from
     * scratch.
     */
    public void resetParsedData(Sport sport) {
        if (currentParsedData.containsKey(sport)) {
            currentParsedData.remove(sport);
        }
    }

    public void setEventsPlanProvider(EventsPlanProvider eventsPlanProvider) {
        this.eventsPlanProvider = eventsPlanProvider;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Sorts the given list in place by each template's sort key using the collator from Common,
     * and returns the same list. Subclasses can override this to change the order.
     */
    protected List<TournamentTemplateEntity> sortTournamentTemplates(List<TournamentTemplateEntity> tournamentTemplates) {
        Collections.sort(tournamentTemplates, new Comparator<TournamentTemplateEntity>() {
            @Override
            public int compare(TournamentTemplateEntity lhs, TournamentTemplateEntity rhs) {
                return Common.getCollator().compare(lhs.getSortKey(), rhs.getSortKey());
            }
        });

        return tournamentTemplates;
    }

    /**
     * For each sport, moves the accumulated text into parsedData and clears it from
     * currentParsedData. A sport with no accumulated text gets a null entry in parsedData.
     */
    public void swapParsedData(HashSet<Sport> sports) {
        for (Sport sport : sports) {
            parsedData.put(sport, currentParsedData.get(sport));
            currentParsedData.remove(sport);
        }
    }
}
