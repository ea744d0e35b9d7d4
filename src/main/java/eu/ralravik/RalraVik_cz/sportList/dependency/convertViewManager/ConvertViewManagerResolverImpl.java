/*
 * Answers every lookup from one fixed configuration passed to the constructor: the sport, the
 * header, league header, lineup, participant info and all-matches-link types, and one stage-name
 * flag. Each method calls one of four provider objects created in the constructor, passes it the
 * configuration value it needs, if any, and returns the result. The event detail header is the one
 * lookup with a choice of its own. It first asks the sport's no-duel dependency for a main-stage
 * race layout, and it uses the configured header type only when there is none.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager;

import android.widget.TextView;

import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.dependency.DependencyResolver;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.dependency.EventDetailLayoutType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.HeaderConvertViewProvider;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.HeaderViewType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.LineupConvertViewProvider;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.LineupResourceSet;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list.AllMatchesLinkType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list.EventListItemsConvertViewProvider;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list.LeagueHeaderType;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.list.PlayersRowModel;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.list.SectionHeaderModel;
import eu.ralravik.RalraVik_cz.view.event.list.item.RaceStageModel;
import eu.ralravik.RalraVik_cz.view.league.list.AllMatchesLinkViewModel;
import eu.ralravik.RalraVik_cz.view.participant.ParticipantPageInfoConvertViewProvider;
import eu.ralravik.RalraVik_cz.view.participant.ParticipantPageInfoType;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.data.event.lineup.FormationFieldModel;
import eu.ralravik.javalib.data.event.lineup.Incident;

import java.util.List;

public class ConvertViewManagerResolverImpl implements ConvertViewManagerResolver {
    private final Sport sport;
    /**
     * Fallback for the event detail header, used only when the sport's dependency gives no
     * STAGE_MAIN layout.
     */
    private final HeaderViewType eventDetailHeaderViewType;
    /**
     * Handed unchanged to getEventListLeagueStage; nothing else in this class reads it.
     */
    private final boolean hasEventStageNameInOverallStage;
    /**
     * The default league header type, shared by the league header, sub-header row, My Games header
     * and stage list header lookups.
     */
    private final LeagueHeaderType eventListleagueHeaderType;
    private final AllMatchesLinkType allMatchesLinkType;

    /**
     * HeaderConvertViewProvider caches the managers it builds. Because each resolver creates its
     * own provider, header managers are shared by all callers of one resolver but not across
     * resolvers.
     */
    private final HeaderConvertViewProvider headerConvertViewProvider;
    private final EventListItemsConvertViewProvider eventListItemsConvertViewProvider;
    private final LineupConvertViewProvider lineupConvertViewProvider;
    /**
     * One resource set drives the field, incidents and players-row lookups; the section header
     * lookup takes none.
     */
    private final LineupResourceSet lineupType;
    private final ParticipantPageInfoConvertViewProvider participantPageInfoConvertViewProvider;
    private final ParticipantPageInfoType participantPageInfoType;

    /**
     * Stores the configuration and creates fresh providers without checking any argument. A null
     * header view type, for example, fails only later, when forEventDetailHeader falls back to the
     * switch in HeaderConvertViewProvider.
     */
    public ConvertViewManagerResolverImpl(HeaderViewType eventDetailHeaderViewType, LeagueHeaderType eventListleagueHeaderType, LineupResourceSet lineupType, ParticipantPageInfoType participantPageInfoType, Sport sport, AllMatchesLinkType allMatchesLinkType, boolean hasEventStageNameInOverallStage) {
        this.eventDetailHeaderViewType = eventDetailHeaderViewType;
        this.eventListleagueHeaderType = eventListleagueHeaderType;
        this.sport = sport;
        this.allMatchesLinkType = allMatchesLinkType;
        this.hasEventStageNameInOverallStage = hasEventStageNameInOverallStage;
        headerConvertViewProvider = new HeaderConvertViewProvider();
        eventListItemsConvertViewProvider = new EventListItemsConvertViewProvider();
        lineupConvertViewProvider = new LineupConvertViewProvider();
        this.lineupType = lineupType;
        this.participantPageInfoConvertViewProvider = new ParticipantPageInfoConvertViewProvider();
        this.participantPageInfoType = participantPageInfoType;
    }

    @Override
    public ConvertViewManager<AllMatchesLinkViewModel> forAllMatchesLink() {
        return eventListItemsConvertViewProvider.getAllMatchesLink(allMatchesLinkType);
    }

    @Override
    public ConvertViewManager<EventModel> forEventDetailHeader() {
        // The dependency is looked up on every call, from the sport with the no-duel
        // configuration, so the result follows whatever layout that configuration reports.
        final DependencyResolver dependency = Dependency.getForConfig(DependencyConfig.forSportNoDuel(sport));
        final EventDetailLayoutType headerType = dependency.getEventDetailLayoutType();
        // Two null checks make the race path optional. If the layout type is missing, or it has no
        // STAGE_MAIN layout, control falls through to the configured header type.
        if (headerType != null) {
            final EventDetailLayoutType.LayoutType layoutType = headerType.getStageLayout(EventDetailLayoutType.StageType.STAGE_MAIN);
            if (layoutType != null) {
                // The provider builds the race manager on the first request and returns that
                // cached manager afterwards.
                return headerConvertViewProvider.getRaceEventDetailHeaderConvertViewManager(layoutType);
            }
        }
        // Example: for a sport whose dependency reports no layout type, with GOLF_DUEL configured,
        // this returns the duel manager.
        return headerConvertViewProvider.getEventDetailHeaderConvertViewManager(eventDetailHeaderViewType);
    }

    @Override
    public ConvertViewManager<EventEntity> forEventDetailLeagueHeader() {
        return eventListItemsConvertViewProvider.getEventDetailLeagueHeader();
    }

    @Override
    public ConvertViewManager<FormationFieldModel> forEventLineupField() {
        return lineupConvertViewProvider.getFieldFor(lineupType);
    }

    @Override
    public ViewHolderFiller<TextView, List<Incident>> forEventLineupIncidents() {
        return lineupConvertViewProvider.makeIncidentsViewFiller(lineupType);
    }

    @Override
    public ConvertViewManager<PlayersRowModel> forEventLineupPlayersRow() {
        return lineupConvertViewProvider.getPlayersRowFor(lineupType);
    }

    @Override
    public ConvertViewManager<SectionHeaderModel> forEventLineupSectionHeader() {
        return lineupConvertViewProvider.getLineupSectionHeaderConvertViewManager();
    }

    @Override
    public ConvertViewManager<LeagueEntity> forEventListLeagueHeader() {
        return eventListItemsConvertViewProvider.getEventListLeagueHeader(eventListleagueHeaderType);
    }

    @Override
    public ConvertViewManager<RaceStageModel> forEventListLeagueStage() {
        // The stage flag alone selects the league stage row manager.
        return eventListItemsConvertViewProvider.getEventListLeagueStage(hasEventStageNameInOverallStage);
    }

    @Override
    public ConvertViewManager<LeagueEntity> forEventListSubHeaderRow() {
        return eventListItemsConvertViewProvider.getEventListSubHeaderRow(eventListleagueHeaderType);
    }

    @Override
    public ConvertViewManager<LeagueEntity> forEventListSubHeaderRowColumns(LeagueHeaderType leagueHeaderType) {
        // Makes the same provider call as forEventListSubHeaderRow, but with the caller's header
        // type instead of the configured one.
        return eventListItemsConvertViewProvider.getEventListSubHeaderRow(leagueHeaderType);
    }

    @Override
    public ConvertViewManager<LeagueEntity> forFirstParticipantPageLeagueHeader() {
        return eventListItemsConvertViewProvider.getFirstParticipantPageLeagueHeader();
    }

    @Override
    public ConvertViewManager<LeagueEntity> forMyGamesEventListLeagueHeader() {
        return eventListItemsConvertViewProvider.getMyGamesEventListLeagueHeader(eventListleagueHeaderType);
    }

    @Override
    public ConvertViewManager<ParticipantModel> forMyTeamHeader() {
        // Here the sport itself, not a configured type, selects the My Team header.
        return eventListItemsConvertViewProvider.getMyTeamHeader(sport);
    }

    @Override
    public ConvertViewManager<ParticipantModel> forParticipantPageInfo() {
        return participantPageInfoConvertViewProvider.getParticipantPageInfoConvertViewManager(participantPageInfoType);
    }

    @Override
    public ConvertViewManager<LeagueEntity> forParticipantPageLeagueHeader() {
        return eventListItemsConvertViewProvider.getParticipantPageLeagueHeader();
    }

    @Override
    public ConvertViewManager<LeagueEntity> forStageListLeagueHeader() {
        return eventListItemsConvertViewProvider.getStageListLeagueHeader(eventListleagueHeaderType);
    }


}
