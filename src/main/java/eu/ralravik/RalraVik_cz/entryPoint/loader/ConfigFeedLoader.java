/*
 * Loads the web configuration at startup. load stores the listener and asks WebConfigModel to
 * check the config, passing a change listener that waits for the load-finished event. The first
 * change unsubscribes that listener and reports ready; network errors report an error.
 */
package eu.ralravik.RalraVik_cz.entryPoint.loader;

import eu.ralravik.RalraVik_cz.data.webConfig.ConfigChangeManager;
import eu.ralravik.RalraVik_cz.data.webConfig.ConfigEntity;
import eu.ralravik.RalraVik_cz.data.webConfig.WebConfigModel;
import eu.ralravik.javalib.entryPoint.Feature;
import eu.ralravik.javalib.entryPoint.Listener;

public class ConfigFeedLoader implements Feature {

    private Listener listener;

    /**
     * A single listener object per loader, so the same reference can be removed both in onChange
     * and in onStop.
     */
    private ConfigChangeManager.ChangeListener configChangeListener = new ConfigChangeManager.ChangeListener() {
        @Override
        public ConfigEntity.ConfigTypes configType() {
            return ConfigEntity.ConfigTypes.CONFIG_LOAD_FINISHED;
        }

        @Override
        public void onChange(String cfg) {
            // Unsubscribes before reporting ready, so the listener reports ready at most once
            // after each load.
            WebConfigModel.getConfigChangeManager().removeListener(configChangeListener);
            listener.onReady();
        }

        @Override
        public void onNetworkError() {
            listener.onError();
        }
    };

    @Override
    public int getPriority() {
        // Priority 1, compared with 100 for time sync and 10000 for my games and my teams.
        return 1;
    }

    @Override
    public void load(Listener listener) {
        this.listener = listener;
        WebConfigModel.checkWebConfig(configChangeListener);
    }

    @Override
    public void onStop() {
        WebConfigModel.getConfigChangeManager().removeListener(configChangeListener);
        listener = null;
    }

}
