/*
 * Declares the per-sport configuration a sport type supplies. This covers its id, names and menu
 * text, feature flags, and a set of type and resolver objects that select loaders, feeds,
 * bookmaker parsing, list and detail view kinds, live checking, sorting and sharing. It declares
 * getters only, with no behaviour of its own. ResourceSet is the type that ResourceResolverImpl
 * and SportActionBarConfig read layouts, icons and action bar styling from.
 */
package eu.ralravik.RalraVik_cz.sportList;

import eu.ralravik.RalraVik_cz.sportList.dependency.EventDetailLayoutType;
import eu.ralravik.RalraVik_cz.sportList.dependency.EventListLayoutType;
import eu.ralravik.RalraVik_cz.sportList.dependency.ResourceSet;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.HeaderViewType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.SportSummaryType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list.AllMatchesLinkType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list.LeagueHeaderType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list.RaceStageType;
import eu.ralravik.RalraVik_cz.sportList.dependency.eventLiveChecker.EventLiveCheckerResolverType;
import eu.ralravik.RalraVik_cz.sportList.dependency.listRowInfo.ListRowInfoFactory;
import eu.ralravik.RalraVik_cz.sportList.dependency.loader.LoaderFactoryResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.net.FeedFactoryResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.parser.BookmakerParserType;
import eu.ralravik.RalraVik_cz.sportList.dependency.shareInfo.ShareInfoResolverType;
import eu.ralravik.RalraVik_cz.sportList.dependency.sortKeyParams.SortKeyType;
import eu.ralravik.RalraVik_cz.view.participant.ParticipantPageInfoType;
import eu.ralravik.javalib.data.event.Odds.Types;
import eu.ralravik.javalib.mvp.league.stage.model.ActionBarTitleResolver;

public interface SportTypeParams {

    int getId();

    String getName();

    String getMenuName();

    String getMenuSubTitle();

    /**
     * The flags from here down each answer one yes-or-no question per sport and carry no
     * parameters, so they cannot vary between events of the same sport.
     */
    boolean isParticipantPageEnabled();

    boolean isLeagueStagesFragmentEnabled();

    boolean isHasMatchHistorySubMenu();

    boolean isEventDetailDisabled();

    boolean isMyTeamsEnabled();

    /**
     * This is a per-sport value. LayoutHelperImpl.getEventListLayout separately computes a
     * per-event Layout from the event's state.
     */
    EventListLayoutType getEventListLayoutType();

    boolean hasEventStageNameInOverallStage();

    ParticipantPageInfoType getParticipantPageInfoType();

    /**
     * Loading and feeds are exposed as resolvers rather than ready objects, so callers still pick
     * the concrete loader or feed themselves.
     */
    LoaderFactoryResolver getLoaderFactoryResolver();

    FeedFactoryResolver getFeedFactoryResolver();

    BookmakerParserType getBookmakerParserType();

    Types getOddsTwpType();

    RaceStageType getRaceStageType();

    LeagueHeaderType getEventListLeagueHeaderType();

    SportSummaryType getEventDetailSummaryType();

    EventLiveCheckerResolverType getEventLiveCheckerResolverType();

    AllMatchesLinkType getAllMatchesLinkType();

    /**
     * ResourceResolverImpl chooses between the duel and no-duel event detail layouts from an
     * object of this type.
     */
    ResourceSet getResourceSet();

    EventDetailLayoutType getEventDetailLayoutType();

    HeaderViewType getEventDetailHeaderViewType();

    ListRowInfoFactory getListRowInfoFactory();

    ActionBarTitleResolver getActionBarTitleResolver();

    SortKeyType getSortKeyType();

    ShareInfoResolverType getShareInfoResolverType();
}
