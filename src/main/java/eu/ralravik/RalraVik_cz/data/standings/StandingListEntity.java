/*
 * Collects league standings and turns them into country-list entries: top leagues first as league
 * entries, then one entry per distinct named country, or an empty-list message when neither
 * exists. Other methods look up a league by id or filter leagues by country id.
 */
package eu.ralravik.RalraVik_cz.data.standings;

import eu.ralravik.RalraVik_cz.StandingCountryListAdapter;
import eu.ralravik.RalraVik_cz.data.StandingModel;
import eu.ralravik.RalraVik_cz.data.standings.country.EmptyListMessage;
import eu.ralravik.RalraVik_cz.data.standings.country.StandingCountryEntity;
import eu.ralravik.RalraVik_cz.data.standings.country.StandingCountryLeagueEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StandingListEntity {

    private ArrayList<StandingModel> leagues = new ArrayList<>();

    public StandingModel addLeagueTable(StandingModel league) {
        leagues.add(league);
        return league;
    }

    public void clear() {
        // Replaces the list instead of clearing it, so a list returned earlier by getLeagues keeps
        // its old contents.
        leagues = new ArrayList<>();
    }

    public ArrayList<StandingCountryListAdapter.ListAdapterEntity> getEntities() {
        ArrayList<StandingCountryListAdapter.ListAdapterEntity> entity = new ArrayList<>();
        ArrayList<StandingCountryEntity> entities = new ArrayList<>();
        Map<Integer, StandingCountryEntity> added = new HashMap<>();

        for (StandingModel league : leagues) {
            // A top league gets its own entry and still counts toward its country below.
            if (league.league.isTopLeague()) {
                entity.add(StandingCountryLeagueEntity.LeagueBuilder.makeEntity(league));
            }
            // Countries without a name are skipped. The map keeps only the first country object
            // seen per id, so two leagues with country id 5 yield one entry, in first-seen order.
            if (league.country.getModel().countryName != null) {
                int countryId = league.country.getModel().countryId;
                StandingCountryEntity ce = added.get(countryId);
                if (ce == null) {
                    added.put(countryId, league.country);
                    entities.add(league.country);
                }
            }
        }

        entity.addAll(entities);
        if (entity.isEmpty()) {
            // Reached only when no league is top and none has a named country.
            entity.add(new EmptyListMessage());
        }
        return entity;
    }

	public StandingModel getLeagueById(String id) {
		for (StandingModel league : leagues) {
			// Calling equals on id means a null id throws instead of matching nothing.
			if (id.equals(league.league.getModel().id)) {
				return league;
			}
		}
		return null;
	}

    public ArrayList<StandingModel> getLeagues() {
        return leagues;
    }

    public ArrayList<StandingModel> getLeaguesByCountry(int contryId) {
        ArrayList<StandingModel> countryList = new ArrayList<StandingModel>();
        for (StandingModel league : leagues) {
            if (contryId == league.country.getModel().countryId) {
                countryList.add(league);
            }
        }
        return countryList;
    }
}
