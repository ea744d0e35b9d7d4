/*
 * Wraps one Feature in a context whose state comes from an inner listener. start asks the feature
 * to load with that listener, and the listener's fail or ready callback sets the isReady and
 * isNetworkError flags before notifying through runOnNetworkError or runOnLoadFinished.
 * Registering an active holder loads again with the same listener. Stopping the context, or
 * unregistering an active holder, calls onStop on the feature.
 */
package eu.ralravik.RalraVik_cz.loader;

import eu.ralravik.javalib.entryPoint.Feature;
import eu.ralravik.javalib.entryPoint.FeatureOnReadyRunnable;
import eu.ralravik.javalib.entryPoint.Listener;

/**
 * Context that handles a single Feature across the lifecycle of context.
 * <p/>
 * Holders are resolved by the class of their feature.
 */
public final class EntryPointFeatureContext
        extends AbstractContextImpl<Object, EntryPointFeatureContext.ContextHolder> {

    private final Feature feature;
    private Object data;

    boolean isNetworkError;
    boolean isReady;

    /**
     * The flags are set before the run calls, so anything those calls read through isUpToDate or
     * isInNetworkError already sees the new outcome.
     */
    private Listener listener = new FeatureOnReadyRunnable() {
        @Override
        protected void failImpl() {
            isReady = false;
            isNetworkError = true;
            runOnNetworkError();
        }

        @Override
        protected void readyImpl() {
            // The data carries no content. getData returns null until the first ready and a fresh
            // Object after each ready.
            data = new Object();
            isReady = true;
            isNetworkError = false;
            runOnLoadFinished();
        }
    };

    EntryPointFeatureContext(ContextHolder ch) {
        this.feature = ch.feature;
    }

    @Override
    protected Object getData() {
        return data;
    }

    @Override
    protected boolean isInNetworkError() {
        return isNetworkError;
    }

    @Override
    protected boolean isUpToDate() {
        return isReady;
    }

    @Override
    protected void registerImpl(ContextHolder holder, boolean isActive) {
        if (isActive) {
            // load again so the listener is set on the feature
            feature.load(listener);
        }
    }

    @Override
    public boolean resolveHolder(ContextHolder holder) {
        // Compares exact runtime classes, so two different Feature instances of the same class
        // resolve to one context, while a subclass never matches its parent.
        return holder.feature.getClass() == feature.getClass();
    }

    @Override
    public void start() {
        feature.load(listener);
    }

    @Override
    public void stopImpl() {
        feature.onStop();
    }

    @Override
    public String toString() {
        return "EntryPointFeatureContext{" +
                "feature=" + feature +
                '}';
    }

    @Override
    protected void unregisterImpl(ContextHolder holder, boolean isActive) {
        if (isActive) {
            // Only an active unregistration stops the feature; an inactive one leaves it
            // untouched.
            feature.onStop();
        }
    }

    public static abstract class ContextHolder implements eu.ralravik.RalraVik_cz.loader.ContextHolder<Object> {
        private final Feature feature;

        protected ContextHolder(Feature feature) {
            this.feature = feature;
        }
    }
}
