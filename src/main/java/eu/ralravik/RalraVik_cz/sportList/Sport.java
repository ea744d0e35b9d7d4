package eu.ralravik.RalraVik_cz.sportList;

import eu.ralravik.RalraVik_cz.data.Bookmaker;
import eu.ralravik.RalraVik_cz.data.EventStage;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarConfig;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;

import java.util.Set;

/**
 * A sport as shown in menus, lists and event detail, also usable as an action bar filler.
 */
public interface Sport extends ActionBarFiller.Sport {

    /**
     * Id used when no sport matches.
     */
    public final static int UNKNOWN_SPORT_ID = -1;

    @Override
    public int getId();

    public String getMenuName();

    public String getName();

    public String eventStageGetNameEventList(EventStage stage);

    public String eventStageGetName(EventStage stage);

    public Set<Sport> getChildrenSports();

    /**
     * Gets parent sport if sport has no menuName
     */
    public Sport getParentSport();

    /**
     * Gets time for period (hight-speed won't have but for example basketball)
     */
    public StageTimes getStageTime(boolean home);

    public Bookmaker getMainBookmaker();

    public LayoutHelper getLayoutHelper();

    public String getMenuSubTitle();

    public String getTrans(int id);

    public boolean myTeamsEnabled();
    /**
     * Whether is other than "ALL & None" sport
     */
    public boolean isParentSport();

    public boolean isEventDetailDisabled();

    public boolean participantPageEnabled();
    // leagueMatchesFragment will be used if true; for sport without stages
    public boolean isLeagueStagesFragmentEnabled();

    public boolean isEventSummaryUpdatedFromEventList();

    public boolean hasSingleRowScore();

    @Override
    public ActionBarConfig getActionBarConfig();

    public EventDetailSummaryViewFactory getEventDetailSummaryViewFactory();

    /**
     * @return true if Sport can be submenu for Match History Headline item
     */
    public boolean hasMatchHistorySubMenu();

}
