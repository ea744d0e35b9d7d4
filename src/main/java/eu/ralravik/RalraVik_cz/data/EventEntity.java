/*
 * Wraps one sports event's EventModel and serves as both the target of feed parsing and the source
 * of data for list rows, the detail header and detail tabs. List-feed callbacks
 * (simpleParseEntity, simpleParseEntityStartRow, simpleParseEntityEndRow) hand an Object[] config
 * to EventModelParser, while the detail-feed callbacks (startFeed, startRow, simpleParse, endRow,
 * endFeed) pass config unchanged to EventDetailParser. Both write into the shared model. The
 * getters then read it for sorting, My Games and live-tab membership, and tab content. Several
 * helpers (h2h row model, header filler, share info, standing entity) are created lazily on first
 * use and reused afterwards. The nested DetailTabs enum names each detail tab and offers lookups
 * by ident, sign key, ordinal position or translated title.
 */
package eu.ralravik.RalraVik_cz.data;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.MyGames;
import eu.ralravik.RalraVik_cz.MyTeams;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.event.EventModelH2HDataRow;
import eu.ralravik.RalraVik_cz.data.event.list.HorseEventViewModelImpl;
import eu.ralravik.RalraVik_cz.data.event.summary.BookmakerRow;
import eu.ralravik.RalraVik_cz.net.updater.feed.EventListFeeds;
import eu.ralravik.RalraVik_cz.parser.EventDetailParser;
import eu.ralravik.RalraVik_cz.parser.EventListParser;
import eu.ralravik.RalraVik_cz.parser.EventModelParser;
import eu.ralravik.RalraVik_cz.parser.EventModelParserConfig;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.sportList.dependency.sortKeyParams.SortParamsEventImpl;
import eu.ralravik.RalraVik_cz.view.EventH2HViewFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.event.list.item.ColumnsEventModel;
import eu.ralravik.RalraVik_cz.view.event.list.item.EventListViewFiller;
import eu.ralravik.RalraVik_cz.view.event.list.item.EventViewModelImpl;
import eu.ralravik.RalraVik_cz.view.event.list.item.GolfResultsModelImpl;
import eu.ralravik.RalraVik_cz.view.event.list.item.Layout;
import eu.ralravik.RalraVik_cz.view.event.list.item.NoDuelEventModelImpl;
import eu.ralravik.RalraVik_cz.view.event.list.item.NoDuelGolfEventModelImpl;
import eu.ralravik.RalraVik_cz.view.event.list.item.ParticipantRankModelImpl;
import eu.ralravik.RalraVik_cz.view.event.list.item.RaceEventViewModelImpl;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;
import eu.ralravik.javalib.data.event.sort.MyGamesEventEntity;
import eu.ralravik.javalib.data.sort.SortKey;
import eu.ralravik.javalib.mvp.actionbar.view.icon.ShareIconView;
import eu.ralravik.javalib.net.parser.SimpleParsable;
import eu.ralravik.javalib.net.updater.event.list.feed.Feed;
import eu.ralravik.javalib.net.updater.event.list.feed.FullFeed;
import eu.ralravik.javalib.net.updater.event.list.feed.MyGameFeed;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.MenuFactory;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements both the list-parser entity interface and SimpleParsable, so the same instance
 * receives list-feed rows and detail-feed rows and stores both in one model.
 */
public class EventEntity implements EventListAdapter.ResizeAble, EventListParser.EventListParserParsableEntity, MyGamesEventEntity, SimpleParsable {
    /**
     * Grace period in milliseconds; showInLiveTab subtracts model.finishedTime from
     * System.currentTimeMillis(), so finishedTime must be in milliseconds too.
     */
    public static final int TIME_LIVE_MATCH_SHOW_AFTER_END_MS = 30000;
    /**
     * Holds all event state; nearly every getter and parser callback reads or writes this object
     * rather than fields of the entity.
     */
    protected EventModel model;
    /**
     * Created on the first fillSingleRowView call and reused; its main participant type and
     * last-in-group flag are overwritten on every call.
     */
    private EventModelH2HDataRow h2hRowDataModel;
    /**
     * Resolved from the league's dependency resolver on the first getShareInfo call and returned
     * unchanged afterwards, even if the model changes.
     */
    private ShareIconView.ShareInfo shareInfo;
    /**
     * Decides isLive, which in turn drives showInLiveTab.
     */
    private final EventLiveChecker eventLiveChecker;
    /**
     * Null when the league had no sport at construction; getSortAll dereferences it directly, so
     * it is only usable for events built with a sport.
     */
    private final SortKey sortKey;
    /**
     * Built like sortKey but with setIgnorePolular(true), giving the ordering used for My Matches.
     */
    private final SortKey sortKeyMyMatches;
    /**
     * Resolved once from the league on the first fillDetailView call and reused for later calls.
     */
    private ConvertViewManager<EventModel> headerFiller;

