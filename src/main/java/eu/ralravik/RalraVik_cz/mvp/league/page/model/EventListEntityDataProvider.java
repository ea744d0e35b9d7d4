/*
 * Serves a league page section backed by one event list: every tab gets the same data, and the
 * menu reports no tabs. setEventListEntity must be called before getDataForTab, because the list
 * is read from the stored entity.
 */
package eu.ralravik.RalraVik_cz.mvp.league.page.model;

import eu.ralravik.RalraVik_cz.data.League.page.EventList;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.javalib.mvp.league.page.model.LeaguePageMenuDataProvider;
import eu.ralravik.javalib.tabMenu.Tab;
import eu.ralravik.javalib.tabMenu.menuManager.TabConfig;
import eu.ralravik.javalib.tabMenu.menuManager.TabSchemeItem;

import java.util.HashMap;
import java.util.List;

public class EventListEntityDataProvider implements LeaguePageMenuDataProvider.SectionDataProvider<List<? extends ViewFiller.ViewFill>> {

    /**
     * Holds data for results
     */
    private EventList resultsEntity;

    @Override
    public List<? extends ViewFiller.ViewFill> getDataForTab(Tab tab) {
        // The tab argument is not consulted here.
        return resultsEntity.getData();
    }

    @Override
    public HashMap<TabSchemeItem.Id, TabConfig> getMenuTabs(Tab tab) {
        // EventList has no tabs
        return new HashMap<>();
    }

    /**
     * This replaces the held entity, so later getDataForTab calls read from the new list.
     */
    public void setEventListEntity(EventList results) {
        this.resultsEntity = results;
    }
}
