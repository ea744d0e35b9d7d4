package eu.ralravik.RalraVik_cz.loader;

import eu.ralravik.RalraVik_cz.loader.ContextManagerImpl.ContextImpl;
import eu.ralravik.RalraVik_cz.loader.ContextManagerImpl.ContextImplFactory;

import java.util.Set;

/**
 * Single instance of ContextImpl is allowed fot this kind of factory Useful if some screen holds
 * reference to heaps and should be held only once we don't need to decide when to kill this
 * ContextImp
 *
 * @param <T> contextHolder to keep
 */
abstract public class AbstractSingleInstanceContextImpFactory<T extends ContextHolder> implements ContextImplFactory<T> {
    private ContextImpl<T> lastContextImpl = null;

    /**
     * Clears the singleton contextImp and stops it.
     */
    @Override
    public final void clear() {
        if (lastContextImpl != null) {
            // Stop is called without clear here, so holders are not told onContextDestroyed.
            lastContextImpl.stop();
            lastContextImpl = null;
        }
    }

    /**
     * Return the one singleton context of null if this context holds contextHolder
     *
     * @param contextHolder contextHolder to check
     * @return singleton contextImp if this contextImp can hold the param
     */
    @Override
    public final ContextImpl<T> getContextImpl(T contextHolder) {
        // Returns null when the one context cannot hold this holder, which makes the manager
        // create a new one and replace it.
        if (lastContextImpl != null && lastContextImpl.resolveHolder(contextHolder)) {
            return lastContextImpl;
        }

        return null;
    }

    @Override
    public final void getContexts(Set<ContextImpl<T>> contexts) {
        if (lastContextImpl != null) {
            contexts.add(lastContextImpl);
        }
    }

    /**
     * Creates new singleton contextImp if exist stops and clears it
     * @param holder in case it's needed for conntextImplFactory to build contextImpl
     * @param lastDataSetup dataSetup if it needed to build contextIpml
     * @return singleton contextImpl
     */
    @Override
    public final ContextImpl<T> makeContextImpl(T holder, DataController.DataSetup lastDataSetup) {
        // Any previous instance is cleared, so its holders get onContextDestroyed, then stopped
        // before the replacement exists; only one context lives at a time.
        if (lastContextImpl != null) {
            lastContextImpl.clear();
            lastContextImpl.stop();
            System.gc();
        }
        lastContextImpl = makeNewContextImpl(holder, lastDataSetup);
        return lastContextImpl;
    }

    /**
     * Implemented by subclass will be called when new contextImpl need to be created
     *
     * @param holder in case it's needed for conntextImplFactory to build contextImpl
     * @param lastDataSetup dataSetup if it needed to build contextIpml
     * @return new contextImpl
     */
    public abstract ContextImpl<T> makeNewContextImpl(T holder, DataController.DataSetup lastDataSetup);
}
