/*
 * Adapts a StandingEntity to the league page section interface by forwarding both the per-tab data
 * lookup and the menu tab map to it unchanged. setStandingEntity has to run before either call,
 * because both dereference the stored entity.
 */
package eu.ralravik.RalraVik_cz.mvp.league.page.model;

import eu.ralravik.RalraVik_cz.data.StandingEntity;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.javalib.mvp.league.page.model.LeaguePageMenuDataProvider;
import eu.ralravik.javalib.tabMenu.Tab;
import eu.ralravik.javalib.tabMenu.menuManager.TabConfig;
import eu.ralravik.javalib.tabMenu.menuManager.TabSchemeItem;

import java.util.HashMap;
import java.util.List;

public class StandingEntityDataProvider implements LeaguePageMenuDataProvider.SectionDataProvider<List<? extends ViewFiller.ViewFill>> {
    private StandingEntity standingEntity;

    @Override
    public List<? extends ViewFiller.ViewFill> getDataForTab(Tab tab) {
        return standingEntity.getDataForTab(tab);
    }

    @Override
    public HashMap<TabSchemeItem.Id, TabConfig> getMenuTabs(Tab tab) {
        // The map comes straight from the entity, so callers see exactly what it builds for this
        // tab.
        return standingEntity.getMenuTabs(tab);
    }

    public void setStandingEntity(StandingEntity standingEntity) {
        this.standingEntity = standingEntity;
    }
}
