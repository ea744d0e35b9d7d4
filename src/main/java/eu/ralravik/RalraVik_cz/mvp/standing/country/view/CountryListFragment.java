/*
 * Shows the standings country list for one sport as an MVP fragment. The sport id comes in through
 * the argument bundle read in onLoad and is written back in onSave. It keys the presenter loader
 * and feeds the navigators and the action bar. onCreatePresenterLoader builds a
 * CountryListNavigator that hands league entries to a LeagueListNavigator, wraps it in a presenter
 * factory and passes that factory to MVPStandingListLoader. onCreateView builds the sticky-list
 * view that getPresenterView and getFragmentListViewProxy expose, so both return null before that
 * view exists.
 */
package eu.ralravik.RalraVik_cz.mvp.standing.country.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.LsFragment;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.StandingCountryListAdapter;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.standings.StandingListEntity;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.loader.MVPStandingListLoader;
import eu.ralravik.RalraVik_cz.mvp.standing.country.presenter.CountryListFragmentPresenterFactory;
import eu.ralravik.RalraVik_cz.mvp.standing.league.view.LeagueListNavigator;
import eu.ralravik.RalraVik_cz.mvp.view.ActivityFragmentNavigatorManager;
import eu.ralravik.RalraVik_cz.mvp.view.FragmentNavigatorManager;
import eu.ralravik.RalraVik_cz.mvp.view.MVPFragment;
import eu.ralravik.RalraVik_cz.mvp.view.StickyListFragmentViewViewImpl;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.javalib.mvp.Presenter;
import eu.ralravik.javalib.mvp.fragment.view.FragmentListViewProxy;
import eu.ralravik.javalib.mvp.fragment.view.FragmentView;
import eu.ralravik.javalib.mvp.league.stage.model.ActionBarPresenterFactory;
import eu.ralravik.javalib.mvp.standings.country.model.ActionBarModelImpl;
import eu.ralravik.javalib.mvp.standings.country.presenter.ActionBarPresenter;
import eu.ralravik.javalib.utils.HashCodeBuilder;

public final class CountryListFragment extends MVPFragment<FragmentView<Bundle, StandingListEntity>, CountryListFragmentPresenterFactory<Bundle>> {

    /**
     * makeTag returns this string, and it is the same for every sport.
     */
    private static final String TAG = "tag_standing_country_fragment";
    private static final String ARG_SPORT_ID = "ARG_SPORT_ID";
    private int sportId;
    private StickyListFragmentViewViewImpl<StandingCountryListAdapter, StandingListEntity> fragmentView;

    /**
     * Created together with the fragment. onAttach and onDetach pass their lifecycle calls to it,
     * and its navigator goes into both navigators built in onCreatePresenterLoader.
     */
    private final FragmentNavigatorManager navigatorManager = new ActivityFragmentNavigatorManager(this);

    @Override
    public boolean compareTo(Bundle data) {
        // Matches a request bundle to this fragment by sport id alone. A bundle without
        // ARG_SPORT_ID reads as 0 from getInt.
        return sportId == data.getInt(ARG_SPORT_ID);
    }

    @Override
    protected FragmentListViewProxy getFragmentListViewProxy() {
        return fragmentView != null ? fragmentView.getListViewProxy() : null;
    }

    public static String makeTag() {
        return TAG;
    }

    @Override
    protected int getPresenterLoaderId() {
        // Combines the standings-list loader type id with the sport id, so the loader id depends
        // on both the loader type and the sport.
        return HashCodeBuilder.getBuilder().addValue(AbstractLoader.LoaderType.STANDINGS_LIST.getId()).addValue(sportId).toHashCode();
    }

    @Override
    protected FragmentView<Bundle, StandingListEntity> getPresenterView() {
        return fragmentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        navigatorManager.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigatorManager.onDetach();
    }

    @Override
    protected boolean presenterForceLoadDataOnStart() {
        return true;
    }

    @Override
    protected Loader<AbstractLoader.ResponseHolder<CountryListFragmentPresenterFactory<Bundle>>> onCreatePresenterLoader() {
        // make builds the action-bar presenter and reads sportId at the moment it is called, not
        // when this object is created. It uses the sport menu icon and the translated standings
        // title, and ignores the Void argument.
        final ActionBarPresenterFactory<Bundle, Void> actionBarModel =
                new ActionBarPresenterFactory<Bundle, Void>() {
            @Override
            public Presenter<Bundle> make(Void anotherModel) {
                final ActionBarModelImpl model = new ActionBarModelImpl(
                        Sports.getById(sportId),
                        R.drawable.layout_sport_menu_icon,
                        Translate.get("TRANS_PORTABLE_SECTION_STANDINGS_TITLE")
                );

                return new ActionBarPresenter<>(model, getActionBarFiller());
            }
        };
        // The argument order differs between the two navigators: LeagueListNavigator takes the
        // bottom margin before the sport id, and CountryListNavigator takes the sport id first.
        final LeagueListNavigator leagueListNavigator = new LeagueListNavigator(
                getFragmentViewMarginBottom(), sportId, navigatorManager.getNavigator());
        final CountryListNavigator countryNavigator = new CountryListNavigator(
                sportId, getFragmentViewMarginBottom(), navigatorManager.getNavigator(),
                leagueListNavigator);
        final CountryListFragmentPresenterFactory<Bundle> preFactory =
                new CountryListFragmentPresenterFactory<>(countryNavigator, actionBarModel);
        // As the return type shows, the loader's result holds this factory. The loader also
        // receives the sport id.
        return new MVPStandingListLoader(getActivity(), sportId, preFactory);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup viewGroup,
                             Bundle bundle
    ) {
        final View view = inflater.inflate(R.layout.fragment_league_stages_layout, viewGroup, false);
        // Reuses the league-stages layout. The adapter factory keeps and refreshes one adapter
        // across data updates.
        fragmentView = new StickyListFragmentViewViewImpl<>(view, new CountryListAdapterFactory());
        return view;
    }

    @Override
    protected void onSave(Bundle bundle) {
        bundle.putInt(ARG_SPORT_ID, sportId);
    }

    @Override
    public void onLoad(Bundle bundle) {
        // Without ARG_SPORT_ID the fragment cannot key its loader or its navigators, so it fails
        // at once. The message therefore always reports hasSportId(false).
        boolean hasSportId = bundle.containsKey(ARG_SPORT_ID);
        if (!hasSportId) {
            throw new IllegalStateException("CountryListFragment started with insufficient arguments! " +
                    "hasSportId(" + hasSportId + ")");
        }

        sportId = bundle.getInt(ARG_SPORT_ID);
    }

    /**
     * Builds the bundle that onLoad expects. The bottom margin is stored through LsFragment's
     * helper rather than under a key of this class.
     */
    public static Bundle makeArguments(int sportId, int fragmentViewMarginBottom) {
        Bundle args = new Bundle();
        args.putInt(ARG_SPORT_ID, sportId);
        LsFragment.setFragmentViewMarginBottom(args, fragmentViewMarginBottom);

        return args;
    }

}
