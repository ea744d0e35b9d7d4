/*
 * Loader that registers a LeagueListContext holder for its sport and day and turns each context
 * event into a response holder. Loaded data is wrapped in a DataResponseHolder, while network
 * error, refresh and restart each become an empty marker holder of their own type.
 */
package eu.ralravik.RalraVik_cz.loader.league;

import android.content.Context;

import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.loader.ContextHolder;

public class LeagueListLoader extends AbstractLoader<AbstractLoader.ResponseHolder<EventListEntity>> {

    private final int sportId;
    private final int day;

    public LeagueListLoader(Context context, int sportId, int day) {
        super(context);
        this.sportId = sportId;
        this.day = day;
    }

    @Override
    protected ContextHolder createContextHOlder() {
        // A new holder is built on each call. Contexts match it by sport id and day alone.
        return new LeagueListContext.ContextHolder(sportId, day) {
            @Override
            public void onContextDestroyed() {
                // Destruction of the context is handed back to the loader's own handling.
                onDestroyContext();
            }

            @Override
            public void onLoadFinished(EventListEntity data) {
                deliverResult(new DataResponseHolder<>(data));
            }

            @Override
            public void onNetworkError() {
                deliverResult(new NetworkErrorResponseHolder<EventListEntity>());
            }

            @Override
            public void onRefresh() {
                deliverResult(new RefreshResponseHolder<EventListEntity>());
            }

            @Override
            public void onRestart() {
                deliverResult(new RestartResponseHolder<EventListEntity>());
            }
        };
    }
}
