/*
 * Two flags read by the top league link filler.
 */
package eu.ralravik.RalraVik_cz.view.event.list.league;

public interface TopLeagueLinkModel {

    boolean hasStandingInfo();

    boolean isTopLeague();
}
