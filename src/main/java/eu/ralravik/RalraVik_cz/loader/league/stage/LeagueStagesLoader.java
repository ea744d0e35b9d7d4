/*
 * Loader for the league stages screen that takes its event list from a LeagueListContext keyed by
 * sport and day. Each finished load is set on the shared presenter factory, and that factory is
 * delivered in a DataResponseHolder. Network error, refresh and restart are delivered as empty
 * marker holders. The same presenter factory instance is reused for every load, so each delivery
 * carries the entity from the latest load.
 */
package eu.ralravik.RalraVik_cz.loader.league.stage;

import android.content.Context;
import android.os.Bundle;

import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.loader.ContextHolder;
import eu.ralravik.RalraVik_cz.loader.league.LeagueListContext;
import eu.ralravik.RalraVik_cz.mvp.league.stage.presenter.LeagueStagesFragmentPresenterFactory;

public class LeagueStagesLoader extends AbstractLoader<AbstractLoader.ResponseHolder<LeagueStagesFragmentPresenterFactory<Bundle>>> {

    private final int sportId;
    private final int day;
    private final LeagueStagesFragmentPresenterFactory<Bundle> presenterFactory;
    private final boolean hasOdds;

    public LeagueStagesLoader(Context context, int sportId, int day, LeagueStagesFragmentPresenterFactory<Bundle> presenterFactory, boolean hasOdds) {
        super(context);
        this.sportId = sportId;
        this.day = day;
        this.presenterFactory = presenterFactory;
        this.hasOdds = hasOdds;
    }

    /**
     * This changes the factory held by the loader instead of making a copy. Two deliveries return
     * the same object, and the second replaces the entity set by the first.
     */
    private LeagueStagesFragmentPresenterFactory<Bundle> getPresenterForData(EventListEntity eventListEntity){
        presenterFactory.setEventListEntity(eventListEntity);
        return presenterFactory;
    }

    @Override
    protected ContextHolder createContextHOlder() {
        // The holder uses the LeagueListContext type, so a context for the leagues feed with this
        // sport and day serves this loader.
        return new LeagueListContext.ContextHolder(sportId, day) {
            @Override
            public void onContextDestroyed() {
                onDestroyContext();
            }

            @Override
            public void onLoadFinished(EventListEntity data) {
                // The entity is stored on the presenter factory before delivery, so whoever
                // receives the result finds the data already set.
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
