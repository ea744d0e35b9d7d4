/*
 * Serves menus and per-tab data for the league page by turning each tab request into a request for
 * one whole Section. getMenu and getDataForTab each store a pending callback, map the tab to its
 * root tab and then to a Section, and call onSectionChangeListener.requestUpdate. When the owner
 * later calls onLoadFinished with a SectionDataProvider, the stored callbacks answer the requests.
 * Only the latest callback of each kind is kept, and neither is cleared after it fires.
 */
package eu.ralravik.javalib.mvp.league.page.model;

import eu.ralravik.javalib.mvp.menu.model.MenuModelDataProvider;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.Tab;
import eu.ralravik.javalib.tabMenu.menuManager.TabConfig;
import eu.ralravik.javalib.tabMenu.menuManager.TabConfigFactory;
import eu.ralravik.javalib.tabMenu.menuManager.TabSchemeItem;

import java.util.HashMap;

public class LeaguePageMenuDataProvider<T> implements MenuModelDataProvider<Tab, T> {

    private final Tab standingsTab;
    private final Tab resultsTab;
    private final Tab fixturesTab;
    private final MenuFactory menuFactory;

    /**
     * A single map is reused. getTabs clears and refills it, and getMenu then adds section tabs
     * into this same field.
     */
    private final HashMap<TabSchemeItem.Id, TabConfig> tabs = new HashMap<TabSchemeItem.Id, TabConfig>();

    private SectionDataListener<T> sectionMenuListener;
    private SectionDataListener<T> sectionDataListener;
    private final SectionUpdateListener<T> onSectionChangeListener;

    public LeaguePageMenuDataProvider(Tab standingsTab, Tab resultsTab, Tab fixturesTab,
                                      SectionUpdateListener<T> onSectionChangeListener, MenuFactory menuFactory) {
        this.standingsTab = standingsTab;
        this.resultsTab = resultsTab;
        this.fixturesTab = fixturesTab;
        this.onSectionChangeListener = onSectionChangeListener;
        this.menuFactory = menuFactory;
    }

    /**
     * Empties the child tab list of the tab's own menu.
     */
    private void clearTab(Tab tab) {
        tab.getMenu().getMenuTabs().clear();
    }

    /**
     * Climbs from a tab to the parent tab of its parent menu, recursively, until a tab has no
     * parent menu or its menu has no parent tab. It returns that root tab. Null input returns
     * null, and a top-level tab returns itself.
     */
    private Tab getTabParent(Tab childTab) {
        if (childTab == null) {
            return null;
        }

        Menu menu = childTab.getParentMenu();
        if (menu != null) {
            Tab tab = menu.getParentTab();
            if (tab != null) {
                return getTabParent(tab);
            }
        }
        return childTab;
    }

    /**
     * Resets all three top tabs' child lists and rebuilds the map with exactly three entries,
     * keyed STANDINGS, RESULTS and FIXTURES.
     */
    private HashMap<TabSchemeItem.Id, TabConfig> getTabs() {
        tabs.clear();

        clearTab(standingsTab);
        clearTab(resultsTab);
        clearTab(fixturesTab);

        tabs.put(TabSchemeItem.Id.STANDINGS, TabConfigFactory.make(standingsTab.getTitle(), standingsTab));
        tabs.put(TabSchemeItem.Id.RESULTS, TabConfigFactory.make(resultsTab.getTitle(), resultsTab));
        tabs.put(TabSchemeItem.Id.FIXTURES, TabConfigFactory.make(fixturesTab.getTitle(), fixturesTab));

        return tabs;
    }

    private void requestSection(Tab tab) {
        tab = getTabParent(tab);

        // The section stays null if the root tab is null, has no scheme id, or has an id other
        // than the three handled ones. That null is still passed to requestUpdate.
        Section section = null;
        if ((tab != null) && (tab.getTabSchemeId() != null)) {
            switch (tab.getTabSchemeId()) {
                case STANDINGS:
                    section = Section.STANDINGS;
                    break;
                case RESULTS:
                    section = Section.RESULTS;
                    break;
                case FIXTURES:
                    section = Section.FIXTURES;
                    break;
            }
        }

        onSectionChangeListener.requestUpdate(section);
    }

    @Override
    public void getDataForTab(final Tab tab, final DataListener<Tab, T> listener) {
        // Overwrites any earlier data callback, so only the most recent tab request receives the
        // result.
        sectionDataListener = new SectionDataListener<T>() {
            @Override
            public void onLoadFinished(SectionDataProvider<T> provider) {
                // Asks for data for the tab originally requested, not its root tab.
                listener.onLoadFinished(tab, provider.getDataForTab(tab));
            }
        };

        requestSection(tab);
    }

    @Override
    public void getMenu(final Tab tab, final MenuListener menuListener) {
        sectionMenuListener = new SectionDataListener<T>() {
            @Override
            public void onLoadFinished(SectionDataProvider<T> provider) {
                HashMap<TabSchemeItem.Id, TabConfig> sectionTabs = provider.getMenuTabs(tab);

                // Because getTabs clears the top tabs' child lists, every menu build starts from
                // the three base tabs.
                HashMap<TabSchemeItem.Id, TabConfig> allTabs = getTabs();
                // Section entries with the same id replace the base entries, because putAll
                // overwrites existing keys.
                allTabs.putAll(sectionTabs);

                Menu menu = menuFactory.getMenu(allTabs);

                menuListener.onLoadFinished(tab, menu);
            }
        };

        requestSection(tab);
    }

    /**
     * Runs the menu callback first and then the data callback. Each runs only if it has been set,
     * and both are kept, so a later call runs them again.
     */
    public void onLoadFinished(SectionDataProvider<T> provider) {
        if (sectionMenuListener != null) {
            sectionMenuListener.onLoadFinished(provider);
        }
        if (sectionDataListener != null) {
            sectionDataListener.onLoadFinished(provider);
        }
    }

    /**
     * Supplies the data for a single tab and the extra menu tabs for a section's tab.
     */
    public interface SectionDataProvider<T> {

        T getDataForTab(Tab tab);

        HashMap<TabSchemeItem.Id, TabConfig> getMenuTabs(Tab section);

    }

    public interface SectionDataListener<T> {

        void onLoadFinished(SectionDataProvider<T> provider);

    }

    public interface SectionUpdateListener<T> {

        void requestUpdate(Section section);

    }

    public interface MenuFactory {

        Menu getMenu(HashMap<TabSchemeItem.Id, TabConfig> tabs);

    }

}
