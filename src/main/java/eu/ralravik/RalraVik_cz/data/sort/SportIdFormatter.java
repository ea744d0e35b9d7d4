package eu.ralravik.RalraVik_cz.data.sort;

import eu.ralravik.RalraVik_cz.sportList.Sport;

/**
 * Sport id as used in event sort keys.
 */
public interface SportIdFormatter {
    int formatIdForSport(Sport sport);
}
