/*
 * Routes list selections on the country standings screen. A country entry opens
 * StandingLeaguesFragment for that country through the fragment navigator, using the sport id and
 * bottom margin fixed at construction. A league entry goes to the LeagueListNavigator. Any other
 * object, including null, is ignored.
 */
package eu.ralravik.RalraVik_cz.mvp.standing.country.view;

import android.os.Bundle;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.StackFragment;
import eu.ralravik.RalraVik_cz.StandingLeaguesFragment;
import eu.ralravik.RalraVik_cz.data.standings.country.StandingCountryEntity;
import eu.ralravik.RalraVik_cz.data.standings.country.StandingCountryLeagueEntity;
import eu.ralravik.RalraVik_cz.mvp.standing.league.view.LeagueListNavigator;
import eu.ralravik.RalraVik_cz.mvp.view.FragmentNavigator;
import eu.ralravik.javalib.navigation.Navigator;

public class CountryListNavigator implements Navigator {

    private final int sportId;
    private final int fragmentViewMarginBottom;
    private final FragmentNavigator navigatorManager;
    private final LeagueListNavigator leagueListNavigator;

    public CountryListNavigator(int sportId, int fragmentViewMarginBottom, FragmentNavigator navigatorManager,
                                LeagueListNavigator leagueListNavigator) {
        this.sportId = sportId;
        this.fragmentViewMarginBottom = fragmentViewMarginBottom;
        this.navigatorManager = navigatorManager;
        this.leagueListNavigator = leagueListNavigator;
    }

    @Override
    public void goTo(Object data) {
        if (data instanceof StandingCountryEntity) {
            final StandingCountryEntity entity = (StandingCountryEntity) data;
            // The bundle carries the sport, the country id and name, and the margin. It is wrapped
            // in StackFragment arguments with a fixed tag before update is called.
            final Bundle bundle = StandingLeaguesFragment.makeArguments(
                    sportId, entity.getCountryId(), entity.getName(), fragmentViewMarginBottom);
            Kocka.log("StandingCountryFragment adding StandingLeaguesFragment. " + this);
            navigatorManager.update(
                StackFragment.makeArguments(
                    StandingLeaguesFragment.class, "tag_standing_leagues_fragment", bundle));
        } else if (data instanceof StandingCountryLeagueEntity) {
            // League entries skip the leagues screen and go straight to the league navigator,
            // which chooses between the stage list and the league page.
            final StandingCountryLeagueEntity entity = (StandingCountryLeagueEntity) data;
            leagueListNavigator.goTo(entity);
        }
    }
}