    /**
     * EventEntity constructor with some checks
     */
    public EventEntity(String id, LeagueEntity league, CricketSentenceProvider cricketSentenceProvider, EventLiveChecker eventLiveChecker) {
        // The model receives a back-reference to this entity; league is dereferenced on the next
        // line, so a null league throws here.
        model = new EventModel(id, this, league);
        this.eventLiveChecker = eventLiveChecker;
        if(league.getSport() != null) {
            // Both keys come from the same league-specific factory; they differ only in the
            // setIgnorePolular flag passed in the params.
            sortKey = Dependency.getForConfig(DependencyConfig.forLeague(league)).sortKeyTypeFactory().make(model, new SortParamsEventImpl().setIgnorePolular(false));
            sortKeyMyMatches = Dependency.getForConfig(DependencyConfig.forLeague(league)).sortKeyTypeFactory().make(model, new SortParamsEventImpl().setIgnorePolular(true));
        } else {
            sortKey = null;
            sortKeyMyMatches = null;
        }

        model.cricketSentenceProvider = cricketSentenceProvider;
    }

    private void setUpdated(boolean updated) {
        model.highlighter.setUpdated(updated);
    }

    public void addParticipant(ParticipantModel participant) {
        // Duplicates are detected with contains, so equality is whatever ParticipantModel.equals
        // defines; each add costs a linear scan of the list.
        if(!model.participants.contains(participant)) {
            model.participants.add(participant);
        }
    }

    /**
     * Only the STANDING tab suppresses dividers; DRAW and every other tab allow them.
     */
    public boolean allowDivider(DetailTabs actualTab) {
        boolean result;
        switch (actualTab) {
            case STANDING:
                result = false;
                break;
            default:
                result = true;
        }
        return result;
    }

