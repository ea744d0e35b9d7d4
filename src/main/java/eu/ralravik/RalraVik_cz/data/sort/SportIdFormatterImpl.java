/*
 * Event sort keys use the sport's own id as it is, with no mapping.
 */
package eu.ralravik.RalraVik_cz.data.sort;

import eu.ralravik.RalraVik_cz.sportList.Sport;

public class SportIdFormatterImpl implements SportIdFormatter {
    @Override
    public int formatIdForSport(Sport sport) {
        return sport.getId();
    }
}
