/*
 * Builds and memoizes the per-sport bundle of strategy objects the sport list uses, one
 * DependencyResolver per DependencyConfig. getForConfig is the entry point; on a cache miss it
 * calls make. make looks up the SportType by the config's sport id, picks the duel or no-duel
 * parameter set, and passes that set's values, wrapped where needed, into a
 * DependencyResolverImpl. The cache is a static HashMap shared by all callers, and the shown code
 * never removes entries.
 */
package eu.ralravik.RalraVik_cz.sportList;

import eu.ralravik.RalraVik_cz.sportList.dependency.DependencyResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.DependencyResolverImpl;
import eu.ralravik.RalraVik_cz.sportList.dependency.SportDependencyResolverImpl;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.HeaderViewType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.LineupResourceSet;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.SportSummaryType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list.EventListItemModelResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list.LeagueHeaderType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list.RaceStageType;
import eu.ralravik.RalraVik_cz.sportList.dependency.eventLiveChecker.EventLiveCheckerResolverType;
import eu.ralravik.RalraVik_cz.sportList.dependency.listRowInfo.ListRowInfoFactory;
import eu.ralravik.RalraVik_cz.sportList.dependency.oddsBettingType.BettingTypeResolverImpl;
import eu.ralravik.RalraVik_cz.sportList.dependency.shareInfo.ShareInfoResolverType;
import eu.ralravik.RalraVik_cz.sportList.dependency.sortKeyParams.SortKeyType;
import eu.ralravik.RalraVik_cz.view.participant.ParticipantPageInfoType;
import eu.ralravik.javalib.data.event.Odds.Types;

import java.util.HashMap;
import java.util.Map;

public class Dependency {

    /**
     * Keyed through DependencyConfig's equals and hashCode, that is sport plus duel flag, so two
     * distinct config objects with the same sport and flag share one resolver.
     */
    private static final Map<DependencyConfig, DependencyResolver> resolverCache = new HashMap<DependencyConfig, DependencyResolver>();

    public static DependencyResolver getForConfig(DependencyConfig config) {
        // containsKey followed by put means make runs only on the first request for a given
        // config; later calls get the same instance back.
        if (!resolverCache.containsKey(config)){
            resolverCache.put(config, make(config));
        }
        return resolverCache.get(config);
    }

    private static DependencyResolver make(DependencyConfig config) {
        SportType sportType = SportType.getById(config.getSport().getId());
        boolean duel = config.isLeagueIsDuel();
        // Duel leagues read getParams and the rest read getNoDuelParams. For example, a config
        // with isLeagueIsDuel false takes every value below from the no-duel set, including the
        // bookmaker parser type and both layout types.
        SportTypeParams params = duel?sportType.getParams():sportType.getNoDuelParams();
        SportSummaryType etdst = params.getEventDetailSummaryType();
        HeaderViewType hvt = params.getEventDetailHeaderViewType();
        LeagueHeaderType leagueHeaderType = params.getEventListLeagueHeaderType();
        SortKeyType sortKeyType = params.getSortKeyType();
        ShareInfoResolverType shareInfoResolverType = params.getShareInfoResolverType();
        EventLiveCheckerResolverType eventLiveCheckerResolverType = params.getEventLiveCheckerResolverType();
        LineupResourceSet lineupResourceSet = params.getResourceSet().getLineupResourceSet();
        ListRowInfoFactory listRowInfoFactory = params.getListRowInfoFactory();
        RaceStageType raceStageType = params.getRaceStageType();
        Types oddsTwpType = params.getOddsTwpType();
        ParticipantPageInfoType ppit = params.getParticipantPageInfoType();

        return new DependencyResolverImpl(
                hvt
                , leagueHeaderType
                , sortKeyType
                , shareInfoResolverType
                , eventLiveCheckerResolverType
                , new ResourceResolverImpl(sportType, duel)
                , new SportDependencyResolverImpl(etdst, params.getBookmakerParserType(), new ResourceResolverImpl(sportType, duel), duel)
                , lineupResourceSet
                , listRowInfoFactory
                , new EventListItemModelResolver(raceStageType)
                , ppit
                , new BettingTypeResolverImpl(oddsTwpType)
                , params.getEventListLayoutType()
                , params.getEventDetailLayoutType()
                , config.getSport()
                , params.getLoaderFactoryResolver()
                , params.getFeedFactoryResolver()
                , params.getAllMatchesLinkType()
                , params.getActionBarTitleResolver()
                , params.hasEventStageNameInOverallStage()
        );
    }
}
