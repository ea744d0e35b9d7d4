package eu.ralravik.RalraVik_cz.loader;

import eu.ralravik.RalraVik_cz.Kocka;

import java.util.HashSet;
import java.util.Set;

/**
 * Implementation of ContetextManager using ContextImpl and binding them to multiple screen instances
 * @param <T> type of holder this ContextManager manages
 */
public final class ContextManagerImpl<T extends ContextHolder> implements ContextManager<T> {

    /**
     * Used to provide creation of ContextImpl suitable to holders that are managed by ContextManager
     * @param <T> type of holders that this factory can create
     */
    public interface ContextImplFactory<T> {

        /**
         * Release all ContexImpls and set them to finalize state
         */
        void clear();

        /**
         * Returns ContextImpl that can register holder if exist
         * @param holder holder to find ContextImpl for
         * @return matching ContextImpl or null if none exists
         */
        ContextImpl<T> getContextImpl(T holder);

        /**
         * Adds the live contexts into the caller's set instead of returning one.
         */
        void getContexts(Set<ContextImpl<T>> contexts);

        /**
         * Creates new contextImpl suitable for this holder.
         * @param holder in case it's needed for conntextImplFactory to build contextImpl
         * @param lastDataSetup dataSetup if it needed to build contextIpml
         * @return new ContextImpl to manage
         */
        ContextImpl<T> makeContextImpl(T holder, DataController.DataSetup lastDataSetup);

    }

    /**
     * This interface propagates method from ContextManager into implementation. ContextImps are
     * controlled by ContentManager
     * @param <T> type of holders that can be managed by this impl
     */
    public interface ContextImpl<T> {

        void clear();

        void notifyAppSetupChange(DataController.DataSetup lastDataSetup);

        void register(T contextHolder);

        boolean resolveHolder(T contextHolder);

        void start();

        void stop();

        void unregister(T contextHolder);

    }

    private DataController.DataSetup lastDataSetup;

    private final ContextImplFactory<T> contextImplFactory;

    private final Class<T> clazz;

    /**
     * Creates new instance with rule for resolving holder class and context factory
     * @param clazz rule for holder resolve
     * @param factory to be used for get ContextImp
     */
    public ContextManagerImpl(Class<T> clazz, ContextImplFactory<T> factory) {
        this.clazz = clazz;
        contextImplFactory = factory;
    }

    @Override
    public void clear() {
        contextImplFactory.clear();
    }

    @Override
    public void notifyAppSetupChange(DataController.DataSetup lastDataSetup) {
        // Stored so contexts created later are built with the newest setup.
        this.lastDataSetup = lastDataSetup;

        // Copied into a fresh set so a context reacting to the change cannot alter the factory's
        // own collection while it is iterated.
        Set<ContextImpl<T>> contexts = new HashSet<>();
        contextImplFactory.getContexts(contexts);

        for (ContextImpl<T> impl : contexts) {
            impl.notifyAppSetupChange(lastDataSetup);
        }
    }

    @Override
    public void register(T contextHolder) {
        ContextImpl<T> contextImpl = contextImplFactory.getContextImpl(contextHolder);
        if(contextImpl == null) {
            // A new context gets the first holder registered before start, so start sees at least
            // one holder.
            ContextImpl<T> impl = contextImplFactory.makeContextImpl(contextHolder, lastDataSetup);
            impl.register(contextHolder);
            impl.start();
        } else {
            contextImpl.register(contextHolder);
        }
    }

    @Override
    public boolean resolveHolder(ContextHolder contextHolder) {
        // Holders are matched by runtime class; subclasses of clazz are accepted too.
        return clazz.isInstance(contextHolder);
    }

    @Override
    public void unregister(T contextHolder) {
        ContextImpl<T> impl = contextImplFactory.getContextImpl(contextHolder);
        // An unmatched unregister, such as after the context expired or the factory was cleared,
        // is only logged.
        if (impl == null) {
            Kocka.log("Call to unregister contextHolder failed. No contextImp accepted it", Kocka.Type.WARNING);
        } else {
            impl.unregister(contextHolder);
        }
    }
}
