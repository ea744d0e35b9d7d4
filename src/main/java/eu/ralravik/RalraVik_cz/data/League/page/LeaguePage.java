/*
 * Exposes a league page's fixture and result event lists and its standing.
 */
package eu.ralravik.RalraVik_cz.data.League.page;

import eu.ralravik.RalraVik_cz.data.StandingEntity;

public interface LeaguePage {

    EventList getFixtures();

    EventList getResults();

    StandingEntity getStanding();

}
