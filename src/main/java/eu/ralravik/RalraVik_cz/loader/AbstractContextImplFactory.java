package eu.ralravik.RalraVik_cz.loader;

import android.os.Handler;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.loader.ContextManagerImpl.ContextImpl;
import eu.ralravik.RalraVik_cz.loader.ContextManagerImpl.ContextImplFactory;

import java.util.HashSet;
import java.util.Set;

/**
 * Manages and maps data to holder and holds contextImpls
 */
public abstract class AbstractContextImplFactory<T extends ContextHolder> implements ContextImplFactory<T> {

    private final Set<ContextImpl<T>> contextImpls;

    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
     */
    private static final long DEFAULT_CONTEXT_TTL = 10 * 60 * 1000;

    private final long contextTTL;

    private final Handler contextKiller;

    private final Set<ContextImpl<T>> contextImplsTrash;

    /**
     * Creates new impl factory with default ttl
     */
    protected AbstractContextImplFactory() {
        this(DEFAULT_CONTEXT_TTL);
    }

    /**
     * Implementation with custom ttl for contexts
     *
     * @param contextTTL ttl after which the created contextImpl is cleared and its stop
     *                   is scheduled
     */
    protected AbstractContextImplFactory(long contextTTL) {
        this.contextTTL = contextTTL;
        this.contextImpls = new HashSet<>();

        contextKiller = new Handler();
        contextImplsTrash = new HashSet<>();
    }

    /**
     * Stops all contextImps and clears data
     */
    @Override
    public final void clear() {
        // Drops every pending TTL and kill callback so none of them fires against an already
        // cleared factory.
        contextKiller.removeCallbacksAndMessages(null);
        contextImplsTrash.addAll(contextImpls);
        contextImpls.clear();

        // contextImpls was emptied just above, so this loop does nothing; all stops come from the
        // trash loop below.
        for (ContextImpl<T> contextImpl : contextImpls) {
            contextImpl.stop();
        }

        // Stops both active contexts and ones already expired but whose delayed stop had not run
        // yet.
        for (ContextImpl<T> contextImpl : contextImplsTrash) {
            contextImpl.stop();
        }
        contextImplsTrash.clear();
    }

    /**
     * Return contextImpl that can hold contextHolder if any exist
     *
     * @param contextHolder contextHolder to check
     * @return null if no contextImp found
     */
    @Override
    public final ContextImpl<T> getContextImpl(T contextHolder) {
        // The first context whose resolveHolder accepts the holder wins; order is HashSet order.
        for (ContextImpl<T> contextImpl : contextImpls) {
            if (contextImpl.resolveHolder(contextHolder)) {
                return contextImpl;
            }
        }
        return null;
    }

    @Override
    public void getContexts(Set<ContextImpl<T>> contexts) {
        contexts.addAll(contextImpls);
    }

    /**
     * Creates new contextImp.
     *
     * @param contextHolder contextHolder to create impl for
     * @param lastDataSetup for contextSetup
     * @return contextImpl for parameters, does not call start on the impl
     */
    @Override
    public final ContextImpl<T> makeContextImpl(T contextHolder, DataController.DataSetup lastDataSetup) {
        final ContextImpl<T> contextImpl = makeNewContextImpl(contextHolder, lastDataSetup);
        contextImpls.add(contextImpl);

        // After contextTTL the context leaves the active set, so new holders get a fresh context,
        // and its holders are told it is destroyed.
        contextKiller.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped if clear already removed this context, so it is never cleared or stopped
                // twice.
                if (contextImpls.contains(contextImpl)) {
                    contextImplsTrash.add(contextImpl);
                    contextImpls.remove(contextImpl);

                    contextImpl.clear();

                    Kocka.log("Context stopped and kill scheduled" + contextImpl);

                    // Stop is posted as a separate message so it runs after clear has fully
                    // returned; clear() on the factory can stop it first, which the contains check
                    // accounts for.
                    contextKiller.post(new Runnable() {
                        @Override
                        public void run() {
                            if (contextImplsTrash.contains(contextImpl)) {
                                contextImplsTrash.remove(contextImpl);

                                Kocka.log("Context killed: " + contextImpl);

                                contextImpl.stop();
                            }
                        }
                    });


                }
            }
        }, contextTTL);

        return contextImpl;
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
