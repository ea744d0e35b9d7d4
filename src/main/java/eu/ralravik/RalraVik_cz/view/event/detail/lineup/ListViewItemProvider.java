/*
 * Creates the list entries of the lineup tab: the formation field, section headers, and rows that
 * pair a home player with an away player. Each entry wraps its model together with a convert view
 * manager chosen for the sport given to the constructor and with the matching view type. The tab
 * list can then fill and recycle views per kind.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup;

import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.ConvertViewManagerResolver;
import eu.ralravik.RalraVik_cz.view.event.detail.TabFragmentListableWrapper;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.list.PlayersRowModel;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.list.PlayersRowModelImpl;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.list.SectionHeaderModel;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.list.SectionHeaderModelImpl;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.data.event.lineup.FormationFieldModel;
import eu.ralravik.javalib.data.event.lineup.Player;

public class ListViewItemProvider {

	private final ConvertViewManagerResolver convertViewManagerResolver;

	/**
	 * The sport id selects the dependency config once; every wrapper built later uses the view
	 * managers for that sport.
	 */
	public ListViewItemProvider(int sportId){
		convertViewManagerResolver = Dependency.getForConfig(DependencyConfig.forSport(Sports.getById(sportId))).convertViewManagerResolver();
	}

	public TabFragmentListableWrapper<FormationFieldModel> field(FormationFieldModel model){
		return new TabFragmentListableWrapper<>(model
				, convertViewManagerResolver.forEventLineupField()
				, TabFragment.TabListableInterface.ViewType.LINEUP_FIELD);
	}

	/**
	 * The header is flagged as first (true) and wrapped in FirstSectionHeaderListableWrapper,
	 * unlike sectionHeader, which passes false and uses the plain wrapper.
	 */
	public TabFragmentListableWrapper<SectionHeaderModel> firstSectionHeader(String name){
		SectionHeaderModel sectionHeaderModel = new SectionHeaderModelImpl(name, true);
		return new FirstSectionHeaderListableWrapper<>(sectionHeaderModel
				, convertViewManagerResolver.forEventLineupSectionHeader()
				, TabFragment.TabListableInterface.ViewType.LINEUP_HEADER);
	}

	/**
	 * Either player may be null; that side is then simply left unset on the row model.
	 */
	public TabFragmentListableWrapper<PlayersRowModel> playersRow(Player home, Player away){
		PlayersRowModelImpl playersRow = new PlayersRowModelImpl();
		if(home != null){
			playersRow.setHome(home);
		}
		if(away != null){
			playersRow.setAway(away);
		}
		return new TabFragmentListableWrapper<PlayersRowModel>(playersRow
				, convertViewManagerResolver.forEventLineupPlayersRow()
				,TabFragment.TabListableInterface.ViewType.LINEUP_ROW
		);
	}

	public TabFragmentListableWrapper<SectionHeaderModel> sectionHeader(String name){
		SectionHeaderModel sectionHeaderModel = new SectionHeaderModelImpl(name, false);
		return new TabFragmentListableWrapper<SectionHeaderModel>(sectionHeaderModel
				, convertViewManagerResolver.forEventLineupSectionHeader()
				, TabFragment.TabListableInterface.ViewType.LINEUP_HEADER);
	}
}
