/*
 * Wraps a LeagueModel that the event-list parser fills field by field through simpleParseEntity,
 * and exposes its values through getters and a few setters. A sort key is built over the same
 * model via LeagueSortKeyParamsImpl, so sorting reads whatever the parser has written there. The
 * dependency resolver and the live checker are created on first request and then cached, the
 * checker being obtained from the resolver. The row start and end hooks do nothing, so all parsing
 * work happens per field.
 */
package eu.ralravik.RalraVik_cz.data;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.League.RaceStageInfo;
import eu.ralravik.RalraVik_cz.data.League.sort.LeagueSortKeyParamsImpl;
import eu.ralravik.RalraVik_cz.parser.EventListParser;
import eu.ralravik.RalraVik_cz.parser.LeagueModelParser;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.dependency.DependencyResolver;
import eu.ralravik.javalib.data.league.sort.LeagueSortKeyBuilder;
import eu.ralravik.javalib.data.league.sort.LeagueSortKeyParams;
import eu.ralravik.javalib.data.sort.SortKey;
import eu.ralravik.javalib.data.sort.SortKeyBuilder;
import eu.ralravik.javalib.data.sort.SortKeyComparatorImpl;
import eu.ralravik.javalib.data.sort.SortKeyImpl;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.List;

public class LeagueEntity implements EventListParser.EventListParserParsableEntity {

    /**
     * Single model instance shared with sortKeyParams; every getter, setter and the parser read or
     * write this same object.
     */
    private final LeagueModel model = new LeagueModel();
    private final LeagueSortKeyParamsImpl sortKeyParams;
    private final SortKey sortKey;
    private DependencyResolver dependencyResolver;
    private EventLiveChecker eventLiveChecker;

    /**
     * Needs a non-null id, because it is split straight away.
     */
    public LeagueEntity(String id, SortKeyBuilder<LeagueSortKeyParams> sortKeyBuilder) {
        this.model.id = id;

        // the third ';'-separated part of the id is the season id
        String[] idParts = id.split(";");
        // The season id is taken only when the id has at least three ';' parts: for "x;y;57" it is
        // parsed from "57", while for "x;y" seasonId stays at its default 0.
        if (idParts.length > 1) {
            if (idParts.length > 2) {
                this.model.seasonId = NumberUtils.parseIntSafe(idParts[2]);
            }
        }
        // The params are built before the sort key because both the key and its comparator are
        // given them.
        sortKeyParams = new LeagueSortKeyParamsImpl(model);
        sortKey = new SortKeyImpl<LeagueSortKeyParams>(sortKeyParams, sortKeyBuilder, new SortKeyComparatorImpl(sortKeyParams));
    }

    /**
     * Leaves id null and seasonId 0 until setId is called, and uses a default LeagueSortKeyBuilder
     * in place of a caller-supplied one.
     */
    public LeagueEntity() {
        this.sortKeyParams = new LeagueSortKeyParamsImpl(model);
        this.sortKey = new SortKeyImpl<LeagueSortKeyParams>(sortKeyParams, new LeagueSortKeyBuilder(), new SortKeyComparatorImpl(sortKeyParams));
    }

    @Override
    public boolean fillWithNameData(String length) {
        // Delegates to a static parser helper with the argument passed through unchanged; this
        // entity's model is not involved.
        return LeagueModelParser.fillIndexWithNameData(length);
    }

    public int getCountryId() {
        return model.countryId;
    }

    public String getCountryName() {
        return model.countryName;
    }

    /**
     * Resolved once from a config built for this league and then cached; later changes to the
     * model do not rebuild it.
     */
    public DependencyResolver getDependencyResolver() {
        if (dependencyResolver == null) {
            dependencyResolver = Dependency.getForConfig(DependencyConfig.forLeague(this));
        }
        return dependencyResolver;
    }

