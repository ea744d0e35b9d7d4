package eu.ralravik.RalraVik_cz.sportList.dependency.oddsBettingType;

import eu.ralravik.javalib.data.event.Odds.Types;

/**
 * Betting type of a feed betting type id.
 */
public interface BettingTypeResolver {
    Types getById(int id);
}
