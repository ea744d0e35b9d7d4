/*
 * A start-up feature that waits for the shared sport list. It registers a holder with
 * DataController, and on the first completed load it unregisters and reports ready to the
 * listener. A network error is reported instead, and leaves the holder registered until onStop.
 */
package eu.ralravik.RalraVik_cz.loader;

import eu.ralravik.RalraVik_cz.data.SportListEntity;
import eu.ralravik.javalib.entryPoint.Feature;
import eu.ralravik.javalib.entryPoint.Listener;

public class SportFeedFeatureLoader implements Feature {

    private Listener listener;
    private boolean registered;
    /**
     * Only load and error events matter here. Destroy, refresh and restart are ignored.
     */
    private ContextHolder contextHolder = new SportListContext.ContextHolder() {
        @Override
        public void onContextDestroyed() {

        }

        @Override
        public void onLoadFinished(SportListEntity data) {
            // Unregisters before notifying, so later list updates do not call onReady again.
            runOnReady();
        }

        @Override
        public void onNetworkError() {
            listener.onError();
        }

        @Override
        public void onRefresh() {

        }

        @Override
        public void onRestart() {

        }
    };

    private void runOnReady() {
        unregisterContext();
        listener.onReady();
    }

    private void unregisterContext() {
        // The flag makes this safe to call from both runOnReady and onStop without unregistering
        // twice.
        if (registered) {
            DataController.unregister(contextHolder);
            registered = false;
        }
    }

    @Override
    public int getPriority() {
        // really high priority force to run before others
        return 100;
    }

    @Override
    public void load(Listener listener) {
        // The listener must be set before registering, because the holder callbacks use it.
        this.listener = listener;
        DataController.register(contextHolder);
        registered = true;
    }

    @Override
    public void onStop() {
        unregisterContext();
    }
}
