/*
 * Opens the right screen for a chosen league in the standings flow. Only
 * StandingCountryLeagueEntity values are handled, and anything else does nothing. A league with
 * several stages leads to a stage list wrapped in StackFragment arguments. A league with fewer
 * stages opens LeaguePageFragment directly through onItemSelected, with a tag built from the
 * league and stage ids.
 */
package eu.ralravik.RalraVik_cz.mvp.standing.league.view;

import android.os.Bundle;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.StackFragment;
import eu.ralravik.RalraVik_cz.StandingStageFragment;
import eu.ralravik.RalraVik_cz.data.standings.country.StandingCountryLeagueEntity;
import eu.ralravik.RalraVik_cz.mvp.league.page.view.LeaguePageFragment;
import eu.ralravik.RalraVik_cz.mvp.view.FragmentNavigator;
import eu.ralravik.javalib.navigation.Navigator;

public class LeagueListNavigator implements Navigator {

    private final int fragmentViewMarginBottom;
    private final int sportId;
    private final FragmentNavigator fragmentNavigator;

    public LeagueListNavigator(int fragmentViewMarginBottom, int sportId,
                               FragmentNavigator fragmentNavigator) {
        this.fragmentViewMarginBottom = fragmentViewMarginBottom;
        this.sportId = sportId;
        this.fragmentNavigator = fragmentNavigator;
    }

    @Override
    public void goTo(Object data) {
        if (data instanceof StandingCountryLeagueEntity) {
            final StandingCountryLeagueEntity entity = (StandingCountryLeagueEntity) data;
            // Two or more stages need the stage list, while a count of 0 or 1 falls through to the
            // league page. For example, 3 stages opens StandingStageFragment and 1 stage opens
            // LeaguePageFragment.
            if (entity.getStagesCount() >= 2) {
                Kocka.log("StandingCountryFragment adding StandingLeaguesFragment for stages");
                final Bundle bundle = StandingStageFragment.makeArguments(
                        sportId, entity.getLeagueId(), fragmentViewMarginBottom);
                fragmentNavigator.update(
                        StackFragment.makeArguments(
                                StandingStageFragment.class, "tag_standing_stage_fragment", bundle));
            } else {
                final String leagueId = entity.getLeagueId();

                final String tsId = entity.getTournamentStageId();

                final Bundle bundle =
                        LeaguePageFragment.makeArguments(sportId, entity.getLeagueName(),
                                entity.getTemplateId(), tsId, leagueId,
                                entity.getCountryId(), entity.getCountryName(),
                                entity.getSeasonId(), entity.getStandingInfo(), fragmentViewMarginBottom);
                // The tag is derived from the league id and the tournament stage id, so the same
                // league and stage always produce the same tag.
                fragmentNavigator.onItemSelected(
                        LeaguePageFragment.class, LeaguePageFragment.getTag(leagueId, tsId), bundle);
            }
        }
    }
}
