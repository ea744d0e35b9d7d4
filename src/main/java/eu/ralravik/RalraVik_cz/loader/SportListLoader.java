/*
 * Android loader for the sport list. Data, network errors and restarts become response holders
 * passed to deliverResult, and refreshes are ignored.
 */
package eu.ralravik.RalraVik_cz.loader;

import android.content.Context;

import eu.ralravik.RalraVik_cz.data.SportListEntity;

public class SportListLoader extends AbstractLoader<AbstractLoader.ResponseHolder<SportListEntity>> {


    public SportListLoader(Context context) {
        super(context);
    }



    @Override
    protected ContextHolder createContextHOlder() {
        ContextHolder holder = new SportListContext.ContextHolder() {

            @Override
            public void onContextDestroyed() {
                onDestroyContext();
            }

            @Override
            public void onLoadFinished(SportListEntity data) {
                // Passes the entity straight through, with no wrapper type as SearchLoader uses.
                deliverResult(new DataResponseHolder<SportListEntity>(data));
            }

            @Override
            public void onNetworkError() {
                deliverResult(new NetworkErrorResponseHolder<SportListEntity>());
            }

            // Left empty, matching SportListContext, which never forwards refresh events anyway.
            @Override
            public void onRefresh() {

            }

            @Override
            public void onRestart() {
                deliverResult(new RestartResponseHolder<SportListEntity>());
            }
        };
        return holder;
    }
}