    public boolean containsMyTeams() {
        // Participants are checked only when the model is flagged showInMyTeams; with the flag off
        // the result is false even if a participant is a followed team.
        if(model.showInMyTeams) {
            for (ParticipantModel p : model.participants) {
                if (MyTeams.isMyTeam(p)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public StandingEntity createStandingEntity() {
        // Built once from the event id and the league's tournament and stage ids; later calls
        // return the same instance, even after setLeague.
        if (model.standingEntity == null) {
            model.standingEntity = new StandingEntity(model.id, model.league.getTournamentId(), model.league.getTournamentStageId());
        }

        return model.standingEntity;
    }

    public void createdFromFeed(EventListFeeds feeds) {
        model.wasParsedWithOddsEnabled = feeds.containsOdds();
    }

    /**
     * Records whether odds were requested for the feed this event was parsed from.
     */
    public void createdFromFeed(Feed feed) {
        if (feed instanceof MyGameFeed) {
            // A My Games feed is unwrapped to the feed it actually downloads, so that inner feed
            // decides the odds flag.
            feed = ((MyGameFeed) feed).getFeedToDownload();
        }

        // Only a FullFeed can report that odds were absent; any other feed type counts as parsed
        // with odds enabled.
        if (feed instanceof FullFeed) {
            model.wasParsedWithOddsEnabled = ((FullFeed) feed).isHasOdds();
        } else {
            model.wasParsedWithOddsEnabled = true;
        }
    }

    @Override
    public void endFeed(Object config) {
        EventDetailParser.endFeed(config, this.model);
    }

    @Override
    public void endRow(Object config, StringBuilder data, StringBuilder pre) {
        EventDetailParser.endRow(config, this.model);
    }

    public boolean eventParticipantOnCourse() {
        return model.eventParticipantOnCourse;
    }

    public void fillDetailView(ViewGroup parent) {
        // The filler is taken from the league current at the first call.
        if (headerFiller == null) {
            headerFiller = model.league
                    .getDependencyResolver()
                    .convertViewManagerResolver()
                    .forEventDetailHeader();
        }
        headerFiller.getView(parent.getContext(), parent, parent, model);
    }

    public View fillSingleRowView(ViewFiller.BaseSettings baseSettings, boolean lastInGroup, ParticipantModel.Type participantMainType) {
        // One row model is shared by all calls, so the type and last-in-group flag must be set
        // before each fill, as done below.
        if (h2hRowDataModel == null) {
            h2hRowDataModel = new EventModelH2HDataRow(model);
        }
        h2hRowDataModel.setMainParticipantType(participantMainType);
        h2hRowDataModel.setLastInGroup(lastInGroup);
        return EventH2HViewFiller.fillParticipantRowView(baseSettings.inflater(), baseSettings.convertView(), baseSettings.parent(), h2hRowDataModel);
    }

    @Override
    public boolean fillWithNameData(String type) {
        // Static delegation; the answer depends only on the type, not on this event.
        return EventModelParser.fillIndexWithNameData(type);
    }

    @Override
    protected void finalize() throws Throwable {
        model = null;

        super.finalize();
    }

    /**
     * Builds the row list for one detail tab and sub-tab from the matching part of the model.
     * COMMON and unmatched tabs return null, as do lookups that yield nothing for statistics,
     * player statistics, odds, live comments and lineups. Any non-null empty list gets a no-data
     * row appended at the end.
     */
    public ArrayList<TabFragment.TabListableInterface> getDataForTab(DetailTabs pr, Tab tab) {
        ArrayList result = null;
        switch (pr) {
            case LINEUPS:
                result = model.eventLineupProvider.datalist(tab);
                break;

            case STANDING:
            case DRAW:
                // standingEntity is read directly, so createStandingEntity must have run before a
                // STANDING or DRAW tab is requested.
                result = model.standingEntity.getDataList(pr, tab);
                break;

            case SUMMARY:
                result = new ArrayList<>();
                // With an indexed map and a concrete tab, only that tab's single entry is shown; a
                // null tab falls back to the full summary list even when the map exists.
                if (model.getSummaryModel().tabIndexedDataList != null && tab != null) {
                    if (model.getSummaryModel().tabIndexedDataList.containsKey(tab)) {
                        result.add(model.getSummaryModel().tabIndexedDataList.get(tab));
                    }
                } else {
                    if (model.getSummaryModel().dataList != null) {
                        result.addAll(model.getSummaryModel().dataList);
                    }
                }
                // The no-data row is added before the bookmaker rows so that its fillView can see
                // whether a BookmakerRow follows it.
                if (result.isEmpty()) {
                    result.add(getNoDataRowForTab(pr));
                }

                // add Bookmaker
                boolean addedLiveBookmaker = false;
                if (model.getSummaryModel().liveBookmakerInfo != null) {
                    // The live bookmaker is shown only when it allows it and the model permits
                    // live betting; its live-bet button flag is set after it is added.
                    if (model.getSummaryModel().liveBookmakerInfo.showBookmaker() && model.showLiveBetting()) {
                        result.add(model.getSummaryModel().liveBookmakerInfo);
                        addedLiveBookmaker = true;
                        model.getSummaryModel().liveBookmakerInfo.setHasLiveBetButton(model.showLiveBettingButton());
                    }
                }

                if (model.getSummaryModel().bookmakerInfo != null) {
                    if (model.getSummaryModel().bookmakerInfo.showBookmaker()) {
                        result.add(model.getSummaryModel().bookmakerInfo);
                        // The regular bookmaker gets a live-bet button only when no live bookmaker
                        // was added, so at most one of the two rows carries the button.
                        model.getSummaryModel().bookmakerInfo.setHasLiveBetButton(!addedLiveBookmaker && this.model.showLiveBettingButton());
                    }
                }

                // add Broadcasting
                if (!this.model.isFinished() && Config.getBool(Keys.DETAIL_BROADCASTING_ENABLE) && model.getTvModel().dataList != null && !model.getTvModel().dataList.isEmpty()) {
                    result.addAll(model.getTvModel().dataList);
                }

                break;
            case COMMON:
                break;
            case LIVE_COMMENTS:
                if (tab == null) {
                    // A null sub-tab selects the model's tabAll entry.
                    result = model.getLiveCommentsModel().dataList.get(model.getLiveCommentsModel().tabAll);
                } else {
                    result = model.getLiveCommentsModel().dataList.get(tab);
                }
                break;

            case MATCH_HISTORY:
                result = model.getMatchHistoryModel().dataList.get(tab);
                // A missing match-history entry becomes an empty list, so the final check then
                // appends a no-data row instead of returning null.
                if (result == null) {
                    result = new ArrayList<>();
                }
                break;

            case STATISTICS:
                result = model.getStatisticsModel().dataList.get(tab);
                break;

            case PLAYER_STATISTICS:
                result = model.getPlayerStatisticsModel().dataList.get(tab);
                break;

            case ODDS:
                result = model.getOddsModel().dataList.get(tab);
                break;

            case HEAD2HEAD:
                result = model.getH2hModel().getDataMenuList(tab);
                break;

            default:
                break;
        }

        // Applies to every tab whose result is non-null. For example, an empty statistics list for
        // the selected sub-tab becomes a one-element list holding the default "available later"
        // row.
        if (result != null && result.isEmpty()) {
            result.add(getNoDataRowForTab(pr));
        }
        return result;
    }

    public int getDay() {
        return model.getDay();
    }

    public HashSet<DetailTabs> getDetailTabs() {
        return model.detailTabs;
    }

    public Set<DetailTabs> getDetailTabsForFeeds() {
        return model.getDetailTabsForFeeds();
    }

    @Override
    public int getEndTime() {
        return model.endTime;
    }

    public String getEventParticipantHoleInfo() {
        return model.eventParticipantHoleInfo;
    }

    @Override
    public String getId() {
        return model.id;
    }

    public Layout getLayout() {
        return Layout.getLayout(model);
    }

    public LeagueEntity getLeague() {
        return model.league;
    }

    @Override
    public String getLeagueParsedData() {
        return model.league.getParsedData();
    }

    /**
     * Returns the sub-tab menu for a detail tab. SUMMARY never yields null because
     * MenuFactory.make() is used when the model has no menu. LIVE_COMMENTS yields a menu only
     * while the static EventLiveCommentsModel.hasMenu flag is set, and COMMON and unmatched tabs
     * yield null.
     */
    public Menu getMenuForTab(DetailTabs dt, Tab s) {
        Menu result = null;
        switch (dt) {
            case LINEUPS:
                result = model.eventLineupProvider.menu();
                break;

            case STANDING:
            case DRAW:
                // Like getDataForTab, this reads standingEntity without creating it.
                result = model.standingEntity.getMenu(s);
                break;

            case SUMMARY:
                result = model.getSummaryModel().menu != null ? model.getSummaryModel().menu : MenuFactory.make();
                break;

            case COMMON:
                break;
            case MATCH_HISTORY:
                result = model.getMatchHistoryModel().menu;
                break;

            case LIVE_COMMENTS:
                if (EventLiveCommentsModel.hasMenu) {
                    result = model.getLiveCommentsModel().menu;
                }
                break;

            case STATISTICS:
                result = model.getStatisticsModel().menu;
                break;

            case PLAYER_STATISTICS:
                result = model.getPlayerStatisticsModel().menu;
                break;

            case ODDS:
                result = model.getOddsModel().menu;
                break;

            case HEAD2HEAD:
                result = model.getH2hModel().menu;
                break;

            default:
                break;
        }
        return result;
    }

    public EventStageType getMergeStageType() {
        // Uses mergeStageType, a separate value from the stageType that isFinished and isScheduled
        // read.
        return EventStageType.getById(model.mergeStageType);
    }

    public List<ParticipantModel> getMyTeams() {
        // Unlike containsMyTeams, this ignores the showInMyTeams flag and checks every
        // participant.
        List<ParticipantModel> result = new ArrayList<>();
        for (ParticipantModel p : model.participants) {
            if (MyTeams.isMyTeam(p)) {
                result.add(p);
            }
        }
        return result;
    }

    /**
     * Creates the placeholder row shown when a tab has no data. SUMMARY and LIVE_COMMENTS get
     * their own messages, and every other tab shows the generic "available later" text. Each call
     * returns a new anonymous row object that inflates the same no-data layout.
     */
    public TabFragment.TabListableInterface getNoDataRowForTab(DetailTabs pr) {
        TabFragment.TabListableInterface result;
        switch (pr) {

            case SUMMARY:
                result = new TabFragment.TabListableInterface() {
                    @Override
                    public View fillView(TabFragment.DetailTabSettings detailTabSettings) {
                        View v = detailTabSettings.inflater().inflate(R.layout.fragment_event_detail_tab_no_data_row_layout,
                                detailTabSettings.parent(), false
                        );


                        String msg;
                        // isScheduled is evaluated when the row is drawn, not when it is created,
                        // so the message follows the event's current stage.
                        if (isScheduled()) {
                            msg = Translate.get("TRANS_DETAIL_MATCH_SUMMARY_NO_DATA_SCHED");
                        } else {
                            msg = Translate.get("TRANS_DETAIL_INFORMATION_AVAILABLE_LATER");
                        }

                        ((TextView) v.findViewById(R.id.fragment_event_detail_tab_no_data_row_msg)).setText(msg);
                        // the row is drawn as the last one unless a non-bookmaker row follows it
                        Object item = detailTabSettings.fakeAdapter().getItem(detailTabSettings.position() + 1);
                        // For example, with rows [no-data, BookmakerRow] the next item is a
                        // bookmaker, so the last-row background is used; with no next item the
                        // same applies.
                        if (item != null && !(item instanceof BookmakerRow)) {
                            v.setBackgroundResource(0);
                        } else {
                            v.setBackgroundResource(R.drawable.detail_tab_bg_summary_incident_last);
                        }
                        return v;
                    }

                    @Override
                    public TabFragment.TabListableInterface.ViewType getViewType() {
                        return TabFragment.TabListableInterface.ViewType.DEFAULT;
                    }

                    @Override
                    public ViewFiller.ViewModel viewModel() {
                        throw new RuntimeException("Unimplemented");
                    }
                };
                break;

            case LIVE_COMMENTS:
                result = new TabFragment.TabListableInterface() {

                    @Override
                    public View fillView(TabFragment.DetailTabSettings detailTabSettings) {
                        View v = detailTabSettings.inflater().inflate(R.layout.fragment_event_detail_tab_no_data_row_layout,
                                detailTabSettings.parent(), false
                        );

                        ((TextView) v.findViewById(R.id.fragment_event_detail_tab_no_data_row_msg)).setText(Translate.get("TRANS_LIVE_COMMENTARY_NOT_FOUND"));
                        return v;
                    }

                    @Override
                    public TabFragment.TabListableInterface.ViewType getViewType() {
                        return TabFragment.TabListableInterface.ViewType.DEFAULT;
                    }

                    @Override
                    public ViewFiller.ViewModel viewModel() {
                        throw new RuntimeException("Unimplemented");
                    }
                };
                break;

            default:
                result = new TabFragment.TabListableInterface() {
                    @Override
                    public View fillView(TabFragment.DetailTabSettings detailTabSettings) {
                        View v = detailTabSettings.inflater().inflate(R.layout.fragment_event_detail_tab_no_data_row_layout,
                                detailTabSettings.parent(), false
                        );

                        ((TextView) v.findViewById(R.id.fragment_event_detail_tab_no_data_row_msg)).setText(Translate.get("TRANS_DETAIL_INFORMATION_AVAILABLE_LATER"));
                        return v;
                    }

                    @Override
                    public TabFragment.TabListableInterface.ViewType getViewType() {
                        return TabFragment.TabListableInterface.ViewType.DEFAULT;
                    }

                    @Override
                    public ViewFiller.ViewModel viewModel() {
                        throw new RuntimeException("Unimplemented");
                    }
                };
                break;
        }
        return result;

    }

    @Override
    public String getParsedData() {
        return model.parsedData;
    }

    public List<ParticipantModel> getParticipants() {
        return model.participants;
    }

    public int getParticipantsCount() {
        return model.participants.size();
    }

    public String getRoundName() {
        return model.eventRoundName;
    }

    @Override
    public int getRowHeight(boolean nameDesign) {
        // Height depends on the model and on whether the name design is active.
        return EventListViewFiller.getEventListEventViewHeight(model, nameDesign);
    }

    public ShareIconView.ShareInfo getShareInfo() {
        if (shareInfo == null) {
            shareInfo = model.league.getDependencyResolver().getShareInfoResolver().getShareInfo(model);
        }
        return shareInfo;
    }

    public String getSort() {
        // startTime is an int, so this concatenates it with model.sort into one string rather than
        // adding numbers; for example, startTime 3600 and sort "05" give "360005".
        return model.startTime + model.sort;
    }

    public String getSortAll() {
        // Throws NullPointerException if the league had no sport at construction, because sortKey
        // is then null.
        return sortKey.getSortKey();
    }

    public String getSortAllMyMatches() {
        return sortKeyMyMatches.getSortKey();
    }

    public ArrayList<DetailTabs> getSortedDetailTabs() {
        return model.getSortedDetailTabs();
    }

    public Sport getSport() {
        return model.sport;
    }

    @Override
    public int getSportId() {
        return model.sportId;
    }

    public int getStageType() {
        return model.stageType;
    }

    public StandingEntity getStandingEntity() {
        return model.standingEntity;
    }

    @Override
    public int getStartTime() {
        return model.startTime;
    }

    /**
     * Picks the background color resource for a tab. Only DRAW asks the standing entity (which
     * must already exist), SUMMARY has its own color, and everything else, including STANDING, is
     * white.
     */
    public int getTabBackground(DetailTabs dt, Tab s) {
        int result;
        switch (dt) {
            case DRAW:
                result = model.standingEntity.getTabBackground(s);
                break;

            case SUMMARY:
                result = R.color.event_detail_tab_bg_summary;
                break;

            default:
                result = R.color.white;
                break;
        }
        return result;
    }


    public String getTabSign(DetailTabs tn) {
        return model.getTabSign(tn);
    }

    public String getTabSignUpdate(DetailTabs tn) {
        return model.getTabSignUpdate(tn);
    }

    @Override
    public String getTemplateId() {
        return getLeague().getRawTemplateId();
    }

    @Override
    public boolean hasLeague() {
        return this.model.league != null;
    }

    public boolean hasStandings() {
        // True when either standings-type tab appears in the model's sorted tab list.
        return getSortedDetailTabs().contains(EventEntity.DetailTabs.STANDING) || getSortedDetailTabs().contains(EventEntity.DetailTabs.DRAW);
    }

    public boolean isFinished() {
        return EventStageType.getById(model.stageType) == EventStageType.finished;
    }

    public boolean isFromMyTeamsFeed() {
        return model.fromMyTeamsFeed;
    }

    public boolean isLive() {
        return eventLiveChecker.isLive(this);
    }

    public boolean isMygame() {
        return MyGames.check(this);
    }


    public boolean isScheduled() {
        return EventStageType.getById(model.stageType) == EventStageType.scheduled;
    }

    public boolean isSportType(Sports sportType) {
        // Matches the sport itself or its parent sport; model.sport must be set, for example by
        // setSportId, before the parent check is reached.
        return model.sport == sportType || model.sport.getParentSport() == sportType;
    }

    public boolean isToday() {

        // Day offset 0 from MyGames means the event falls on the current day.
        return MyGames.getDay(this) == 0;
    }

    public boolean isUpdated() {
        return model.highlighter.isUpdated();
    }

    /**
     * Caching is allowed only when the merge stage type is known, is not live and the event is not
     * on the current day. A live event today returns false; a finished event on another day
     * returns true.
     */
    @Override
    public boolean myGamesCacheEnabled() {
        EventStageType stageType = getMergeStageType();

        return stageType != null && stageType != EventStageType.live && MyGames.getDay(model.startTime, model.endTime) != 0;
    }

    public boolean parseIndex(String type) {
        // Static delegation to EventModelParser; the result does not depend on this instance.
        return EventModelParser.parseIndex(type);
    }

    @Override
    public String preParse(String name, String data, Object config) {
        return data;
    }

    /**
     * prepare columnsEventModel(elements of each column in list) to export them later to view
     *
     * @param columnsEventModel
     */
    public void prepareColumnsEventModel(ColumnsEventModel columnsEventModel) {
        columnsEventModel.setModel(this.model);
    }

    /**
     * prepare eventViewModel(basic model of event for listview) to export them later to view
     *
     * @param eventViewModel
     */
    public void prepareEventViewModel(EventViewModelImpl eventViewModel) {
        eventViewModel.setModel(this.model);
    }

    public void prepareGolfResultsModel(GolfResultsModelImpl golfResultsModel) {
        golfResultsModel.setEventModel(this.model);
    }

    public void prepareHorseEventViewModel(HorseEventViewModelImpl eventViewModel) {
        eventViewModel.setModel(this.model);
    }

    public void prepareNoDuelEventModel(NoDuelEventModelImpl noDuelEventModel) {
        noDuelEventModel.setEventModel(this.model);
    }

    /**
     * prepare noDuelGolfEventModel(basic model of event for listview) to export them later to view
     *
     * @param noDuelGolfEventModel
     */
    public void prepareNoDuelGolfEventModel(NoDuelGolfEventModelImpl noDuelGolfEventModel) {
        noDuelGolfEventModel.setEventModel(this.model);
    }

    /**
     * prepare participantRankModel(detailed model of one participant) to export them later to view
     *
     * @param participantModel
     */
    public void prepareParticipantRankModel(ParticipantRankModelImpl participantModel) {
        participantModel.setEventModel(this.model);
    }

    public void prepareRaceEventViewModel(RaceEventViewModelImpl eventViewModel) {
        eventViewModel.setModel(this.model);
    }

    public void setId(String id) {
        model.id = id;
    }

    public void setLeague(LeagueEntity league) {
        this.model.league = league;
    }

    public void setParsedData(String data) {
        // Data is kept only while myGamesCacheEnabled is true; otherwise getParsedData keeps its
        // previous value.
        if (myGamesCacheEnabled()) {
            model.parsedData = data;
        }
    }

    public int setSportId(int sportId) {
        // Sport and sportId are updated together so getSport and getSportId stay consistent; the
        // assigned id is returned.
        model.sport = Sports.getById(sportId);
        return model.sportId = sportId;
    }

    public void setUpdatedDetail(boolean b) {
        model.highlighter.setUpdatedDetail(b);
    }

    public boolean showInLiveTab() {
        // A finished event stays in the live tab for 30 seconds after finishedTime. For example,
        // finishing 20000 ms ago gives 20000 < 30000, so it is shown; a finishedTime of 0 never
        // qualifies.
        return isLive() || (isFinished() && model.finishedTime > 0 && System.currentTimeMillis() - model.finishedTime < TIME_LIVE_MATCH_SHOW_AFTER_END_MS);
    }

    public boolean showInMyGamesTab() {
        // An event appears in My Games if it was picked directly or contains a followed team.
        return isMygame() || containsMyTeams();

    }

    @Override
    public boolean simpleParse(String tag, String data, Object config) {
        EventDetailParser.parse(tag, data, config, this.model);
        return false;
    }

    @Override
    public void simpleParseEntity(String tag, String data, Object config) {
        // Both update flags are raised before each list tag is parsed, so any parsed field marks
        // the event as changed for highlighting.
        setUpdated(true);
        setUpdatedDetail(true);
        // config must be an Object[] holding the parser config at index 0 and an
        // EventModelParserConfig at index 1; any other shape throws at the casts.
        Object[] d = (Object[]) config;
        EventModelParser.parse(tag, data, d[0], this.model, (EventModelParserConfig) d[1]);
    }

    @Override
    public void simpleParseEntityEndRow(Object config) {
        // Same two-element config array as simpleParseEntity; only its first element is used here.
        Object[] d = (Object[]) config;
        EventModelParser.endRow(d[0], this.model);
    }

    @Override
    public void simpleParseEntityStartRow(Object config) {
        Object[] d = (Object[]) config;
        EventModelParser.startRow(d[0], this.model);
    }

    @Override
    public void startFeed(Object config) {
        EventDetailParser.startFeed(config, this.model);
    }

    @Override
    public void startRow(Object config) {
        EventDetailParser.startRow(config, this.model);
    }

    @Override
    public Object switchContext(String tag, String data, Object config) {
        return null;
    } // nikdy neparsuju do jineho contextu

    @Override
    public String toString() {
        return "EventEntity{" +
                "model=" + model +
                '}';
    }

    @Override
    public boolean wasParsedWithOddsEnabled() {
        return model.wasParsedWithOddsEnabled;
    }

    /**
     * Each constant holds ident, sort position, sign key, title translation resource, a fake-tab
     * flag and an optional parent tab. Several constants share an ident or sign key, so lookups by
     * those values return the first match in declaration order.
     */
    public enum DetailTabs implements eu.ralravik.RalraVik_cz.view.fragment.detail.Tab {

        SUMMARY("SU", 1, "CD", 11, false, null),
        STATISTICS("ST", 2, "CE", 12, false, null),
        PLAYER_STATISTICS("PS", 3, "PS", 13, false, null),
        LINEUPS("LI", 4, "CG", 14, false, null),
        LIVE_COMMENTS("LC", 5, "CF", 15, false, null),
        MATCH_HISTORY("MH", 6, "CJ", 16, false, null),
        ODDS("OD", 7, "", 17, false, null),
        HEAD2HEAD("HH", 8, "", 18, false, null),
        STANDING("TA", 9, "CI", 19, false, null),
        DRAW("DR", 10, "", 20, false, null),
        /**
         * These three constants are marked as fake tabs and use zero for position and title
         * resource.
         */
        COMMON("", 0, "CA", 0, true, null),
        UPDATE("", 0, "", 0, true, null),
        EVENT("", 0, "", 0, true, null),
        /**
         * The parent tab must be a constant declared earlier, because Java rejects a forward
         * reference to a later enum constant in an initializer.
         */
        LIVE_ODDS("", 0, "CN", 0, false, SUMMARY),
        PREMATCH_ODDS("", 0, "", 0, false, SUMMARY);
        protected String ident;
        protected int sortKey;
        protected String signKey;
        protected boolean fakeTab;
        private final int sportTranslateTitleResource;
        protected DetailTabs parentTab;

        DetailTabs(String ident, int position, String signKey, int sportTranslateTitleResource, boolean fakeTab, DetailTabs parentTab) {
            this.ident = ident;
            this.sortKey = position;
            this.signKey = signKey;
            this.sportTranslateTitleResource = sportTranslateTitleResource;
            this.fakeTab = fakeTab;
            this.parentTab = parentTab;
        }
        /**
         * Returns a new set and leaves the input untouched; a null sport yields an empty set,
         * otherwise only tabs the sport's layout helper accepts are kept.
         */
        public static HashSet<DetailTabs> filterBySport(HashSet<DetailTabs> tabs, Sport sportType) {
            HashSet<DetailTabs> result = new HashSet<DetailTabs>();
            for (DetailTabs t : tabs) {
                if(sportType != null) {
                    if (sportType.getLayoutHelper().isTabAvailable(t)) {
                        result.add(t);
                    }
                }
            }
            return result;
        }

        public static DetailTabs getByIdent(String value) {
            DetailTabs[] values = DetailTabs.values();
            for (DetailTabs dt : values) {
                if (dt.ident.equals(value)) {
                    return dt;
                }
            }
            return null;
        }

        /**
         * Matches the declaration index, not sortKey. getByPosition(0) returns SUMMARY and
         * getByPosition(10) returns COMMON even though COMMON's sortKey is 0; any index outside
         * the constants returns null.
         */
        public static DetailTabs getByPosition(int position) {
            DetailTabs[] values = DetailTabs.values();
            int i = 0;
            for (DetailTabs dt : values) {
                if (i == position) {
                    return dt;
                }
                i++;
            }

            return null;
        }

        public static DetailTabs getBySignKey(String signKey) {
            DetailTabs[] values = DetailTabs.values();
            for (DetailTabs dt : values) {
                // A null argument makes equals false for every constant, so the method returns
                // null.
                if (dt.signKey.equals(signKey)) {
                    return dt;
                }
            }
            return null;
        }

        /**
         * Translates every tab's title for the given sport and compares each to title, so sport
         * must be non-null.
         */
        public static DetailTabs getByTitle(String title, Sport sport) {
            DetailTabs[] values = DetailTabs.values();
            for (DetailTabs dt : values) {
                if (dt.getTitle(sport).equals(title)) {
                    return dt;
                }
            }
            return null;
        }

        @Override
        public String getIdent() {
            return ident;
        }

        public DetailTabs getParentTab() {
            return parentTab;
        }

        public int getSortKey() {
            return sortKey;
        }

        @Override
        public String getTitle(Sport sportType) {
            // The translation comes from the sport, so the same tab can have different titles in
            // different sports.
            return sportType.getTrans(sportTranslateTitleResource);
        }

        public boolean isFake() {
            return fakeTab;
        }
    }
}
