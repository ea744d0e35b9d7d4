package eu.ralravik.RalraVik_cz.loader;

/**
 * Interface defines methods that should be implemented by loader like components that use DataController.
 *
 * ContextHolder needs to be stabile during its lifetime.
 *
 * @param <E> type of data to be supplied into this holder.
 */
public interface ContextHolder<E> {

    /**
     * Called when data are loaded and delivered to this holder by its context.
     * @param data loaded data
     */
    void onLoadFinished(E data);

    /**
     * Called when context should start working from beginnig.
     * e.g. fetch data and show loading indicator.
     * You should delete all data and start publishing from beginning.
     */
    void onRestart();

    /**
     * Called when context should refresh data on holder.
     * This is used to notify holder that should request new data references
     * e.g. background updater made some changes to heaps.
     * No need to dispatch data only request them.
     */
    void onRefresh();

    /**
     * Called when context will die.
     * Used to revoke all relations between holder and context data.
     * Holder should stop all updating activities and tasks after this point.
     */
    void onContextDestroyed();

    /**
     * Called when context is in network fail state.
     * May alter publishing of context data.
     */
    void onNetworkError();

}
