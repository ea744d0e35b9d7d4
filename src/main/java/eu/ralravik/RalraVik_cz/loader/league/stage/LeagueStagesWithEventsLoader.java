/*
 * Loader for the league stages screen that takes its event list from an EventListContext, so
 * stages are built from a full event list rather than the leagues feed. Each finished load is set
 * on the shared presenter factory, and that same instance is delivered in a DataResponseHolder.
 * Error, refresh and restart become empty marker holders. Apart from the holder type and its odds
 * argument, it follows the same path as LeagueStagesLoader.
 */
package eu.ralravik.RalraVik_cz.loader.league.stage;

import android.content.Context;
import android.os.Bundle;

import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.loader.ContextHolder;
import eu.ralravik.RalraVik_cz.loader.EventListContext;
import eu.ralravik.RalraVik_cz.mvp.league.stage.presenter.LeagueStagesFragmentPresenterFactory;

public class LeagueStagesWithEventsLoader extends AbstractLoader<AbstractLoader.ResponseHolder<LeagueStagesFragmentPresenterFactory<Bundle>>> {

    private final int sportId;
    private final int day;
    private final LeagueStagesFragmentPresenterFactory<Bundle> presenterFactory;
    private final boolean hasOdds;

    public LeagueStagesWithEventsLoader(Context context, int sportId, int day, LeagueStagesFragmentPresenterFactory<Bundle> presenterFactory, boolean hasOdds) {
        super(context);
        this.sportId = sportId;
        this.day = day;
        this.presenterFactory = presenterFactory;
        this.hasOdds = hasOdds;
    }

    /**
     * This changes the loader's single presenter factory and returns it. Every data delivery hands
     * out that object with the newest entity set.
     */
    private LeagueStagesFragmentPresenterFactory<Bundle> getPresenterForData(EventListEntity eventListEntity){
        presenterFactory.setEventListEntity(eventListEntity);
        return presenterFactory;
    }

    @Override
    protected ContextHolder createContextHOlder() {
        // The holder goes to EventListContext with sport, day, the odds flag and null as the last
        // argument. Contexts of that type therefore serve it instead of a LeagueListContext.
        return new EventListContext.ContextHolder(sportId, day, hasOdds, null) {
            @Override
            public void onContextDestroyed() {
                onDestroyContext();
            }

            @Override
            public void onLoadFinished(EventListEntity data) {
                // The entity is set on the factory before delivery, so receivers see the data
                // already in place.
                deliverResult(new DataResponseHolder<>(getPresenterForData(data)));
            }

            @Override
            public void onNetworkError() {
                deliverResult(new NetworkErrorResponseHolder<LeagueStagesFragmentPresenterFactory<Bundle>>());
            }

            @Override
            public void onRefresh() {
                deliverResult(new RefreshResponseHolder<LeagueStagesFragmentPresenterFactory<Bundle>>());
            }

            @Override
            public void onRestart() {
                deliverResult(new RestartResponseHolder<LeagueStagesFragmentPresenterFactory<Bundle>>());
            }
        };
    }

    @Override
    public void stopLoading() {
        // Only calls the base implementation.
        super.stopLoading();
    }
}
