/*
 * Holds the state of one sports event: names, home and away scores per result type, stage, times,
 * odds and participants, plus sub-models for the detail tabs that are created on first use. Scores
 * sit in two EnumMaps written through setResult, which runs each value through the sport's layout
 * helper and drops any stored GAMES_IN_LAST_SET; getResult rebuilds that entry from the set scores
 * when it is asked for and missing. Detail tabs are a set that setDetailTabs extends and filters
 * by sport, and getSortedDetailTabs builds a sorted list from it under a lock and caches it until
 * the next setDetailTabs. The day is cached the same way until clearStartEndTimeCache resets it.
 */
package eu.ralravik.RalraVik_cz.data;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.Highlighter;
import eu.ralravik.RalraVik_cz.MyGames;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.EventEntity.DetailTabs;
import eu.ralravik.RalraVik_cz.data.event.RaceResults;
import eu.ralravik.RalraVik_cz.data.event.RaceResultsImpl;
import eu.ralravik.RalraVik_cz.data.event.h2h.DataModel;
import eu.ralravik.RalraVik_cz.data.event.lineup.EventLineupProvider;
import eu.ralravik.RalraVik_cz.data.event.summary.EventSummaryModel;
import eu.ralravik.RalraVik_cz.net.updater.EventDetailFeeds;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.view.event.icon.Jersey;
import eu.ralravik.javalib.data.event.Odds.Change;
import eu.ralravik.javalib.data.event.Odds.Type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventModel {

    public static final int EVENT_PARTICIPANT_HOLE_INFO_START_TIME = 1;
    public static final int EVENT_PARTICIPANT_HOLE_INFO_FINISHED = 2;
    public static final int EVENT_PARTICIPANT_HOLE_INFO_HOLE_COUNT = 3;
    /**
     * Marker for a day that has not been computed yet; getDay recomputes whenever day holds this
     * value, and clearStartEndTimeCache writes the same Integer.MAX_VALUE.
     */
    private static final int INVALID_DAY = Integer.MAX_VALUE;

    /**
     * Cached result of getSortedDetailTabs, guarded by lock; null means it must be rebuilt, and
     * setDetailTabs sets it back to null.
     */
    protected ArrayList<DetailTabs> sortedDetailTabs;

    // utility constants
    public static int PARTICIPANT_HOME = 1;
    public static int PARTICIPANT_AWAY = 2;
    public static int WINNER_HOME = 1;
    public static int WINNER_AWAY = 2;
    // homeResult fields
    protected EnumMap<EventResultType, String> homeResults = new EnumMap<EventResultType, String>(EventResultType.class);
    protected EnumMap<EventResultType, String> awayResults = new EnumMap<EventResultType, String>(EventResultType.class);
    public boolean playingOnSet;
    public String homeNameRaw;
    public String awayNameRaw;
    public String homeName;
    public String awayName;
    public String id;
    public EventEntity entity;
    public String baseballPitchersHome;
    public String baseballPitchersAway;
    public int advancingParticipant = -1;
    public String homeRanking;
    public String awayRanking;
    public String[] awayParticipantIds;
    public String[] homeParticipantIds;
    public String extraInfo;
    public long finishedTime;
    public boolean isNationalEvent;
    public String hashTag;
    public Highlighter highlighter = new Highlighter();
    public int homeRedCards;
    public int awayRedCards;
    public ParticipantModel.Type winner;
    public int eventParticipantStatus;
    public String[] eventParticipantRanking;
    public String[] eventParticipantCountry;
    public int[] eventParticipantCountryId;
    public String eventParticipantRank;
    public String eventParticipantTeamName;
    public String eventParticipantHoleInfo;
    public int eventParticipantHoleInfoType;
    public int eventParticipantParDiff;
    public boolean eventParticipantRankTied;
    public int sportId;
    public String cricketSentenceRaw;
    public CricketSentenceProvider cricketSentenceProvider;
    public int dataTypeId = -1;

    public String cricketSentence;
    public String cricketLiveSentence;
    public int stageStartTime;
    public int endTime;
    public int mergeStageType;
    public int stage;
    public String eventInfo;
    public String age;
    public String weight;

    public String baseballShortNameAway;
    public String baseballShortNameHome;

    public boolean eventParticipantOnCourse;
    public String eventRoundName;
    public String bestOfFrames;

    public String raceTeamNameShort;
    public String raceCurrentDistance;
    public String finishDistance;
    public RaceResults raceResults;
    public ParticipantModel.Type oddsWinnerType;
    public int oddsWinner;
    public boolean oddsWinnerFilled;
    /**
     * -1 means the event has no source type of its own, and hasOnlyFinalResult then falls back to
     * the league's source type.
     */
    public int sourceType = -1;

    /**
     * Two separate instances, one for prematch and one for live bookmakers; final, so only their
     * contents change.
     */
    public final EventBookmakerModel bookmakerModel = new EventBookmakerModel();
    public final EventBookmakerModel liveBookmakerModel = new EventBookmakerModel();

    public int gameTime;

    public String finalScore;
    public Type oddsBettingType;
    public int oddsBookmakerId;
    public String oddsBookmakerName;
    public String oddsBookmakerBonus;
    public Change[] oddsOutcomeChange;
    public double[] oddsOutcomeValue;

    public boolean wasParsedWithOddsEnabled;
    public boolean[] oddsOutcomeAvailable;

    /**
     * Replaced as a whole by setDetailTabs and read by getDetailTabsForFeeds and
     * getSortedDetailTabs.
     */
    protected HashSet<DetailTabs> detailTabs;

    public int startTime;

    public int service;

    public boolean liveInOffer;
    public boolean hasLiveCentre;
    public boolean liveMark;
    public boolean fromMyTeamsFeed;

    public Set<Jersey> jerseys;
    public String parsedData;

    public EventLineupProvider eventLineupProvider;
    public RaceResultsImpl parsedRaceResults;
    public LeagueEntity league;
    public HashSet<DetailTabs> parsedDetailTabs;
    private EventSummaryModel summaryModel;
    private EventTvModel tvModel;
    private DataModel h2hModel;
    public EventLiveCommentsModel liveCommentsModel;
    private EventStatisticsModel statisticsModel;
    private EventPlayerStatisticsModel playerStatisticsModel;
    private EventOddsModel oddsModel;
    public String sort;
    public Sport sport;
    private EventMatchHistoryModel matchHistoryModel;
    public StandingEntity standingEntity;

    public int stageType;

    public Boolean showInMyTeams = false;

    public DataType data;
    /**
     * The sign maps must exist before the loop below, because setTabSign writes into them. The
     * loop puts an empty string for every DetailTabs constant, so getTabSign never returns null
     * for a tab. The lock and day initializers run before this body even though they are declared
     * lower down, so setDetailTabs can already synchronize on lock here. The sport field is still
     * unassigned when setDetailTabs filters by it. The participants list is final and must be
     * assigned here.
     */
    public EventModel(String id, EventEntity entity, LeagueEntity league) {
        this.id = id;
        this.entity = entity;
        this.league = league;
        detailTabs = new HashSet<>();
        parsedDetailTabs = new HashSet<>();
        singns = new HashMap<>();
        singnsUpdate = new HashMap<>();
        setDetailTabs(new HashSet<DetailTabs>());
        DetailTabs[] tabs = DetailTabs.values();
        for (DetailTabs tab : tabs) {
            setTabSign(tab, "");
            setTabSignUpdate(tab, "");
        }
        participants = new ArrayList<>();
        data = new DataType();
    }

    /**
     * Starts at INVALID_DAY so the first getDay computes the day.
     */
    private int day = INVALID_DAY;

    public final List<ParticipantModel> participants;

    /**
     * Call this after changing startTime or endTime, or getDay keeps returning the old day.
     */
    public void clearStartEndTimeCache() {
        day = Integer.MAX_VALUE;
    }

    public String getAwayResult(EventResultType resultType) {
        return getResult(awayResults, resultType);
    }

    public EnumMap<EventResultType, String> getAwayResults() {
        return awayResults;
    }

    /**
     * Computed once from startTime and endTime. If MyGames.getDay itself returns
     * Integer.MAX_VALUE, nothing is cached and the day is recomputed on every call.
     */
    public int getDay() {
        if (day == INVALID_DAY) {
            day = MyGames.getDay(startTime, endTime);
        }
        return day;
    }

    /**
     * Returns the real detail tabs that have a feed to download.
     */
    public Set<DetailTabs> getDetailTabsForFeeds() {
        // The local set hides the field, so the loop reads this.detailTabs. A tab is kept only if
        // it is not fake and EventDetailFeeds maps it to a feed. A new set is returned on each
        // call.
        Set<DetailTabs> detailTabs = new HashSet<DetailTabs>();

        for (DetailTabs dt : this.detailTabs) {
            if (!dt.fakeTab // not needed to check fake tabs
                    && EventDetailFeeds.getByDetailTab(dt) != null) {
                detailTabs.add(dt);
            }
        }
        return detailTabs;
    }

    /**
     * Lazy getter like the others in this class: the model is built on the first call and then
     * reused, with no synchronization. This one, together with the match history and summary
     * models, gets a reference to this event.
     */
    public DataModel getH2hModel() {
        if (this.h2hModel == null) {
            this.h2hModel = new DataModel(this);
        }
        return this.h2hModel;
    }

    public String getHomeResult(EventResultType resultType) {
        return getResult(homeResults, resultType);
    }

    public EnumMap<EventResultType, String> getHomeResults() {
        return homeResults;
    }

    public EventLiveCommentsModel getLiveCommentsModel() {
        if (liveCommentsModel == null) {
            liveCommentsModel = new EventLiveCommentsModel();
        }
        return liveCommentsModel;
    }

    public EventMatchHistoryModel getMatchHistoryModel() {
        if (matchHistoryModel == null) {
            matchHistoryModel = new EventMatchHistoryModel(this);
        }
        return matchHistoryModel;
    }

    /**
     * Reads from league without a null check, so a null league throws a NullPointerException here.
     */
    public String getNoDuelId() {
        return league.getNoDuelEventId();
    }

    public EventOddsModel getOddsModel() {
        if (oddsModel == null) {
            oddsModel = new EventOddsModel();
        }
        return oddsModel;
    }

    /**
     * Obtain ordered list of participant images for given eventId based on "event order".
     */
    public List<String> getParticipantImages(ParticipantModel.Type participantType) {
        // Images are placed by the same rule getParticipants uses: insert at the participant's
        // event order if the list is already longer than that order, otherwise append. For
        // example, orders 2, 0, 1 arriving in that sequence give [A], then [B, A], then [B, C, A],
        // which is event order 0, 1, 2.
        List<String> result = new ArrayList<>();
        List<ParticipantModel> participants = getParticipants(participantType);

        for (ParticipantModel participantModel : participants) {
            int o = participantModel.eventOrder(id);
            String image = participantModel.getImage();
            if (result.size() > o) {
                result.add(o, image);
            } else {
                result.add(image);
            }
        }
        return result;
    }

    public List<ParticipantModel> getParticipants(ParticipantModel.Type participantType) {
        return getParticipants(participantType, -1);
    }

    /**
     * A limit of -1 means no limit. A limit of 0 also never stops the loop, because the size is at
     * least 1 once the check runs. The cut-off counts matching participants in the order they
     * arrive, not by event order.
     */
    public List<ParticipantModel> getParticipants(ParticipantModel.Type participantType, int limit) {
        List<ParticipantModel> result = new ArrayList<>();
        for (ParticipantModel participantModel : participants) {
            if (participantModel.isTypeOf(this.id, participantType)) {
                int o = participantModel.eventOrder(id);
                // An order at or beyond the current size is appended, so the final position
                // depends on the order in which participants arrive as well as on their event
                // order.
                if (result.size() > o) {
                    result.add(o, participantModel);
                } else {
                    result.add(participantModel);
                }
                if (limit != -1 && result.size() == limit) {
                    break;
                }
            }
        }
        return result;
    }

    public EventPlayerStatisticsModel getPlayerStatisticsModel() {
        if (playerStatisticsModel == null) {
            playerStatisticsModel = new EventPlayerStatisticsModel();
        }
        return playerStatisticsModel;
    }

    public String getResult(Common.EventParticipantType participantType, EventResultType resultType) {
        return participantType == Common.EventParticipantType.HOME ? getHomeResult(resultType) : getAwayResult(resultType);
    }

    /**
     * A missing GAMES_IN_LAST_SET is derived and stored in the map. The loop walks the set-score
     * entries in enum order (PART_1 to PART_9, then PART_X), keeps overwriting the entry with each
     * non-null value, and stops at the first set-score key mapped to null. For example, PART_1 =
     * "6" and PART_2 = "4", with no other set scores, store and return "4". With no set scores
     * present, nothing is stored and null is returned.
     */
    public String getResult(EnumMap<EventResultType, String> results, EventResultType resultType) {
        // a missing GAMES_IN_LAST_SET is filled from the last set score present
        if (resultType == EventResultType.GAMES_IN_LAST_SET && results.get(EventResultType.GAMES_IN_LAST_SET) == null) {
            for (Map.Entry<EventResultType, String> entry : results.entrySet()) {
                if (entry.getKey().isSetScore()) {
                    if (entry.getValue() == null) {
                        break;
                    } else {
                        results.put(EventResultType.GAMES_IN_LAST_SET, entry.getValue());
                    }
                }
            }
        }
        return results.get(resultType);
    }

    /**
     * Keeps only top-level tabs, those that are not fake and have no parentTab, and sorts them in
     * ascending getSortKey order. The cached list instance itself is returned and stays shared
     * until setDetailTabs clears the cache.
     */
    public ArrayList<DetailTabs> getSortedDetailTabs() {
        synchronized (lock) {
            if (sortedDetailTabs == null) {
                sortedDetailTabs = new ArrayList<DetailTabs>();
                for (DetailTabs dt : detailTabs) {
                    if (!dt.fakeTab && dt.parentTab == null) {
                        sortedDetailTabs.add(dt);
                    }
                }
                Collections.sort(sortedDetailTabs, new Comparator<DetailTabs>() {
                    @Override
                    public int compare(DetailTabs lhs, DetailTabs rhs) {
                        return lhs.getSortKey() - rhs.getSortKey();
                    }
                });
            }
        }
        return sortedDetailTabs;
    }

    public EventStatisticsModel getStatisticsModel() {
        if (statisticsModel == null) {
            statisticsModel = new EventStatisticsModel();
        }
        return statisticsModel;
    }

    public EventSummaryModel getSummaryModel() {
        if (summaryModel == null) {
            summaryModel = new EventSummaryModel(this);
        }
        return summaryModel;
    }

    public EventTvModel getTvModel() {
        if (this.tvModel == null) {
            this.tvModel = new EventTvModel();
        }
        return this.tvModel;
    }

    public String getTabSign(DetailTabs detailTab) {
        return singns.get(detailTab);
    }

    public String getTabSignUpdate(DetailTabs detailTab) {
        return singnsUpdate.get(detailTab);
    }

    /**
     * Tab-to-string maps that the constructor fills with an empty string for every tab; they are
     * written and read without the lock.
     */
    protected HashMap<DetailTabs, String> singns;
    protected HashMap<DetailTabs, String> singnsUpdate;
    /**
     * Guards only the sortedDetailTabs cache.
     */
    private final Object lock = new Object();

    /**
     * True only when sport is set, the league is a duel, and both home and away GOLF_FINAL results
     * are non-null.
     */
    public boolean hasFinalResult() {
        return sport != null && isDuel()
                && getHomeResult(EventResultType.GOLF_FINAL) != null
                && getAwayResult(EventResultType.GOLF_FINAL) != null;
    }

    /**
     * Only scheduled events qualify. They need source type 2 on the event itself, or, when the
     * event's own source type is still -1, source type 2 on the league.
     */
    public boolean hasOnlyFinalResult() {
        return isScheduled() &&
                (
                        sourceType == 2 ||
                                (
                                        league.getSourceType() == 2 &&
                                                sourceType == -1
                                )
                );
    }

    public boolean isDuel() {
        return league.isDuel();
    }

    public boolean isFinished() {
        return EventStageType.getById(stageType) == EventStageType.finished;
    }

    public boolean isLive() {
        return EventStageType.getById(stageType) == EventStageType.live;
    }

    public boolean isScheduled() {
        return EventStageType.getById(stageType) == EventStageType.scheduled;
    }

    /**
     * Compares stage, not stageType, so an event can be interrupted whatever its stage type.
     */
    public boolean isStageInterupted() {
        return stage == EventStage.Interupted.getId();
    }

    public boolean isStageLiveOrInterupted() {
        return stageType == EventStageType.live.getId() || isStageInterupted();
    }

    /**
     * Any stage type other than finished counts, and so does a finished event whose stage is
     * interrupted.
     */
    public boolean isStageNotFinishedOrInterupted() {
        return stageType != EventStageType.finished.getId() || isStageInterupted();
    }

    /**
     * Creates the summary model if it does not exist yet, so that the flag can be set.
     */
    public void notifyEventDetailClose() {
        getSummaryModel().setDefaultTabAfterFirstParse = true;
    }

    public void setAwayResult(EventResultType resultType, String value) {
        setResult(awayResults, resultType, value);
    }

    /**
     * The cache is cleared first so the next getSortedDetailTabs rebuilds from the new set. The
     * caller's set is modified, because the three default tabs are added to it. The field then
     * holds whatever filterBySport returns for the sport as it is at this call.
     */
    public void setDetailTabs(HashSet<DetailTabs> haveTabs) {
        synchronized (lock) {
            sortedDetailTabs = null;
        }
        haveTabs.add(DetailTabs.COMMON);
        haveTabs.add(DetailTabs.SUMMARY);
        haveTabs.add(DetailTabs.PREMATCH_ODDS);
        detailTabs = (DetailTabs.filterBySport(haveTabs, sport));
    }

    public void setHomeResult(EventResultType resultType, String value) {
        setResult(homeResults, resultType, value);
    }

    /**
     * The layout helper is looked up through sportId rather than the sport field, and it sees the
     * current map before the new value is stored. Any type other than GAME or GAMES_IN_LAST_SET
     * drops the stored GAMES_IN_LAST_SET, so the next getResult derives it again from the set
     * scores.
     */
    public void setResult(EnumMap<EventResultType, String> results, EventResultType resultType, String value) {
        results.put(resultType, Sports.getById(sportId).getLayoutHelper().prepareResult(results, resultType, value));
        if (resultType != EventResultType.GAME && resultType != EventResultType.GAMES_IN_LAST_SET) {
            results.remove(EventResultType.GAMES_IN_LAST_SET);
        }
    }

    public void setTabSign(DetailTabs detailTab, String sign) {
        singns.put(detailTab, sign);
    }

    public void setTabSignUpdate(DetailTabs detailTab, String sign) {
        singnsUpdate.put(detailTab, sign);
    }

    public boolean showLiveBetting() {
        return Config.getBool(Keys.DETAIL_ODDS_LIVE_ENABLE) && liveInOffer && isLive();
    }

    /**
     * Same conditions as showLiveBetting except the live-odds flag, plus the live bet button and
     * affiliate config flags.
     */
    public boolean showLiveBettingButton() {
        return Config.getBool(Keys.DETAIL_ODDS_LIVE_BET_BUTTON_ENABLE) && liveInOffer && isLive() && Config.getBool(Keys.DETAIL_ODDS_AFFILIATE_ENABLE);
    }

    @Override
    public String toString() {
        return "EventModel{" +
                "day=" + day +
                ", sport=" + sport +
                ", awayNameRaw='" + awayNameRaw + '\'' +
                ", homeNameRaw='" + homeNameRaw + '\'' +
                '}';
    }
}
