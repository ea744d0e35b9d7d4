/*
 * Declares one access point for sport-specific settings: layout tables for event lists and
 * details, resolvers for parsing, feeds, loaders, betting types, sharing and resources, factories
 * for list rows and sort keys, and a no-duel flag. Callers get every piece from this one object
 * instead of holding each dependency separately.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency;

import eu.ralravik.RalraVik_cz.data.EventLiveChecker;
import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.ConvertViewManagerResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.listRowInfo.ListRowInfoFactory;
import eu.ralravik.RalraVik_cz.sportList.dependency.loader.LoaderFactoryResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.net.FeedFactoryResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.oddsBettingType.BettingTypeResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.parser.ParserResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.shareInfo.ShareInfoResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.sortKeyParams.SortKeyFactory;
import eu.ralravik.RalraVik_cz.view.event.list.item.RaceStageModel;
import eu.ralravik.javalib.mvp.league.stage.model.ActionBarTitleResolver;

public interface DependencyResolver {
    ConvertViewManagerResolver convertViewManagerResolver();

    BettingTypeResolver getBettingTypeResolver();

    EventDetailLayoutType getEventDetailLayoutType();

    EventListLayoutType getEventListLayoutType();

    EventLiveChecker getEventLiveChecker();

    FeedFactoryResolver getFeedFactoryResolver();

    LoaderFactoryResolver getLoaderFactoryResolver();

    ParserResolver getParserResolver();

    /**
     * The only member that takes an argument, so the race stage model can differ per league entity
     * instead of being fixed for the whole sport.
     */
    RaceStageModel getRaceStageModel(LeagueEntity entity);

    ResourceResolver getResourceResolver();

    ShareInfoResolver getShareInfoResolver();

    ActionBarTitleResolver getStageListActionBarTitleResolver();

    boolean isNoDuelSport();

    ListRowInfoFactory listRowInfoFactory();

    SortKeyFactory sortKeyTypeFactory();
}
