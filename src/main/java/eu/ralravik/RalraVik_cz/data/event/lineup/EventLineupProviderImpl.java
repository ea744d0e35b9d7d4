/*
 * Turns a Lineup into one row list per formation tab for a tabbed list view, building every list
 * up front in the constructor. Each formation gets a header and a field row in its own list. Each
 * group's header and paired home/away player rows are then appended to every list, so all tabs
 * share the same group rows. The menu gets one tab per formation only when there are two or more,
 * and datalist maps a tab's position back to its list.
 */
package eu.ralravik.RalraVik_cz.data.event.lineup;

import eu.ralravik.RalraVik_cz.view.event.detail.TabFragmentListableWrapper;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.ListViewItemProvider;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.data.event.lineup.Formation;
import eu.ralravik.javalib.data.event.lineup.FormationFieldModelImpl;
import eu.ralravik.javalib.data.event.lineup.Group;
import eu.ralravik.javalib.data.event.lineup.Lineup;
import eu.ralravik.javalib.data.event.lineup.Player;
import eu.ralravik.javalib.data.event.lineup.Team;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.MenuFactory;
import eu.ralravik.javalib.tabMenu.Tab;
import eu.ralravik.javalib.tabMenu.TabFactory;

import java.util.ArrayList;
import java.util.List;

public class EventLineupProviderImpl implements EventLineupProvider {

	private final Lineup lineup;
	/**
	 * One list per tab, indexed by tab position; with no formations it holds a single list.
	 */
	private final List<ArrayList<TabFragment.TabListableInterface>> dataLists = new ArrayList<>();
	private final Menu menu = MenuFactory.make();
	private final int formationsCount;
	private final ListViewItemProvider listViewItemProvider;

	@Override
	public ArrayList<TabFragment.TabListableInterface> datalist(Tab forTab) {

		// A null tab, as when the menu has no tabs, selects the first list.
		if (forTab == null) {
			return dataLists.get(0);
		}
		return dataLists.get(forTab.getPosition());
	}

	@Override
	public Menu menu() {
		return menu;
	}

	public EventLineupProviderImpl(ListViewItemProvider listViewItemProvider, Lineup lineup) {
		this.lineup = lineup;
		this.formationsCount = lineup.getFormations().size();
		this.listViewItemProvider = listViewItemProvider;
		// Runs last because it reads formationsCount and listViewItemProvider, which are set
		// above.
		prepareDatalists();
	}

	void prepareDatalists() {
		dataLists.clear();
		if (formationsCount > 0) {
			addFormations();
		} else {
			// Without formations one empty list still exists, so group rows have a target and
			// datalist(null) finds index 0.
			dataLists.add(new ArrayList<TabFragment.TabListableInterface>());
		}

		addGroups();
	}

	private void addFormations() {
		List<Formation> formations = lineup.getFormations();
		for (int i = 0; i < formationsCount; i++) {
			Formation formation = formations.get(i);
			// prepare data list
			ArrayList<TabFragment.TabListableInterface> datalist = new ArrayList<>();
			dataLists.add(datalist);
			// add to menu if more formations
			if (formationsCount > 1) {
				// Tabs follow formation order, so tab position i matches dataLists index i.
				menu.addTab(TabFactory.make(formation.getName()));
			}
			// add to datalist header and formation field for this formation
			TabFragmentListableWrapper item =
					listViewItemProvider.firstSectionHeader(lineup.getFormationName());
			datalist.add(item);
			FormationFieldModelImpl formationFieldModel = new FormationFieldModelImpl(i, formation,
					lineup.lastUpdate());
			item = listViewItemProvider.field(formationFieldModel);
			datalist.add(item);
		}
	}

	private void addGroups() {
		boolean first = true;
		for (Group group : lineup.getGroups()) {
			TabFragmentListableWrapper item;
			// The first group opens the list with the first-section header only when there are no
			// formations; otherwise a formation header already comes first.
			if (formationsCount == 0 && first) {
				// no formation; first group
				item = listViewItemProvider.firstSectionHeader(group.getName());
				addToAllDatalists(item);
			} else {
				item = listViewItemProvider.sectionHeader(group.getName());
				addToAllDatalists(item);
			}
			first = false;

			addPlayersToGroup(group);
		}
	}

	private void addPlayersToGroup(Group group) {
		List<Player> homePlayers = group.getPlayers(Team.HOME);
		List<Player> awayPlayers = group.getPlayers(Team.AWAY);
		// iterate up to the larger of both player counts
		int homePlayersCount = homePlayers.size();
		int awayPlayersCount = awayPlayers.size();
		// Example: 3 home and 1 away players give 3 rows, and rows 2 and 3 carry a null away
		// player.
		for (int i = 0; i < homePlayersCount || i < awayPlayersCount; i++) {
			Player home = null;
			if (i < homePlayersCount) {
				home = homePlayers.get(i);
			}
			Player away = null;
			if (i < awayPlayersCount) {
				away = awayPlayers.get(i);
			}
			TabFragmentListableWrapper item = listViewItemProvider.playersRow(home, away);
			addToAllDatalists(item);
		}
	}

	/**
	 * The same item instance goes into every list; no per-tab copy is made.
	 */
	private void addToAllDatalists(TabFragmentListableWrapper item) {
		for (int i = 0; i < dataLists.size(); i++) {
			dataLists.get(i).add(item);
		}
	}
}
