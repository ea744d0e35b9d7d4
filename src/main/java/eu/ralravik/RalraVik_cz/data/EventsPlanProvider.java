package eu.ralravik.RalraVik_cz.data;

import eu.ralravik.RalraVik_cz.data.event.list.EventsPlan;
import eu.ralravik.RalraVik_cz.sportList.Sport;

/**
 * Per-sport lookup of the next/last events plan.
 */
public interface EventsPlanProvider {
    /**
     * Gives the plan kept for the given sport.
     */
    EventsPlan get(Sport sport);
}
