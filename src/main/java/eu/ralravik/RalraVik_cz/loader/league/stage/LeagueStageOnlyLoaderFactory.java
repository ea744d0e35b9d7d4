/*
 * Answers stage loader requests with a LeagueStagesLoader, which takes its event list from the
 * leagues feed context for the given sport and day.
 */
package eu.ralravik.RalraVik_cz.loader.league.stage;

import android.content.Context;
import android.os.Bundle;

import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.mvp.league.stage.presenter.LeagueStagesFragmentPresenterFactory;

public class LeagueStageOnlyLoaderFactory implements LeagueStageLoaderFactory {

    @Override
    public AbstractLoader<AbstractLoader.ResponseHolder<LeagueStagesFragmentPresenterFactory<Bundle>>> make(Context context, int sportId, int day, LeagueStagesFragmentPresenterFactory<Bundle> presenterFactory, boolean hasOdds) {
        return new LeagueStagesLoader(context, sportId, day, presenterFactory, hasOdds);
    }
}