    /**
     * Calling this also creates the dependency resolver if it does not exist yet.
     */
    public EventLiveChecker getEventLiveChecker() {
        if (eventLiveChecker == null) {
            eventLiveChecker = this.getDependencyResolver().getEventLiveChecker();
        }
        return eventLiveChecker;
    }

    public List<EventEntity> getEvents() {
        return model.events;
    }

    public String getId() {
        return model.id;
    }

    public String getLeagueName() {
        return model.leagueName;
    }

    /**
     * Returns section title in leagues list
     */
    public String getListSection() {
        // Relies on model.isTopLeague, which reads the sport's id, so the sport must be set before
        // this is called.
        if (model.isTopLeague()) {
            return Translate.get("TRANS_PORTABLE_FAVOURITE_COMPETITIONS");
        }
        return Translate.get("TRANS_PORTABLE_OTHER_COMPETITIONS_AZ");
    }

    public LeagueModel getModel() {
        return model;
    }

    public String getNoDuelEventId() {
        return model.noDuelEventId;
    }

    public String getParsedData() {
        return model.parsedData;
    }

    public String getParsedSort() {
        return model.sort;
    }

    public RaceStageInfo getRaceStageInfo() {
        return model.raceStageInfo;
    }

    public String getRawTemplateId() {
        return model.rawTemplateId;
    }

    public int getSeasonId() {
        return model.seasonId;
    }

    public String getShortName() {
        return model.shortName;
    }

    /**
     * Returns the key produced by SortKeyImpl, not the raw sort string from the feed, which
     * getParsedSort returns.
     */
    public String getSort() {
        return sortKey.getSortKey();
    }

    public LeagueSortKeyParams getSortKeyParams() {
        return sortKeyParams;
    }

    public int getSourceType() {
        return model.sourceType;
    }

    public Sport getSport() {
        return model.sport;
    }

    public String getStageName() {
        return model.stageName;
    }

    public int getStageStatusId() {
        return model.stageStatusId;
    }

    public int getStageStatusTypeId() {
        return model.stageStatusTypeId;
    }

    public int getStageTime() {
        return model.stageTime;
    }

    public int getStandingInfo() {
        return model.standingInfo;
    }

    public String getTemplateId() {
        return model.templateId;
    }

    public String getTournamentId() {
        return model.tournamentId;
    }

    /**
     * Backed by headerId, not by the model's tournamentStageId field; setTournamentStageId writes
     * the same headerId.
     */
    public String getTournamentStageId() {
        return model.headerId;
    }

    public boolean hasLiveTable() {
        return model.hasLiveTable;
    }

    /**
     * True for any nonzero value, for example STANDING_INFO_TABLE or STANDING_INFO_DRAW.
     */
    public boolean hasStandingInfo() {
        return model.standingInfo != 0;
    }

    public boolean isDuel() {
        return model.isDuel;
    }

    public boolean isGolfStableford() {
        return model.isGolfStableford;
    }

    public boolean isSevenRugby() {
        return model.isSevenRugby;
    }

    public boolean isTopLeague() {
        return model.isTopLeague();
    }

    public void setId(String id) {
        model.id = id;
    }

    public void setParsedData(String data) {
        model.parsedData = data;
    }

    public void setSport(Sport sport) {
        model.sport = sport;
    }

    public void setTournamentId(String tournamentId) {
        model.tournamentId = tournamentId;
    }

    public void setTournamentStageId(String headerId) {
        model.headerId = headerId;
    }

    @Override
    public void simpleParseEntity(String s, String s1, Object o) {
        // Each parsed key and value is written straight into the shared model, so the getters
        // reflect it at once.
        LeagueModelParser.parse(s, s1, o, model);
    }

    @Override
    public void simpleParseEntityEndRow(Object o) {

    }

    @Override
    public void simpleParseEntityStartRow(Object o) {

    }

    /**
     * Known values of standingInfo; hasStandingInfo treats 0 as no standing info.
     */
    public static final int STANDING_INFO_TABLE = 1;
    public static final int STANDING_INFO_DRAW = 2;
}
