/*
 * Builds a registry once, when the class loads. It wraps every SportType from SportsGetter, and
 * each type's children, in a Sports object keyed by id, and keeps a separate set of those with
 * my-teams enabled. Each wrapper forwards the Sport methods to its SportType. Parent and child
 * lookups go back through the registry, so they return the same registered wrappers. Static
 * accessors hand out copies of the sets, and the default sport is looked up by id after
 * registration.
 */
package eu.ralravik.RalraVik_cz.sportList;

import eu.ralravik.RalraVik_cz.data.Bookmaker;
import eu.ralravik.RalraVik_cz.data.EventStage;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Wraps each SportType as a Sport and gives access to them by id or as collections.
 */
public final class Sports implements Sport {

    private Sports(SportType sport) {
        this.sport = sport;
    }

    private final SportType sport;

    /**
     * Declared before the static block, so static initialization creates these collections before
     * the block fills them.
     */
    private static final HashMap<Integer, Sport> sportsById = new HashMap<>();
    private static final Set<Sport> myTeamsSports = new HashSet<>();
    /**
     * Assigned at the end of the static block. It is null if the getter's default sport id was
     * never registered.
     */
    private static final Sport defaultSport;

    static {
        // Child types are registered right after their parent. A type reached twice, once as a
        // top-level entry and once as a child, is added only once because addSport skips ids it
        // already holds.
        final SportGetter sportGetter = new SportsGetter();
        for (SportType sportType : sportGetter.getSports()) {
            addSport(sportType);
            for (SportType childSportType : sportType.getChildrenSportTypes()) {
                addSport(childSportType);
            }
        }
        defaultSport = sportsById.get(sportGetter.getDefaultSport().getId());
    }

    /**
     * Wraps s unless its id is already present, so the first SportType seen for an id wins and one
     * wrapper exists per id. The my-teams set gets the same wrapper object as the id map.
     */
    private static void addSport(SportType s) {
        if (!sportsById.containsKey(s.getId())) {
            Sports sport = new Sports(s);
            sportsById.put(s.getId(), sport);
            if (s.myTeamsEnabled()) {
                myTeamsSports.add(sport);
            }
        }
    }

    /**
     * Returns new set with allowed sports - all sports - no filter
     * @return set of sports allowed to view
     */
    public static Set<Sport> getAllowedSports() {
        return new HashSet<>(sportsById.values());
    }

    public static Sport getById(int id) {
        // Returns null for an id that was never registered.
        return sportsById.get(id);
    }

    public static Sport getDefaultSport() {
        return defaultSport;
    }

    public static Set<Sport> getMyTeamsSports() {
        return new HashSet<>(myTeamsSports);
    }

    @Override
    public String eventStageGetName(EventStage stage) {
        return this.sport.eventStageGetName(stage);
    }

    @Override
    public String eventStageGetNameEventList(EventStage stage) {
        return this.sport.eventStageGetNameEventList(stage);
    }

    @Override
    public ActionBarConfig getActionBarConfig() {
        return this.sport.getActionBarConfig();
    }

    @Override
    public String getActionBarName() {
        return getMenuName();
    }

    @Override
    public Set<Sport> getChildrenSports() {
        // Children are looked up by id, so the set holds the registered wrappers rather than new
        // ones.
        Set<Sport> ret = new HashSet<>();
        for (SportType childrenSport : sport.getChildrenSportTypes()) {
            ret.add(getById(childrenSport.getId()));
        }
        return ret;
    }

    @Override
    public EventDetailSummaryViewFactory getEventDetailSummaryViewFactory() {
        return this.sport.getEventDetailSummaryViewFactory();
    }

    @Override
    public int getId() {
        return this.sport.getId();
    }

    @Override
    public LayoutHelper getLayoutHelper() {
        return this.sport.getLayoutHelper();
    }

    @Override
    public Bookmaker getMainBookmaker() {
        return this.sport.getMainBookmaker();
    }

    @Override
    public String getMenuName() {
        return this.sport.getMenuName();
    }

    @Override
    public String getMenuSubTitle() {
        return this.sport.getMenuSubTitle();
    }

    @Override
    public String getName() {
        return this.sport.getName();
    }

    @Override
    public Sport getParentSport() {
        SportType parentSport = this.sport.getParentSport();
        // A null parent means a top-level sport; otherwise the parent's registered wrapper is
        // returned.
        return parentSport == null ? null : getById(parentSport.getId());
    }

    @Override
    public StageTimes getStageTime(boolean isSevenRugby) {
        return sport.getStageTime(isSevenRugby);
    }

    @Override
    public String getTrans(int translateId) {
        return sport.getTrans(translateId);
    }

    @Override
    public boolean hasMatchHistorySubMenu() {
        return this.sport.hasMatchHistorySubMenu();
    }

    @Override
    public boolean hasSingleRowScore() {
        return this.sport.hasSingleRowScore();
    }

    @Override
    public boolean isEventDetailDisabled() {
        return this.sport.isEventDetailDisabled();
    }

    @Override
    public boolean isEventSummaryUpdatedFromEventList() {
        return this.sport.isEventSummaryUpdatedFromEventList();
    }

    @Override
    public boolean isLeagueStagesFragmentEnabled() {
        return this.sport.isLeagueStagesFragmentEnabled();
    }

    @Override
    public boolean isParentSport() {
        return this.sport.isParentSportType();
    }

    @Override
    public boolean myTeamsEnabled() {
        return this.sport.myTeamsEnabled();
    }

    @Override
    public boolean participantPageEnabled() {
        return this.sport.participantPageEnabled();
    }

    /**
     * Source of the sport types and the default sport.
     */
    interface SportGetter {
        Set<SportType> getSports();
        SportType getDefaultSport();
    }
}
