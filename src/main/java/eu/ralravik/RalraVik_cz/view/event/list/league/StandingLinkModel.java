package eu.ralravik.RalraVik_cz.view.event.list.league;

/**
 * Model of the standings link row of a league.
 */
public interface StandingLinkModel {
    boolean hasStandingInfo();

    int getStandingInfo();

    boolean hasLiveTable();
}
