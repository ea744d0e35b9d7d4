/*
 * Implements the dependency contract by keeping what the constructor hands it and passing it back
 * out. Most getters return a constructor argument as is. Four forward to another object on every
 * call: the live checker comes from the stored factory's make(), the parser resolver and the
 * no-duel flag come from the sport dependency resolver, and the race stage model comes from the
 * event list item model resolver. Seven constructor arguments are not kept on their own but go
 * into one convert view manager, built once in the constructor. Every field is final, so an
 * instance never changes after construction.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency;

import eu.ralravik.RalraVik_cz.data.EventLiveChecker;
import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.ConvertViewManagerResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.ConvertViewManagerResolverImpl;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.HeaderViewType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.LineupResourceSet;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list.AllMatchesLinkType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list.EventListItemModelResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list.LeagueHeaderType;
import eu.ralravik.RalraVik_cz.sportList.dependency.eventLiveChecker.EventLiveCheckerResolverType;
import eu.ralravik.RalraVik_cz.sportList.dependency.listRowInfo.ListRowInfoFactory;
import eu.ralravik.RalraVik_cz.sportList.dependency.loader.LoaderFactoryResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.net.FeedFactoryResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.oddsBettingType.BettingTypeResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.parser.ParserResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.shareInfo.ShareInfoResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.sortKeyParams.SortKeyFactory;
import eu.ralravik.RalraVik_cz.sportList.dependency.sortKeyParams.SortKeyType;
import eu.ralravik.RalraVik_cz.view.event.list.item.RaceStageModel;
import eu.ralravik.RalraVik_cz.view.participant.ParticipantPageInfoType;
import eu.ralravik.javalib.mvp.league.stage.model.ActionBarTitleResolver;

public class DependencyResolverImpl implements DependencyResolver {

    private final BettingTypeResolver bettingTypeResolver;

    /**
     * Holds the factory, not the checker itself, and getEventLiveChecker calls make() on it each
     * time, so every call goes back through this factory.
     */
    private final EventLiveCheckerResolverType eventLiveChecker;
    private final ResourceResolver resourceResolver;
    /**
     * Read on each call of getParserResolver and isNoDuelSport, so both answers follow whatever
     * this object returns at that moment.
     */
    private final SportDependencyResolver sportDependencyResolver;
    private final EventListItemModelResolver eventListItemModelResolver;
    private final EventListLayoutType eventListLayoutType;
    private final EventDetailLayoutType eventDetailLayoutType;
    private final FeedFactoryResolver feedFactoryResolver;
    private final ShareInfoResolver shareInfoResolver;
    /**
     * Built in the constructor from the header view type, league header type, lineup resources,
     * participant page info, sport, all-matches link type and tournament flag, and none of those
     * seven values is stored here separately.
     */
    private final ConvertViewManagerResolverImpl headerConvertViewManager;
    private final ListRowInfoFactory listRowInfoFactory;
    /**
     * Typed as SortKeyType but handed out by sortKeyTypeFactory as a SortKeyFactory, which
     * compiles only because SortKeyType is assignable to that interface.
     */
    private final SortKeyType sortKeyType;
    private final LoaderFactoryResolver loaderFactoryResolver;
    private final ActionBarTitleResolver actionBarTitleResolver;

    /**
     * No argument is checked. A null stored field comes back as null from its getter, while a null
     * among the delegate objects fails only when the matching getter is first called.
     */
    public DependencyResolverImpl(
            final HeaderViewType headerViewType, final LeagueHeaderType headerFirstData,
            final SortKeyType sortKeyType, final ShareInfoResolver shareInfoResolver,
            EventLiveCheckerResolverType eventLiveChecker, ResourceResolver resourceResolver,
            SportDependencyResolver sportDependencyResolver,  final LineupResourceSet lineupResourceSet,
            final ListRowInfoFactory listRowInfoFactory, EventListItemModelResolver eventListItemModelResolver,
            final ParticipantPageInfoType participantPageInfoType, BettingTypeResolver bettingTypeResolver,
            EventListLayoutType eventListLayoutType, EventDetailLayoutType eventDetailLayoutType, final Sport sport,
            LoaderFactoryResolver loaderFactoryResolver, FeedFactoryResolver feedFactoryResolver,
            AllMatchesLinkType allMatchesLinkType, ActionBarTitleResolver actionBarTitleResolver,
            final boolean isTournament) {
        this.bettingTypeResolver = bettingTypeResolver;
        this.feedFactoryResolver = feedFactoryResolver;
        this.actionBarTitleResolver = actionBarTitleResolver;
        // Created once here, so every call of convertViewManagerResolver returns this same
        // instance.
        this.headerConvertViewManager = new ConvertViewManagerResolverImpl(
                headerViewType, headerFirstData, lineupResourceSet, participantPageInfoType,
                sport, allMatchesLinkType, isTournament);
        this.listRowInfoFactory = listRowInfoFactory;
        this.sortKeyType = sortKeyType;
        this.shareInfoResolver = shareInfoResolver;

        this.eventLiveChecker = eventLiveChecker;
        this.resourceResolver = resourceResolver;
        this.sportDependencyResolver = sportDependencyResolver;
        this.eventListItemModelResolver = eventListItemModelResolver;
        this.eventListLayoutType = eventListLayoutType;
        this.eventDetailLayoutType = eventDetailLayoutType;
        this.loaderFactoryResolver = loaderFactoryResolver;
    }

    @Override
    public ConvertViewManagerResolver convertViewManagerResolver() {
        return headerConvertViewManager;
    }

    @Override
    public BettingTypeResolver getBettingTypeResolver() {
        return bettingTypeResolver;
    }

    @Override
    public EventDetailLayoutType getEventDetailLayoutType() {
        return eventDetailLayoutType;
    }

    @Override
    public EventListLayoutType getEventListLayoutType() {
        return eventListLayoutType;
    }

    @Override
    public EventLiveChecker getEventLiveChecker() {
        // Asks the factory on every call instead of caching the result, so whether callers share
        // one checker depends on make().
        return eventLiveChecker.make();
    }

    @Override
    public FeedFactoryResolver getFeedFactoryResolver() {
        return feedFactoryResolver;
    }

    @Override
    public LoaderFactoryResolver getLoaderFactoryResolver() {
        return loaderFactoryResolver;
    }

    @Override
    public ParserResolver getParserResolver() {
        return sportDependencyResolver.getParserResolver();
    }

    @Override
    public RaceStageModel getRaceStageModel(LeagueEntity entity) {
        // The entity is passed through unchanged, and choosing the model for a league is left to
        // the event list item model resolver.
        return eventListItemModelResolver.getRaceStageModel(entity);
    }

    @Override
    public ResourceResolver getResourceResolver() {
        return resourceResolver;
    }

    @Override
    public ShareInfoResolver getShareInfoResolver() {
        return shareInfoResolver;
    }

    @Override
    public ActionBarTitleResolver getStageListActionBarTitleResolver() {
        return actionBarTitleResolver;
    }

    @Override
    public boolean isNoDuelSport() {
        // Forwarded, not stored, so the flag is whatever the sport dependency resolver reports for
        // this call.
        return sportDependencyResolver.isNoDuelSport();
    }

    @Override
    public ListRowInfoFactory listRowInfoFactory() {
        return listRowInfoFactory;
    }

    @Override
    public SortKeyFactory sortKeyTypeFactory() {
        return sortKeyType;
    }
}
