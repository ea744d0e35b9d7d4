/*
 * Static helpers that build anonymous holders for three event-list contexts, each tied to one
 * loader. Every holder forwards in the same way: context destruction calls onDestroyContext, a
 * loaded list becomes a DataResponseHolder, and network error, refresh and restart become the
 * matching empty response holders. The holders differ only in the constructor arguments passed to
 * their context's holder class.
 */
package eu.ralravik.RalraVik_cz.loader;

import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;

/**
 * Factory that creates ContextHolder instances delivering results to the given loader.
 */
public class EventListContextHolderFactory {

    /**
     * The sport id, day, odds flag and template id go into the holder, and
     * EventListContext.resolveHolder compares them to find or create a context.
     */
    public static EventListContext.ContextHolder makeMatchesContextHolder(final AbstractLoader<AbstractLoader.ResponseHolder<EventListEntity>> loader, int sportId, int day, boolean hasOdds, String templateId) {
        return new EventListContext.ContextHolder(sportId, day, hasOdds, templateId) {
            @Override
            public void onContextDestroyed() {
                loader.onDestroyContext();
            }

            @Override
            public void onLoadFinished(EventListEntity data) {
                // The loader.new syntax creates the response holder as an inner instance of this
                // loader before passing it back to the same loader.
                loader.deliverResult(loader.new DataResponseHolder<>(data));
            }

            @Override
            public void onNetworkError() {
                // Error, refresh and restart responses carry no data, only their type.
                loader.deliverResult(loader.new NetworkErrorResponseHolder<EventListEntity>());
            }

            @Override
            public void onRefresh() {
                loader.deliverResult(loader.new RefreshResponseHolder<EventListEntity>());
            }

            @Override
            public void onRestart() {
                loader.deliverResult(loader.new RestartResponseHolder<EventListEntity>());
            }
        };
    }

    /**
     * Same forwarding as the matches holder, for the my-games context with its my-games, my-teams
     * and odds flags.
     */
    public static MyGamesContext.ContextHolder makeMyGamesContextHolder(final AbstractLoader<AbstractLoader.ResponseHolder<EventListEntity>> loader, boolean loadMyGames, boolean loadMyteams, boolean hasOdds) {
        return new MyGamesContext.ContextHolder(loadMyGames, loadMyteams, hasOdds) {
            @Override
            public void onContextDestroyed() {
                loader.onDestroyContext();
            }

            @Override
            public void onLoadFinished(EventListEntity data) {
                loader.deliverResult(loader.new DataResponseHolder<>(data));
            }

            @Override
            public void onNetworkError() {
                loader.deliverResult(loader.new NetworkErrorResponseHolder<EventListEntity>());
            }

            @Override
            public void onRefresh() {
                loader.deliverResult(loader.new RefreshResponseHolder<EventListEntity>());
            }

            @Override
            public void onRestart() {
                loader.deliverResult(loader.new RestartResponseHolder<EventListEntity>());
            }
        };
    }

    /**
     * Builds the live-events holder from only a sport id and an odds flag, with the same
     * forwarding as the other holders.
     */
    public static LiveEventsContext.ContextHolder makeLiveMatchesContextHolder(final AbstractLoader<AbstractLoader.ResponseHolder<EventListEntity>> loader, int sportId, boolean odds) {
        return new LiveEventsContext.ContextHolder(sportId, odds) {
            @Override
            public void onContextDestroyed() {
                loader.onDestroyContext();
            }

            @Override
            public void onLoadFinished(EventListEntity data) {
                loader.deliverResult(loader.new DataResponseHolder<>(data));
            }

            @Override
            public void onNetworkError() {
                loader.deliverResult(loader.new NetworkErrorResponseHolder<EventListEntity>());
            }

            @Override
            public void onRefresh() {
                loader.deliverResult(loader.new RefreshResponseHolder<EventListEntity>());
            }

            @Override
            public void onRestart() {
                loader.deliverResult(loader.new RestartResponseHolder<EventListEntity>());
            }
        };
    }
}
