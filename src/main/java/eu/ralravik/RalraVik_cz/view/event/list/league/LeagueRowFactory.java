/*
 * Builds list items for league rows. Each call makes a fresh view model from the first league of a
 * tournament template and wraps it with a shared convert view manager under the LEAGUE_ROW view
 * type. The manager, created on first use, inflates the league row layout, creates
 * LeagueListViewHolder instances and fills them with LeagueListHolderFiller. Flag, names and
 * counts come from the league model, app resources and the sport's dependency resolver.
 */
package eu.ralravik.RalraVik_cz.view.event.list.league;

import android.content.res.Resources;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.LeagueModel;
import eu.ralravik.RalraVik_cz.data.TournamentTemplateEntity;
import eu.ralravik.RalraVik_cz.data.event.list.EventListViewListableResizeAbleWrapper;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.dependency.DependencyResolver;
import eu.ralravik.RalraVik_cz.view.util.ClassViewHolderFactory;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManagerImpl;
import eu.ralravik.RalraVik_cz.view.util.InflaterViewFactory;

public class LeagueRowFactory {

    /**
     * Created lazily by the getter below and then shared by every item this factory returns.
     */
    private ConvertViewManager<LeagueListViewModel> leagueListConvertView;

    private ConvertViewManager<LeagueListViewModel> getLeagueListConvertView() {
        if (leagueListConvertView == null) {
            InflaterViewFactory inflaterViewFactory = new InflaterViewFactory(R.layout.fragment_league_row);
            LeagueListHolderFiller leagueListHolderFiller = new LeagueListHolderFiller();
            ClassViewHolderFactory leagueListViewHolderFactory = new ClassViewHolderFactory<>(LeagueListViewHolder.class);
            leagueListConvertView = new ConvertViewManagerImpl<>(leagueListHolderFiller, leagueListViewHolderFactory, inflaterViewFactory);
        }
        return leagueListConvertView;
    }

    public EventListViewListableResizeAbleWrapper<LeagueListViewModel> getListViewItem(int position, TournamentTemplateEntity data) {

        Resources res = App.getContext().getResources();
        String packageName = App.getContext().getPackageName();

        LeagueListViewModelImpl model = new LeagueListViewModelImpl();

        LeagueModel leagueModel = data.getFirstLeague().getModel();

        // The flag drawable is looked up by name; for example, countryId 42 gives country_flag_42.
        // getIdentifier returns 0 when no such drawable exists.
        String drawableFlagResName = "country_flag_"+leagueModel.countryId;
        int flagResourceId = res.getIdentifier(drawableFlagResName, "drawable", packageName);

        model.setCountryFlagResourceId(flagResourceId);
        // The short country name is used whenever it is non-null, even if empty.
        model.setCountryName((leagueModel.countryNameShort != null) ? leagueModel.countryNameShort : leagueModel.countryName);
        model.setLeagueName(leagueModel.shortName);
        model.setTournamentTemplateEntity(data);

        // Row counts come from the listRowInfoFactory of the resolver for the league's sport,
        // given the row position and the whole template entity.
        DependencyConfig dependencyConfig = DependencyConfig.forSport(leagueModel.sport);
        DependencyResolver dependency = Dependency.getForConfig(dependencyConfig);
        model.setListRowInfoModel(dependency.listRowInfoFactory().makeLeagueMatchesRowInfoModel(position, data));

        // Only the model is new per item; the convert view manager is the same instance for all
        // league rows.
        return new EventListViewListableResizeAbleWrapper<>(EventListAdapter.ViewType.LEAGUE_ROW, getLeagueListConvertView(), model);
    }

}
