/*
 * Holds the standings data for one event: a model for each table kind (overall, home, away, live
 * and form), one for top scorers and one for a draw, plus the set of tabs present and a hash for
 * each tab. Loaders mark tabs with addTab and record hashes with setTabHash. getAvailableRequests
 * and getRequestsToLoad turn these into feeds, and a feed needs loading when its tab's newest hash
 * differs from the one before it. getMenuTabs builds tab configs from the present tabs, getMenu
 * passes them to the standings menu scheme, and getDataList maps a selected Tab back to the rows
 * of the model that owns it. resetForNewLoad clears the tab and hash state but keeps the models.
 */
package eu.ralravik.RalraVik_cz.data;

import android.view.View;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.standings.EventStandingExtendedModel;
import eu.ralravik.RalraVik_cz.data.standings.EventStandingModel;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.net.updater.standings.StandingFeeds;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.Tab;
import eu.ralravik.javalib.tabMenu.TabFactory;
import eu.ralravik.javalib.tabMenu.menuManager.ManagerFactory;
import eu.ralravik.javalib.tabMenu.menuManager.MenuScheme;
import eu.ralravik.javalib.tabMenu.menuManager.TabConfig;
import eu.ralravik.javalib.tabMenu.menuManager.TabConfigFactory;
import eu.ralravik.javalib.tabMenu.menuManager.TabSchemeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandingEntity {
    private final String eventId;

    public boolean copyTableListToLiveTable;

    public final EventStandingModel tableModel;
    public final EventStandingModel homeTableModel;
    public final EventStandingModel awayTableModel;
    /**
     * Unlike the other models this one is not final, so it can be replaced after construction;
     * getDataList falls back to it for any tab that no earlier branch matched.
     */
    public EventStandingExtendedModel formTablesModel;
    public final TopScorersModel topScorersModel;
    public final EventStandingModel liveTableModel;
    public final DrawModel drawModel;

    private final String tournamentId;
    private final String tournamentStageId;

    /**
     * Newest hash per tab, with the one it replaced in oldTabHashes; ConcurrentHashMap rejects
     * null keys and values, so setTabHash with a null tab or hash throws.
     */
    private final Map<Tabs, String> tabHashes = new ConcurrentHashMap<Tabs, String>();
    private final Map<Tabs, String> oldTabHashes = new ConcurrentHashMap<Tabs, String>();
    /**
     * Tabs present for this event; addTab keeps it free of duplicates, and iteration runs over a
     * snapshot, so clearing during a loop does not disturb that loop.
     */
    private final List<Tabs> tabs = new CopyOnWriteArrayList<StandingEntity.Tabs>();

    /**
     * Each constant pairs a short id and a sign key with the feed that loads it; both lookups
     * compare strings and return null when nothing matches.
     */
    public enum Tabs {
        LIVE_TABLE("L", "SL", StandingFeeds.LIVE_TABLE),
        TABLE("T", "ST", StandingFeeds.TABLE),
        TABLE_HOME("TH", "STH", StandingFeeds.TABLE_HOME),
        TABLE_AWAY("TA", "STA", StandingFeeds.TABLE_AWAY),
        TOP_SCORERS("S", "SS", StandingFeeds.TOP_SCORERS),
        DRAW("D", "SD", StandingFeeds.DRAW),
        TABLE_FORM("TF", "STF", StandingFeeds.TABLE_FORM)
        ;

        private final String id;
        private final String signKey;
        public final StandingFeeds requestType;

        Tabs(String id, String signKey, StandingFeeds type) {
            this.id = id;
            this.signKey = signKey;
            requestType = type;
        }
        public static Tabs getId(String id) {
            for (Tabs tab : values()) {
                // A null argument matches nothing, because every constant has a non-null id.
                if (tab.id.equals(id))
                    return tab;
            }
            return null;
        }
        public static Tabs getBySignKey(String id) {
            for (Tabs tab : values()) {
                if (tab.signKey != null && tab.signKey.equals(id))
                    return tab;
            }
            return null;
        }
    }

    /**
     * The event id also goes to DrawModel; no model gets a menu Tab here, which is why getMenuTabs
     * checks each menuTab for null.
     */
    public StandingEntity (String id, String tournamentId, String tournamentStageId) {
        this.eventId = id;
        this.tournamentId = tournamentId;
        this.tournamentStageId = tournamentStageId;
        tableModel = new EventStandingModel();
        homeTableModel = new EventStandingModel();
        awayTableModel = new EventStandingModel();
        topScorersModel = new TopScorersModel();
        liveTableModel = new EventStandingModel();
        drawModel = new DrawModel(id);
        formTablesModel = new EventStandingExtendedModel();
    }

    /**
     * Colours the draw tab and every sub-tab of its menu gray39, the same colour getTabBackground
     * reports for them; it needs drawModel.menuTab and its menu to be set.
     */
    private void setDrawTabsBackground() {
        drawModel.menuTab.setBackground(R.color.gray39);
        for (Tab tab : drawModel.menuTab.getMenu().getMenuTabs()) {
            tab.setBackground(R.color.gray39);
        }
    }

    /**
     * Shifts the current hash into oldTabHashes before storing the new one. For example, setting
     * "a" then "b" leaves old=a and new=b, so the tab is due to load; setting "b" again gives
     * old=b and new=b, so it is not.
     */
    public void setTabHash(Tabs tab, String hash) {
        // save old hash
        String oldHash = tabHashes.get(tab);
        if (oldHash != null)
            oldTabHashes.put(tab, oldHash);
        // save new hash
        tabHashes.put(tab, hash);
    }

    public boolean hasTab(Tabs tab) {
        return tabs.contains(tab);
    }
    public void addTab(Tabs tab) {
        if (!hasTab(tab)) {
            tabs.add(tab);
        }
    }
    public void clearTabs() {
        tabs.clear();
    }

    /**
     * A tab's feed is reported only when the tab both has a hash and is present, so a tab added
     * without a hash is left out.
     */
    public Set<StandingFeeds> getAvailableRequests() {
        Set<StandingFeeds> ret = new HashSet<StandingFeeds>();
        for (Tabs tab : tabHashes.keySet()) {
            if (tabs.contains(tab))
                ret.add(tab.requestType);
        }
        return ret;
    }

    /**
     * A present tab with no hash is skipped. On the first hash after a reset there is no old
     * entry, so the tab's feed is returned. The result is a set, so duplicate feeds collapse.
     */
    public Set<StandingFeeds> getRequestsToLoad() {
        Set<StandingFeeds> ret = new HashSet<StandingFeeds>();
        for (Tabs tab : tabs) {
            String oldHash = oldTabHashes.get(tab);
            String newHash = tabHashes.get(tab);
            if (newHash != null && !newHash.equals(oldHash)) {
                ret.add(tab.requestType);
            }
        }
        return ret;
    }

    /**
     * When a draw is present, the draw branch is tried first so the draw's default sub-tab data is
     * shown; the Overall table's own tab still shows the table.
     */
    public List<? extends ViewFiller.ViewFill> getDataForTab(Tab tab) {
        // With a draw present, a top scorers tab goes to getDataList with DRAW: the first branch
        // fails on DRAW and the second on the tab not being the draw tab, so the top scorers
        // branch returns its rows. A null tab returns the draw's default sub-tab rows.
        return hasTab(Tabs.DRAW) && (tab == null || tab != tableModel.menuTab)
                ? getDataList(EventEntity.DetailTabs.DRAW, tab)
                : getDataList(tab);
    }

    /**
     * Branches compare Tabs by identity and the first match wins; a null detailTab allows every
     * branch, so a null tab returns the overall table. Rows are copied into a new list, and an
     * unmatched tab gives an empty list.
     */
    public ArrayList<TabFragment.TabListableInterface> getDataList(EventEntity.DetailTabs detailTab, Tab tab) {
        final ArrayList<TabFragment.TabListableInterface> dataList = new ArrayList<TabFragment.TabListableInterface>();

        if ((detailTab == null || detailTab == EventEntity.DetailTabs.STANDING) &&
                (tab == null || tab == tableModel.menuTab)) {
            dataList.addAll(tableModel.dataList);
        } else if ((detailTab == null || detailTab == EventEntity.DetailTabs.DRAW) &&
                (tab == null || tab == drawModel.menuTab)) {
            // When the draw menu has no default tab, the first key of drawModel.dataList is used,
            // so that map must then hold at least one entry.
            Tab def = drawModel.menuTab.getMenu().getDefaultTab();
            if (def == null)
                def = drawModel.dataList.keySet().iterator().next();
            dataList.addAll(drawModel.dataList.get(def));
        } else if (tab == topScorersModel.menuTab) {
            dataList.addAll(topScorersModel.dataList);
        } else if (tab == liveTableModel.menuTab) {
            dataList.addAll(liveTableModel.dataList);
        } else if (drawModel.menuTab != null && drawModel.menuTab.getMenu().hasTab(tab)) {
            dataList.addAll(drawModel.dataList.get(tab));
        } else if (homeTableModel.menuTab != null && tab != null && tab == homeTableModel.menuTab) {
            dataList.addAll(homeTableModel.dataList);
        } else if (awayTableModel.menuTab != null && tab != null && tab == awayTableModel.menuTab) {
            dataList.addAll(awayTableModel.dataList);
        } else {
            // Any remaining tab is looked up among the form-table models; a null model adds
            // nothing.
            EventStandingModel standingModel = formTablesModel.getStandingModelWithTab(tab);
            if (standingModel != null)
                dataList.addAll(standingModel.dataList);
        }

        return dataList;
    }

    public ArrayList<TabFragment.TabListableInterface> getDataList(Tab tab){
        return getDataList(null, tab);
    }

    public Menu getMenu(Tab defaultTab) {
        return getMenu(defaultTab, true);
    }

    /**
     * With nullIfEmpty true, which the one-argument form passes, a menu with no tabs comes back as
     * null.
     */
    public Menu getMenu(Tab defaultTab, boolean nullIfEmpty) {
        Menu menu =  ManagerFactory.make(
                MenuScheme.standingsMenuFactory(),
                getMenuTabs(defaultTab)
        ).getMenu();
        if (nullIfEmpty && menu.getMenuTabs().isEmpty()) {
            return null;
        }
        else {
            return menu;
        }

    }
    /**
     * Maps scheme ids to a title and a Tab. The live table is included when it is present or when
     * it is the given defaultTab, as long as its menuTab is set.
     */
    public HashMap<TabSchemeItem.Id, TabConfig> getMenuTabs(Tab defaultTab) {
        final HashMap<TabSchemeItem.Id, TabConfig> tabs = new HashMap<TabSchemeItem.Id, TabConfig>();

        if ((hasTab(Tabs.LIVE_TABLE) || liveTableModel.menuTab == defaultTab) && liveTableModel.menuTab != null)
            tabs.put(TabSchemeItem.Id.LIVE_TABLE, TabConfigFactory.make(liveTableModel.menuTab.getTitle(), liveTableModel.menuTab));

        if (hasTab(Tabs.TABLE) && tableModel.menuTab != null) {
            // The group entry takes the info's tabName and a new empty-titled Tab, while the leaf
            // uses subTabName; home and away are only added together and only under the overall
            // table.
            tabs.put(TabSchemeItem.Id.TABLE_GROUP, TabConfigFactory.make(tableModel.getInfo().tabName, TabFactory.make("")));
            tabs.put(TabSchemeItem.Id.TABLE, TabConfigFactory.make(tableModel.getInfo().subTabName, tableModel.menuTab));
            if (hasTab(Tabs.TABLE_HOME) && hasTab(Tabs.TABLE_AWAY) && homeTableModel.menuTab != null && awayTableModel.menuTab != null) {
                tabs.put(TabSchemeItem.Id.TABLE_HOME, TabConfigFactory.make(homeTableModel.getInfo().subTabName, homeTableModel.menuTab));
                tabs.put(TabSchemeItem.Id.TABLE_AWAY, TabConfigFactory.make(awayTableModel.getInfo().subTabName, awayTableModel.menuTab));
            }
        }

        if (hasTab(Tabs.TABLE_FORM) && !formTablesModel.getStandingModels().isEmpty()) {
            tabs.put(TabSchemeItem.Id.TABLE_FORM, TabConfigFactory.make(formTablesModel.getStandingModelCommonInfo().tabName, TabFactory.make("")));

            // Form models map to scheme ids by position: the third model gets TABLE_FORM_15. A
            // seventh or later model falls to TABLE_FORM_5, and the HashMap put then replaces the
            // first model's entry.
            int i = 0;
            for (EventStandingModel model : formTablesModel.getStandingModels()) {
                TabSchemeItem.Id id;
                switch (i) {
                    case 0: id = TabSchemeItem.Id.TABLE_FORM_5; break;
                    case 1: id = TabSchemeItem.Id.TABLE_FORM_10; break;
                    case 2: id = TabSchemeItem.Id.TABLE_FORM_15; break;
                    case 3: id = TabSchemeItem.Id.TABLE_FORM_20; break;
                    case 4: id = TabSchemeItem.Id.TABLE_FORM_25; break;
                    case 5: id = TabSchemeItem.Id.TABLE_FORM_30; break;
                    default: id = TabSchemeItem.Id.TABLE_FORM_5; break;
                }

                tabs.put(id, TabConfigFactory.make(model.extendedName, model.menuTab));
                i++;
            }
        }

        // Top scorers appear only when their list already has rows.
        if (hasTab(Tabs.TOP_SCORERS) && topScorersModel.menuTab != null && !topScorersModel.dataList.isEmpty())
            tabs.put(TabSchemeItem.Id.TOP_SCORERS, TabConfigFactory.make(topScorersModel.menuTab.getTitle(), topScorersModel.menuTab));


        // Presence of DRAW alone is checked, so drawModel.menuTab must be set by then; building
        // the menu also recolours the draw tabs.
        if (hasTab(StandingEntity.Tabs.DRAW)){
            setDrawTabsBackground();
            tabs.put(TabSchemeItem.Id.DRAW, TabConfigFactory.make(drawModel.menuTab.getTitle(), drawModel.menuTab));
        }

        return tabs;
    }

    /**
     * Returns gray39 for the draw tab or any tab in its menu and white for everything else,
     * including any tab when there is no draw tab.
     */
    public int getTabBackground(Tab tab) {

        if (drawModel.menuTab != null &&
                (tab == drawModel.menuTab || drawModel.menuTab.getMenu().hasTab(tab))
                ) {
            return R.color.gray39;
        } else {
            return R.color.white;
        }
    }

    public String getEventId() {
        return eventId;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public String getTournamentStageId() {
        return tournamentStageId;
    }

    /**
     * With old hashes gone, every tab that gets a hash again is reported by getRequestsToLoad.
     */
    public void resetForNewLoad() {
        tabs.clear();
        tabHashes.clear();
        oldTabHashes.clear();
    }


    /**
     * Returns the draw item recorded for this event's own id, or null when the draw has none.
     */
    public DrawModel.ItemCursor getEventDrawCursor() {
        if (drawModel != null && drawModel.eventToDrawItem.containsKey(eventId))
            return drawModel.eventToDrawItem.get(eventId);
        else
            return null;
    }

    /**
     * Builds a single row showing the translated "available later" message; its viewModel throws,
     * so it can only be shown through fillView.
     */
    public TabFragment.TabListableInterface getNoDataRow() {
        return new TabFragment.TabListableInterface() {
            @Override
            public View fillView(TabFragment.DetailTabSettings s) {
                View v = s.inflater().inflate(R.layout.fragment_event_detail_tab_no_data_row_layout, s.parent(), false);
                ((TextView) v.findViewById(R.id.fragment_event_detail_tab_no_data_row_msg))
                        .setText(Translate.get("TRANS_DETAIL_INFORMATION_AVAILABLE_LATER"));
                return v;
            }

            @Override
            public ViewType getViewType() {
                return ViewType.DEFAULT;
            }

            @Override
            public ViewFiller.ViewModel viewModel() {
                throw new RuntimeException("Unimplemented");
            }
        };
    }
}
