/*
 * Supplies every SportType constant as the sport set and SOCCER as the default for the Sports
 * registry.
 */
package eu.ralravik.RalraVik_cz.sportList;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

class SportsGetter implements Sports.SportGetter {
    @Override
    public SportType getDefaultSport() {
        return SportType.SOCCER;
    }

    @Override
    public Set<SportType> getSports() {
        return new HashSet<>(Arrays.asList(SportType.values()));
    }
}
