package eu.ralravik.RalraVik_cz.loader;

/**
 * Manages sys where DataController connects with data holders.
 *
 * @param <T> type of holder that this management can manage
 */
public interface ContextManager<T extends ContextHolder> {

    /**
     * Clears context and finalizes their state
     */
    void clear();

    /**
     * Notifies ContextManager about state change
     *
     * @param lastDataSetup new State
     */
    void notifyAppSetupChange(DataController.DataSetup lastDataSetup);

    /**
     * Register new ContextHolder instance.
     *
     * @param contextHolder ContextHolder to register
     */
    void register(T contextHolder);

    /**
     * Tests if contextHolder can be handled by this ContextManager
     *
     * @param contextHolder holder to test
     * @return if can be handled
     */
    boolean resolveHolder(ContextHolder contextHolder);

    /**
     * unregisters contextHolder from this ContextManager
     *
     * @param contextHolder ContextHolder to remove
     */
    void unregister(T contextHolder);

}
