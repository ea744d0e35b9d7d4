/*
 * Holds one sport's configuration, read through the SportTypeParams getters and filled in by the
 * nested Builder. Each field starts at a default, so a builder caller sets only what differs.
 * Name, menu texts, summary type and both layout types stay null, and the id stays 0, unless set.
 * The Builder mutates one private instance in place; build() hands that instance out and starts a
 * fresh one, so later setter calls never reach an object already returned. A copy constructor lets
 * build(SportTypeParams) seed the next instance from existing params.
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
import eu.ralravik.RalraVik_cz.sportList.dependency.loader.LoaderFactoryResolverImpl;
import eu.ralravik.RalraVik_cz.sportList.dependency.net.FeedFactoryResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.net.FeedFactoryResolverImpl;
import eu.ralravik.RalraVik_cz.sportList.dependency.parser.BookmakerParserType;
import eu.ralravik.RalraVik_cz.sportList.dependency.shareInfo.ShareInfoResolverType;
import eu.ralravik.RalraVik_cz.sportList.dependency.sortKeyParams.SortKeyType;
import eu.ralravik.RalraVik_cz.view.participant.ParticipantPageInfoType;
import eu.ralravik.javalib.data.event.Odds.Types;
import eu.ralravik.javalib.mvp.league.stage.model.ActionBarTitleResolver;

/**
 * Final with only private constructors, so outside code gets instances only from the nested
 * Builder, which can write the private fields directly.
 */
public final class SportTypeParamsImpl implements SportTypeParams {

    private String name;
    private String menuName;
    private String menuSubTitle;
    private int id;
    /**
     * Participant page, my-teams and the match-history sub menu start enabled, so a sport must opt
     * out through the Builder.
     */
    private boolean participantPageEnabled = true;
    private boolean myTeamsEnabled = true;
    private boolean hasMatchHistorySubMenu = true;
    /**
     * No default: stays null unless setEventDetailSummaryType is called or a copied source
     * supplies a value.
     */
    private SportSummaryType eventDetailSummaryType;
    private BookmakerParserType bookmakerParserType = BookmakerParserType.STANDARD;
    private HeaderViewType eventDetailHeaderViewType = HeaderViewType.STANDARD;
    private LeagueHeaderType eventListLeagueHeaderType = LeagueHeaderType.STANDARD;
    /**
     * Off by default, as are eventDetailDisabled and hasEventStageNameInOverallStage further down.
     */
    private boolean leagueStagesFragmentEnabled = false;
    private SortKeyType sortKeyType = SortKeyType.SORT_TYPE_EVENT;
    private ShareInfoResolverType shareInfoResolverType = ShareInfoResolverType.EVENT;
    private EventLiveCheckerResolverType eventLiveCheckerResolverType = EventLiveCheckerResolverType.EVENT;
    private ListRowInfoFactory listRowInfoFactory = ListRowInfoFactory.MATCHES_COUNT_FACTORY;
    private RaceStageType raceStageType = RaceStageType.WITH_LEAGUE_NAME;
    /**
     * Left null here, but build() puts a default ResourceSet in place of a null before handing the
     * object out, so a built instance never returns null from getResourceSet.
     */
    private ResourceSet resourceSet;
    /**
     * Both layout types have no default and no fallback in build(), so they stay null unless set.
     */
    private EventListLayoutType eventListLayoutType;
    private EventDetailLayoutType eventDetailLayoutType;
    private boolean eventDetailDisabled = false;
    private Types oddsTwpType = Types.BT_TWP;
    private ParticipantPageInfoType participantPageInfoType = ParticipantPageInfoType.DEFAULT_NAME_SHORT;
    /**
     * Field initializers run for every instance, including ones made by the copy constructor. Each
     * new instance therefore builds its own default loader and feed resolvers, even when copied
     * values are about to overwrite them.
     */
    private LoaderFactoryResolver loaderFactoryResolver = new LoaderFactoryResolverImpl.Builder().build();
    private FeedFactoryResolver feedFactoryResolver = new FeedFactoryResolverImpl.Builder().build();
    private AllMatchesLinkType allMatchesLinkType = AllMatchesLinkType.STANDARD;
    private boolean hasEventStageNameInOverallStage = false;
    private ActionBarTitleResolver actionBarTitleResolver = ActionBarTitleResolver.TOURNAMENT_TEMPLATE_NAME;

