/*
 * Android loader for the standings of one sport. It builds a standings holder for its sport id and
 * forwards data, network errors and restarts to deliverResult, while ignoring refreshes.
 */
package eu.ralravik.RalraVik_cz.loader;

import android.content.Context;

import eu.ralravik.RalraVik_cz.data.standings.StandingListEntity;

public class StandingListLoader extends AbstractLoader<AbstractLoader.ResponseHolder<StandingListEntity>> {

    private final int sportId;

    public StandingListLoader(Context context, int sportId) {
        super(context);
        this.sportId = sportId;
    }

    @Override
    protected ContextHolder createContextHOlder() {
        // The sport id in the holder is what StandingsListContext.resolveHolder compares, so
        // loaders for the same sport share a context.
        return new StandingsListContext.ContextHolder(sportId) {
            @Override
            public void onContextDestroyed() {
                onDestroyContext();
            }

            @Override
            public void onLoadFinished(StandingListEntity data) {
                deliverResult(new DataResponseHolder<StandingListEntity>(data));
            }

            @Override
            public void onNetworkError() {
                deliverResult(new NetworkErrorResponseHolder<StandingListEntity>());
            }

            // StandingsListContext never forwards refresh events, so this stays empty.
            @Override
            public void onRefresh() {

            }

            @Override
            public void onRestart() {
                deliverResult(new RestartResponseHolder<StandingListEntity>());
            }
        };
    }
}
