/*
 * Answers stage loader requests with a LeagueStagesWithEventsLoader, passing the presenter factory
 * and odds flag through unchanged, so the stages come from a full event list for the sport and
 * day.
 */
package eu.ralravik.RalraVik_cz.loader.league.stage;

import android.content.Context;
import android.os.Bundle;

import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.mvp.league.stage.presenter.LeagueStagesFragmentPresenterFactory;

public class LeagueStagesWithEventsLoaderFactory implements LeagueStageLoaderFactory {

    @Override
    public AbstractLoader<AbstractLoader.ResponseHolder<LeagueStagesFragmentPresenterFactory<Bundle>>> make(Context context, int sportId, int day, LeagueStagesFragmentPresenterFactory<Bundle> presenterFactory, boolean hasOdds) {
        return new LeagueStagesWithEventsLoader(context, sportId, day, presenterFactory, hasOdds);
    }
}
