/*
 * A value object pairing a sport with a duel flag, interned through a static cache so repeated
 * requests with the same sport id and flag return one instance. Instances come only from the
 * static factories. forLeague reads both values from a league, forSport assumes a duel, and
 * forSportNoDuel forces non-duel. All of them share one cache and one key format.
 */
package eu.ralravik.RalraVik_cz.sportList;

import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.javalib.utils.HashCodeBuilder;

import java.util.HashMap;
import java.util.Map;

public final class DependencyConfig {

    private static final boolean IS_SPORT_WITHOUT_LEAGUE_DEFAULT_DUEL = true;

    private static final Map<String, DependencyConfig> configCache = new HashMap<String, DependencyConfig>();

    /**
     * The hash is computed lazily, and 0 means not yet computed, so a hash that happens to be 0 is
     * recomputed on each call.
     */
    private int hashCode;

    private final Sport sport;
    private final boolean leagueIsDuel;

    private DependencyConfig(LeagueEntity league) {
        this.sport = league.getSport();
        this.leagueIsDuel = league.isDuel();
    }

    private DependencyConfig(Sport sport, boolean leagueIsDuel) {
        this.sport = sport;
        this.leagueIsDuel = leagueIsDuel;
    }

    private static String buildCacheKey(LeagueEntity league) {
        // Gives strings like sport-5_duel-true, the same format as the other overload. A league
        // config and a sport config with an equal id and flag therefore resolve to the same cached
        // instance.
        return String.format("sport-%s_duel-%s",league.getSport().getId(), league.isDuel());
    }

    private static String buildCacheKey(Sport sport, boolean leagueIsDuel) {
        return String.format("sport-%s_duel-%s",sport.getId(), leagueIsDuel);
    }

    public static DependencyConfig forLeague(LeagueEntity league) {
        String key = buildCacheKey(league);
        if (!configCache.containsKey(key)){
            configCache.put(key, new DependencyConfig(league));
        }
        return configCache.get(key);
    }

    public static DependencyConfig forSport(Sport sport) {
        return forSportAndDuel(sport, IS_SPORT_WITHOUT_LEAGUE_DEFAULT_DUEL);
    }

    private static DependencyConfig forSportAndDuel(Sport sport, boolean duel) {
        String key = buildCacheKey(sport, duel);
        if (!configCache.containsKey(key)){
            configCache.put(key, new DependencyConfig(sport, duel));
        }
        return configCache.get(key);
    }

    public static DependencyConfig forSportNoDuel(Sport sport) {
        return forSportAndDuel(sport, false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DependencyConfig that = (DependencyConfig) o;

        // Compares sport with equals, so sport is expected to be non-null; hashCode is built from
        // the same two fields.
        return leagueIsDuel == that.leagueIsDuel && sport.equals(that.sport);

    }

    public Sport getSport() {
        return sport;
    }

    @Override
    public int hashCode() {
        if (hashCode == 0){
            hashCode = HashCodeBuilder.getBuilder().addValue(sport).addValue(leagueIsDuel).toHashCode();
        }
        return hashCode;
    }

    public boolean isLeagueIsDuel() {
        return leagueIsDuel;
    }
}
