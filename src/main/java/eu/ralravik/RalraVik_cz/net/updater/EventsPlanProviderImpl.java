/*
 * Keeps one EventsPlan per Sport in a concurrent map, so plans can be added and read from
 * different threads; adding again for an equal sport replaces the plan.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import eu.ralravik.RalraVik_cz.data.EventsPlanProvider;
import eu.ralravik.RalraVik_cz.data.event.list.EventsPlan;
import eu.ralravik.RalraVik_cz.sportList.Sport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class EventsPlanProviderImpl implements EventsPlanProvider {
    private final Map<Sport, EventsPlan> planMap = new ConcurrentHashMap<Sport, EventsPlan>();

    public void add(Sport sport, EventsPlan ep) {
        planMap.put(sport, ep);
    }

    @Override
    public EventsPlan get(Sport sport) {
        return planMap.get(sport);
    }
}
