/*
 * Chooses the loader for the league stages screen. The loaded value is a presenter factory rather
 * than raw data: the loaders shown fill the given presenter factory with the event list and
 * deliver that same object.
 */
package eu.ralravik.RalraVik_cz.loader.league.stage;

import android.content.Context;
import android.os.Bundle;

import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.mvp.league.stage.presenter.LeagueStagesFragmentPresenterFactory;

public interface LeagueStageLoaderFactory {

    /**
     * The presenterFactory passed in is the object that data responses carry back, so the caller
     * receives its own instance again.
     */
    AbstractLoader<AbstractLoader.ResponseHolder<LeagueStagesFragmentPresenterFactory<Bundle>>> make(Context context,
                                                                                                    int sportId, int day,
                                                                                                    LeagueStagesFragmentPresenterFactory<Bundle> presenterFactory,
                                                                                                    boolean hasOdds);
}