    /**
     * Keeps every field initializer default; the Builder uses it to start a fresh pending
     * instance.
     */
    private SportTypeParamsImpl() {
    }

    /**
     * Copies every field's value from any SportTypeParams implementation through its getters.
     * Object values such as the resolvers and the ResourceSet are shared with the source by
     * reference, not duplicated. A null resourceSet taken from the source is filled in later by
     * build().
     */
    private SportTypeParamsImpl(SportTypeParams params) {
        this.id = params.getId();
        this.name = params.getName();
        this.menuName = params.getMenuName();
        this.myTeamsEnabled = params.isMyTeamsEnabled();
        this.participantPageEnabled = params.isParticipantPageEnabled();
        this.hasMatchHistorySubMenu = params.isHasMatchHistorySubMenu();
        this.eventDetailSummaryType = params.getEventDetailSummaryType();
        this.bookmakerParserType = params.getBookmakerParserType();
        this.eventDetailHeaderViewType = params.getEventDetailHeaderViewType();
        this.eventListLeagueHeaderType = params.getEventListLeagueHeaderType();
        this.leagueStagesFragmentEnabled = params.isLeagueStagesFragmentEnabled();
        this.resourceSet = params.getResourceSet();
        this.menuSubTitle = params.getMenuSubTitle();
        this.listRowInfoFactory = params.getListRowInfoFactory();
        this.eventDetailDisabled = params.isEventDetailDisabled();
        this.oddsTwpType = params.getOddsTwpType();
        this.eventListLayoutType = params.getEventListLayoutType();
        this.eventDetailLayoutType = params.getEventDetailLayoutType();
        this.loaderFactoryResolver = params.getLoaderFactoryResolver();
        this.actionBarTitleResolver = params.getActionBarTitleResolver();
        this.feedFactoryResolver = params.getFeedFactoryResolver();
        this.sortKeyType = params.getSortKeyType();
        this.shareInfoResolverType = params.getShareInfoResolverType();
        this.eventLiveCheckerResolverType = params.getEventLiveCheckerResolverType();
        this.raceStageType = params.getRaceStageType();
        this.participantPageInfoType = params.getParticipantPageInfoType();
        this.allMatchesLinkType = params.getAllMatchesLinkType();
        this.hasEventStageNameInOverallStage = params.hasEventStageNameInOverallStage();

    }

    /**
     * The getters return stored values as they are, with no fallback, so a field that was never
     * set and has no default comes back null.
     */
    @Override
    public ActionBarTitleResolver getActionBarTitleResolver() {
        return actionBarTitleResolver;
    }

    @Override
    public AllMatchesLinkType getAllMatchesLinkType() {
        return allMatchesLinkType;
    }

    @Override
    public BookmakerParserType getBookmakerParserType() {
        return bookmakerParserType;
    }

    @Override
    public HeaderViewType getEventDetailHeaderViewType() {
        return eventDetailHeaderViewType;
    }

    @Override
    public EventDetailLayoutType getEventDetailLayoutType() {
        return eventDetailLayoutType;
    }

    @Override
    public SportSummaryType getEventDetailSummaryType() {
        return eventDetailSummaryType;
    }

    @Override
    public EventListLayoutType getEventListLayoutType() {
        return eventListLayoutType;
    }

    @Override
    public LeagueHeaderType getEventListLeagueHeaderType() {
        return eventListLeagueHeaderType;
    }

    @Override
    public EventLiveCheckerResolverType getEventLiveCheckerResolverType() {
        return eventLiveCheckerResolverType;
    }

