/*
 * Runs a feature through the DataController lifecycle instead of calling its load directly. On
 * load it builds a context holder around the current loader and registers it. Loader callbacks
 * then go to the stored listener: ready triggers onStop, a network error reports an error, and
 * destruction builds a new loader from the factory and loads again if a listener is still set.
 */
package eu.ralravik.RalraVik_cz.entryPoint;

import eu.ralravik.RalraVik_cz.loader.DataController;
import eu.ralravik.RalraVik_cz.loader.EntryPointFeatureContext;
import eu.ralravik.javalib.entryPoint.Listener;

public final class FeatureContextWrapper implements eu.ralravik.javalib.entryPoint.Feature {

    private Listener listener;
    /**
     * Non-null only while a context exists; it is reset to null on destruction and on stop.
     */
    EntryPointFeatureContext.ContextHolder contextHolder;
    private final FeatureFactory featureFactory;
    private eu.ralravik.javalib.entryPoint.Feature feature;

    public FeatureContextWrapper(FeatureFactory featureFactory) {
        this.featureFactory = featureFactory;
        // Builds the first loader eagerly, so getPriority works before load is ever called.
        feature = featureFactory.make();
    }

    private void makeContext() {
        // Reuses an existing holder, so a repeated load registers the same context again instead
        // of building a second one.
        if(contextHolder != null) {
            return;
        }
        contextHolder = new EntryPointFeatureContext.ContextHolder(feature) {
            @Override
            public void onContextDestroyed() {
                // Clears the holder first, so the load call below builds a new context around the
                // fresh loader.
                FeatureContextWrapper.this.contextHolder = null;
                if(FeatureContextWrapper.this.listener != null) {
                    FeatureContextWrapper.this.feature = featureFactory.make();
                    FeatureContextWrapper.this.load(FeatureContextWrapper.this.listener);
                }
            }

            @Override
            public void onLoadFinished(Object data) {
                if(FeatureContextWrapper.this.listener != null) {
                    FeatureContextWrapper.this.listener.onReady();
                }
                // Ready is one-shot: onStop unregisters the context and clears the listener, so
                // later callbacks do nothing.
                FeatureContextWrapper.this.onStop();
            }

            @Override
            public void onNetworkError() {
                if(FeatureContextWrapper.this.listener != null) {
                    // The context stays registered after a network error, so a later successful
                    // load can still report ready.
                    FeatureContextWrapper.this.listener.onError();
                }
            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onRestart() {

            }
        };
    }

    @Override
    public int getPriority() {
        return feature.getPriority();
    }

    @Override
    public void load(Listener listener) {
        // The holder must exist before it is registered; the listener is stored in between so
        // callbacks during registration can reach it.
        makeContext();
        this.listener = listener;
        DataController.register(contextHolder);
    }

    @Override
    public void onStop() {
        // Clears the listener first, so a destruction callback arriving after stop does not
        // rebuild and reload the feature.
        listener = null;
        if(contextHolder != null) {
            DataController.unregister(contextHolder);
        }
        contextHolder = null;
    }

}
