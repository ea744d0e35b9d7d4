/*
 * Context for the shared sport list. It wraps the shared SportListEntity instance and an updater
 * that fills it, and passes load, error and restart events to registered holders. Any holder
 * resolves to it, so every sport-list holder shares one context per manager.
 */
package eu.ralravik.RalraVik_cz.loader;

import eu.ralravik.RalraVik_cz.data.SportListEntity;
import eu.ralravik.RalraVik_cz.net.updater.UpdaterFactory;
import eu.ralravik.javalib.net.updater.Callbacks;
import eu.ralravik.javalib.net.updater.Updater;

class SportListContext extends AbstractContextImpl<SportListEntity, SportListContext.ContextHolder> {

    /**
     * 1000 * 30 = 30000, the time-to-live passed to SportListContextManagerFactory.
     */
    public static final long TTL = 1000 * 30;
    private final SportListEntity sportListEntity;
    private final Updater<SportListEntity> updater;

    SportListContext(ContextHolder holder) {
        // Uses the shared entity instance, so data loaded here is visible to every user of that
        // instance.
        sportListEntity = SportListEntity.getSharedInstance();
        updater = UpdaterFactory.makeSportListUpdater(sportListEntity);
    }

    @Override
    protected SportListEntity getData() {
        return sportListEntity;
    }

    @Override
    protected boolean isInNetworkError() {
        return updater.isInNetworkError();
    }

    @Override
    protected boolean isUpToDate() {
        return updater.isUpToDate();
    }

    @Override
    protected void registerImpl(ContextHolder holder, boolean wasPaused) {
        // A holder that registers while the last load failed triggers a refresh, instead of
        // waiting for the next scheduled update.
        if (isInNetworkError()) {
            updater.refresh();
        }
    }

    @Override
    public boolean resolveHolder(ContextHolder holder) {
        // Always true, because the sport list takes no parameters.
        return true;
    }

    @Override
    public void start() {
        // set online updater
        updater.addCallbacks(new Callbacks<SportListEntity>() {
            @Override
            public void onLoadFinished(SportListEntity data) {
                runOnLoadFinished(data);
            }

            @Override
            public void onNetworkError() {
                runOnNetworkError();
            }

            // Refresh events from the updater are deliberately not forwarded.
            @Override
            public void onRefresh() {

            }

            @Override
            public void onRestart() {
                runOnRestart();
            }
        });

        // start updater
        updater.start();
    }

    @Override
    public void stopImpl() {
        updater.moveToStopped();
    }

    /**
     * Nothing to undo, since registerImpl adds no per-holder state.
     */
    @Override
    protected void unregisterImpl(ContextHolder holder, boolean wasPaused) {
    }

    abstract static class ContextHolder implements eu.ralravik.RalraVik_cz.loader.ContextHolder<SportListEntity> {
        public ContextHolder() {}
    }
}
