/*
 * Adapts StandingEntity to the library's StandingsEntityWrapper interface. Available feeds and
 * feeds to update come from the entity's getAvailableRequests and getRequestsToLoad, so they
 * follow the tabs and hashes recorded on it. The menu and data-list lookups always return null.
 */
package eu.ralravik.RalraVik_cz.data;

import eu.ralravik.javalib.data.StandingsEntityWrapper;
import eu.ralravik.javalib.net.updater.standings.StandingFeeds;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.Collection;

/**
 * Implementation of wrapper for standings entity
 */
public class StandingsEntityWrapperImpl implements StandingsEntityWrapper<StandingEntity> {

    private final StandingEntity standingsEntity;

    public StandingsEntityWrapperImpl(StandingEntity standingsEntity) {
        this.standingsEntity = standingsEntity;
    }

    @Override
    public Collection<StandingFeeds> availableFeeds() {
        return standingsEntity.getAvailableRequests();
    }

    @Override
    public StandingEntity entity() {
        return standingsEntity;
    }

    @Override
    public Menu getMenuForTab(Tab tab) {
        return null;
    }

    @Override
    public Collection<StandingFeeds> feedsToUpdate() {
        return standingsEntity.getRequestsToLoad();
    }

    @Override
    public String getDataListForTab(Tab tab) {
        return null;
    }
}
