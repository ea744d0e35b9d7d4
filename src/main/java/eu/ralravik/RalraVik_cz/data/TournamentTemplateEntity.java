/*
 * Contract for a tournament template that groups leagues: adding and removing leagues, per-day and
 * live event counts with a clearable cache, and leagues sorted by their sort key.
 */
package eu.ralravik.RalraVik_cz.data;

import java.util.List;

public interface TournamentTemplateEntity {
    void clearLiveEventsCountCache();

    int getEventsCount(int day);

    LeagueEntity getFirstLeague();

    int getLiveEventsCount(int day);

    String getSortKey();

    List<LeagueEntity> getSortedLeagues();

    boolean hasLeagues();

    boolean hasLiveStage();

    boolean hasMultiLeagues();

    int leaguesCount();

    String tournamentTemplateId();

    void addLeague(LeagueEntity leagueEntity);

    void removeLeague(LeagueEntity leagueEntity);
}
