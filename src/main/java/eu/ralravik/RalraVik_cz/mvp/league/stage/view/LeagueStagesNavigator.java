/*
 * Opens the event list for a clicked race stage. goTo acts only on an EventListViewListableWrapper
 * whose model is a RaceStageModel; it ignores everything else. For a stage, it builds
 * StackFragment arguments for an EventListFragment on the matches tab and passes them to
 * FragmentNavigator.update. Sport, day, template id and bottom margin are fixed at construction,
 * while league, title and stage come from the clicked race.
 */
package eu.ralravik.RalraVik_cz.mvp.league.stage.view;

import android.os.Bundle;

import eu.ralravik.RalraVik_cz.EventListFragment;
import eu.ralravik.RalraVik_cz.StackFragment;
import eu.ralravik.RalraVik_cz.data.event.list.EventListViewListableWrapper;
import eu.ralravik.RalraVik_cz.mvp.view.FragmentNavigator;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.utils.TabTypes;
import eu.ralravik.RalraVik_cz.view.event.list.item.RaceStageModel;
import eu.ralravik.javalib.mvp.league.stage.model.ActionBarTitleResolver;
import eu.ralravik.javalib.navigation.Navigator;

public class LeagueStagesNavigator implements Navigator {

    private final int sportId;
    private final int day;
    private final String templateId;
    private final int fragmentViewMarginBottom;
    private final FragmentNavigator navigator;

    public LeagueStagesNavigator(int sportId, int day, String templateId, int fragmentViewMarginBottom, FragmentNavigator navigator) {
        this.sportId = sportId;
        this.day = day;
        this.templateId = templateId;
        this.fragmentViewMarginBottom = fragmentViewMarginBottom;
        this.navigator = navigator;
    }

    @Override
    public void goTo(Object item) {
        if(item instanceof EventListViewListableWrapper) {
            EventListViewListableWrapper wrapper = (EventListViewListableWrapper) item;
            Object model = wrapper.getModel();

            if (model instanceof RaceStageModel) {
                RaceStageModel race = (RaceStageModel) model;
                // Resolved on every click from the sport's dependency config. It turns the race's
                // league and country names into the event list title.
                final ActionBarTitleResolver resolver = Dependency.getForConfig(DependencyConfig.forSport(Sports.getById(sportId))).getStageListActionBarTitleResolver();

                // The tag depends only on the matches tab, sport and day, so every stage of the
                // same sport and day gets the same tag. The inner arguments carry the race's
                // league id, the resolved title, the race stage id and this navigator's template
                // id.
                Bundle arguments = StackFragment.makeArguments(EventListFragment.class,
                        EventListFragment.makeTag(TabTypes.MATCHES, sportId, day),
                        EventListFragment.makeArguments(sportId, day, TabTypes.MATCHES, fragmentViewMarginBottom, race.getLeagueId(),
                                resolver.getEventListTitle(race.getLeagueName(), race.getCountryName()),
                                race.getRaceStageId(), templateId));
                // Hands the full stack arguments to the fragment navigator.
                navigator.update(arguments);
            }
        }
    }

}
