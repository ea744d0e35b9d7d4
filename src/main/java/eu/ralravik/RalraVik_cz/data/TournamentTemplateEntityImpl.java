/*
 * Keeps the set of leagues for one template id, guarded by a lock object supplied by the caller.
 * Per-day counts and the live count are found by scanning every league's events and then cached
 * until clearLiveEventsCountCache. Adding or removing a league does not clear them, so callers
 * clear after changing leagues or events. Only the add and remove methods, the clear and count
 * methods, and the copy in getSortedLeagues hold the lock.
 */
package eu.ralravik.RalraVik_cz.data;

import eu.ralravik.RalraVik_cz.Common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TournamentTemplateEntityImpl implements TournamentTemplateEntity {
    /**
     * Marks the live count as not yet computed, since a real count is never negative.
     */
    private static final int EMPTY_EVENTS_COUNT = -1;
    private final Object lock;
    private final String tournamentTemplateId;
    private final Set<LeagueEntity> leagues = new HashSet<LeagueEntity>();
    int liveEventsCount = EMPTY_EVENTS_COUNT;
    /**
     * Maps a day to the number of events on that day.
     */
    Map<Integer, Integer> eventsCount = new HashMap<Integer, Integer>(5);

    public TournamentTemplateEntityImpl(String tournamentTemplateId, Object lock) {
        this.tournamentTemplateId = tournamentTemplateId;
        this.lock = lock;
    }

    @Override
    public void addLeague(LeagueEntity leagueEntity) {
        synchronized (lock) {
            leagues.add(leagueEntity);
        }
    }

    @Override
    public void removeLeague(LeagueEntity leagueEntity) {
        synchronized (lock) {
            leagues.remove(leagueEntity);
        }
    }

    @Override
    public  void clearLiveEventsCountCache() {
        synchronized (lock) {
            liveEventsCount = EMPTY_EVENTS_COUNT;
            eventsCount.clear();
        }
    }

    @Override
    public int getEventsCount(final int day) {
        synchronized (lock) {
            // For example, a second getEventsCount(1) returns the first result even if events
            // changed, until the cache is cleared.
            if (eventsCount.containsKey(day)) {
                return eventsCount.get(day);
            }

            int count = 0;
            for (LeagueEntity entity : leagues) {
                for (EventEntity eventEntity : entity.getEvents()) {
                    if (eventEntity.getDay() == day) {
                        ++count;
                    }
                }
            }

            eventsCount.put(day, count);
            return count;
        }
    }

    @Override
    public  LeagueEntity getFirstLeague() {
        if (hasLeagues()) {
            // Leagues are held in a HashSet, so "first" is whichever league the iterator yields,
            // not the first in sort order; null when there are none.
            return leagues.iterator().next();
        }

        return null;
    }

    @Override
    public int getLiveEventsCount(final int day) {
        // Only day 0 has a live count, and every other day returns 0.
        if (day == 0) {
            synchronized (lock) {
                if (liveEventsCount == EMPTY_EVENTS_COUNT) {
                    liveEventsCount = 0;
                    for (LeagueEntity entity : leagues) {
                        for (EventEntity eventEntity : entity.getEvents()) {
                            if (eventEntity.isLive()) {
                                ++liveEventsCount;
                            }
                        }
                    }
                }
            }

            return liveEventsCount;
        }

        return 0;
    }

    @Override
    public String getSortKey() {
        if (hasLeagues()) {
            // Uses the same unordered first league as getFirstLeague, and returns an empty string
            // when there are no leagues.
            return leagues.iterator().next().getSort();
        }

        return "";
    }

    @Override
    public List<LeagueEntity> getSortedLeagues() {
        List<LeagueEntity> list;

        synchronized (lock) {
            // The copy is taken under the lock and then sorted outside it with the shared collator
            // on each league's sort key.
            list = new ArrayList<LeagueEntity>(leagues);
        }

        Collections.sort(list, new Comparator<LeagueEntity>() {
            @Override
            public int compare(LeagueEntity lhs, LeagueEntity rhs) {
                return Common.getCollator().compare(lhs.getSort(), rhs.getSort());
            }
        });

        return list;
    }

    @Override
    public boolean hasLeagues() {
        return !leagues.isEmpty();
    }

    @Override
    public boolean hasLiveStage() {
        for (LeagueEntity league : leagues) {
            // True as soon as any league's stage status id maps to the live stage type.
            if (EventStageType.getById(league.getStageStatusTypeId()) == EventStageType.live) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean hasMultiLeagues() {
        // True only for two or more leagues.
        return hasLeagues() && leagues.size() > 1;
    }

    @Override
    public int leaguesCount() {
        return leagues.size();
    }

    @Override
    public String tournamentTemplateId() {
        return tournamentTemplateId;
    }
}