    @Override
    public FeedFactoryResolver getFeedFactoryResolver() {
        return feedFactoryResolver;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public ListRowInfoFactory getListRowInfoFactory() {
        return listRowInfoFactory;
    }

    @Override
    public LoaderFactoryResolver getLoaderFactoryResolver() {
        return loaderFactoryResolver;
    }

    @Override
    public String getMenuName() {
        return menuName;
    }

    @Override
    public String getMenuSubTitle() {
        return menuSubTitle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Types getOddsTwpType() {
        return oddsTwpType;
    }

    @Override
    public ParticipantPageInfoType getParticipantPageInfoType() {
        return participantPageInfoType;
    }

    @Override
    public RaceStageType getRaceStageType() {
        return raceStageType;
    }

    @Override
    public ResourceSet getResourceSet() {
        return resourceSet;
    }

    @Override
    public ShareInfoResolverType getShareInfoResolverType() {
        return shareInfoResolverType;
    }

    @Override
    public SortKeyType getSortKeyType() {
        return sortKeyType;
    }

    @Override
    public boolean hasEventStageNameInOverallStage() {
        return hasEventStageNameInOverallStage;
    }

    @Override
    public boolean isEventDetailDisabled() {
        return eventDetailDisabled;
    }

    @Override
    public boolean isHasMatchHistorySubMenu() {
        return hasMatchHistorySubMenu;
    }

    @Override
    public boolean isLeagueStagesFragmentEnabled() {
        return leagueStagesFragmentEnabled;
    }

    @Override
    public boolean isMyTeamsEnabled() {
        return myTeamsEnabled;
    }

    @Override
    public boolean isParticipantPageEnabled() {
        return participantPageEnabled;
    }

    /**
     * Fills one pending SportTypeParamsImpl through chained setters. Each build call releases the
     * pending instance and replaces it, so one Builder can produce several independent params
     * objects in turn.
     */
    public static final class Builder {

        /**
         * The instance under construction. It is never null once a constructor has finished, and
         * every setter relies on that.
         */
        private SportTypeParamsImpl params;

        /**
         * Calls build() only to create the first pending instance; the null it returns here is
         * discarded.
         */
        public Builder() {
            build();
        }

        /**
         * Seeds the first pending instance as a copy of params so callers can override single
         * values. The null returned by build(params) is discarded.
         */
        public Builder(SportTypeParams params) {
            build(params);
        }

        /**
         * Returns the pending instance and starts a new default one. Example: new
         * Builder().setId(5).build() returns an object with id 5 and a default ResourceSet.
         * Calling build() again on the same Builder returns a separate object with id 0 and all
         * defaults. The null check matters only for the call from the constructor, when nothing is
         * pending yet.
         */
        public SportTypeParams build() {
            SportTypeParamsImpl ret = this.params;
            if (ret != null && ret.resourceSet == null) {
                ret.resourceSet = new ResourceSet.Builder().build();
            }
            // Creating the new instance only after taking ret keeps later setters from changing
            // the object just returned.
            this.params = new SportTypeParamsImpl();
            return ret;
        }

        /**
         * Works like build() but seeds the next pending instance from params. The returned object
         * is the one that was pending before this call, not a copy of params.
         */
        public SportTypeParams build(SportTypeParams params) {
            SportTypeParamsImpl ret = this.params;
            if (ret != null && ret.resourceSet == null) {
                ret.resourceSet = new ResourceSet.Builder().build();
            }
            this.params = new SportTypeParamsImpl(params);
            return ret;
        }

        /**
         * Each setter writes straight into the pending instance and returns this for chaining.
         * None checks its argument, so passing null replaces the default with null.
         */
        public Builder setActionBarTitleResolver(ActionBarTitleResolver actionBarTitleResolver) {
            this.params.actionBarTitleResolver = actionBarTitleResolver;
            return this;
        }

        public Builder setAllMatchesLinkType(AllMatchesLinkType allMatchesLinkType) {
            this.params.allMatchesLinkType = allMatchesLinkType;
            return this;
        }

        public Builder setBookmakerParserType(BookmakerParserType bookmakerParserType) {
            this.params.bookmakerParserType = bookmakerParserType;
            return this;
        }

        public Builder setEventDetailDisabled(boolean eventDetailDisabled) {
            this.params.eventDetailDisabled = eventDetailDisabled;
            return this;
        }

        /**
         * Sets the value that getEventDetailHeaderViewType returns.
         */
        public Builder setEventDetailHeaderType(HeaderViewType headerType) {
            this.params.eventDetailHeaderViewType = headerType;
            return this;
        }

        public Builder setEventDetailLayoutType(EventDetailLayoutType eventDetailLayoutType) {
            this.params.eventDetailLayoutType = eventDetailLayoutType;
            return this;
        }

        public Builder setEventDetailSummaryType(SportSummaryType sportSummaryType) {
            this.params.eventDetailSummaryType = sportSummaryType;
            return this;
        }

        public Builder setEventListLayoutType(EventListLayoutType eventListLayoutType) {
            this.params.eventListLayoutType = eventListLayoutType;
            return this;
        }

        public Builder setEventListLeagueHeaderType(LeagueHeaderType leagueHeaderType) {
            this.params.eventListLeagueHeaderType = leagueHeaderType;
            return this;
        }

        public Builder setEventLiveCheckerResolverType(EventLiveCheckerResolverType eventLiveCheckerResolverType) {
            this.params.eventLiveCheckerResolverType = eventLiveCheckerResolverType;
            return this;
        }

        public Builder setFeedFactoryResolver(FeedFactoryResolver feedFactoryResolver) {
            this.params.feedFactoryResolver = feedFactoryResolver;
            return this;
        }

        public Builder setHasEventStageNameInOverallStage(boolean hasEventStageNameInOverallStage) {
            this.params.hasEventStageNameInOverallStage = hasEventStageNameInOverallStage;
            return this;
        }

        public Builder setHasMatchHistorySubMenu(boolean hasMatchHistorySubMenu) {
            this.params.hasMatchHistorySubMenu = hasMatchHistorySubMenu;
            return this;
        }

        /**
         * No range check; an id that is never set stays 0.
         */
        public Builder setId(int id) {
            this.params.id = id;
            return this;
        }

        public Builder setLeagueStagesFragmentEnabled(boolean leagueStagesFragmentEnabled) {
            this.params.leagueStagesFragmentEnabled = leagueStagesFragmentEnabled;
            return this;
        }

        public Builder setListRowInfoFactory(ListRowInfoFactory listRowInfoFactory) {
            this.params.listRowInfoFactory = listRowInfoFactory;
            return this;
        }

        public Builder setLoaderFactoryResolver(LoaderFactoryResolver loaderFactoryResolver) {
            this.params.loaderFactoryResolver = loaderFactoryResolver;
            return this;
        }

        public Builder setMenuName(String menuName) {
            this.params.menuName = menuName;
            return this;
        }

        public Builder setMenuSubTitle(String subTitle) {
            this.params.menuSubTitle = subTitle;
            return this;
        }

        public Builder setMyTeamsEnabled(boolean myTeamsEnabled) {
            this.params.myTeamsEnabled = myTeamsEnabled;
            return this;
        }

        public Builder setName(String name) {
            this.params.name = name;
            return this;
        }

        /**
         * Sets the value that getOddsTwpType returns; if never called, it stays Types.BT_TWP.
         */
        public Builder setOddsTwpType(Types oddsTypeVisible) {
            this.params.oddsTwpType = oddsTypeVisible;
            return this;
        }

        public Builder setParticipantPageEnabled(boolean participantPageEnabled) {
            this.params.participantPageEnabled = participantPageEnabled;
            return this;
        }

        public Builder setParticipantPageInfoType(ParticipantPageInfoType participantPageInfoType) {
            this.params.participantPageInfoType = participantPageInfoType;
            return this;
        }

        public Builder setRaceStageType(RaceStageType raceStageType) {
            this.params.raceStageType = raceStageType;
            return this;
        }

        /**
         * A null passed here does not last: build() puts a default ResourceSet in its place.
         */
        public Builder setResourceSet(ResourceSet resourceSet) {
            this.params.resourceSet = resourceSet;
            return this;
        }

        public Builder setShareInfoResolverType(ShareInfoResolverType shareInfoResolverType) {
            this.params.shareInfoResolverType = shareInfoResolverType;
            return this;
        }

        /**
         * If never called, the value stays SortKeyType.SORT_TYPE_EVENT.
         */
        public Builder setSortKeyType(SortKeyType sortKeyType) {
            this.params.sortKeyType = sortKeyType;
            return this;
        }
    }
}
