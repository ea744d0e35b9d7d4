/*
 * Loads features in groups of equal priority, lowest number first, and calls a listener once all
 * groups are ready. waitFor records the listener, groups the features and calls load. load takes
 * the next group, wraps each feature and posts the feature.load calls to the main thread. As each
 * feature reports ready, its wrapper removes it from the group list, and the last removal calls
 * load again for the next group. When no groups remain, listener.onReady runs and the listener is
 * cleared. stop disables all wrappers so late callbacks are dropped. All shared state is guarded
 * by syncLock, which Java lets the same thread take again.
 */
package eu.ralravik.javalib.entryPoint;

import eu.ralravik.javalib.dependency.ExecutorHandler;
import eu.ralravik.javalib.dependency.LoggerHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

final class LoadControllerImpl implements LoadController {

    private final ExecutorHandler executorHandler;
    private final LoggerHandler loggerHandler;
    private List<Feature> featureSet = Collections.emptyList();
    /**
     * Insertion order is kept, and prepareFeaturesSet inserts keys in ascending order. The first
     * entry is therefore always the next group to load.
     */
    private final HashMap<Integer, List<Feature>> featurePrioritySet = new LinkedHashMap<Integer, List<Feature>>();
    private final Object syncLock = new Object();
    /**
     * Maps each feature to its outer wrapper. The posted load step only starts features still
     * present here, so clearing this map before that step runs skips them.
     */
    private Map<Feature, FeatureOnReadyRunnable> featureRunWrappers = new HashMap<Feature, FeatureOnReadyRunnable>();
    private boolean isStopped, isWaiting;
    private volatile int onReadyCalledCounter;
    private volatile Listener listener;

    public LoadControllerImpl(ExecutorHandler executorHandler, final LoggerHandler loggerHandler) {
        this.executorHandler = executorHandler;
        // Every log line gets this controller's hashCode appended. logCrashlytics forwards to the
        // plain log method of the wrapped handler.
        this.loggerHandler = new LoggerHandler() {

            @Override
            public void log(String content) {
                loggerHandler.log(content + "[" + LoadControllerImpl.this.hashCode() + "]");
            }

            @Override
            public void logCrashlytics(String content) {
                loggerHandler.log(content + "[" + LoadControllerImpl.this.hashCode() + "]");
            }
        };
    }

    /**
     * Any feature's failure reports onError at once unless the controller is stopped. The
     * remaining features are not waited for.
     */
    private void finalFail() {
        synchronized (syncLock) {
            if (!isStopped()) {
                listener.onError();
            }

        }
    }

    private FeatureOnReadyRunnable getFeatureLoadedRunnable(final Feature feature, final List<Feature> featuresToLoad) {
        // Two layers are used. The outer wrapper receives the feature's callback and posts the
        // real work to the current thread handler. The inner task does that work under syncLock
        // when it runs. Disabling the outer wrapper also disables the inner one, so a callback
        // that was already posted is dropped.
        return new FeatureOnReadyRunnable() {

            public FeatureOnReadyRunnable task = new FeatureOnReadyRunnable() {

                @Override
                protected void failImpl() {
                    loggerHandler.log("Run finalFail callback: ");
                    finalFail();
                }

                @Override
                public void readyImpl() {
                    synchronized (syncLock) {
                        // featuresToLoad is the list shared by every wrapper of this group. The
                        // removal that empties it moves loading on to the next group.
                        featuresToLoad.remove(feature);
                        loggerHandler.log("Feature loaded: " + String.valueOf(feature));
                        if (!isStopped()) {
                            if (featuresToLoad.isEmpty()) {
                                loggerHandler.log("Run final callback: ");
                                load();
                            }
                        }

                    }
                }
            };

            @Override
            protected void failImpl() {
                executorHandler.currentThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        task.onError();
                    }
                });
            }

            @Override
            void onDisable() {
                super.onDisable();
                task.disable();
            }

            @Override
            public void readyImpl() {
                executorHandler.currentThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        task.onReady();
                    }
                });
            }
        };
    }

    private List<Feature> getFeaturesToLoad() {
        synchronized (syncLock) {
            if (featurePrioritySet.isEmpty() || isStopped()) {
                return null;
            }
            Map.Entry<Integer, List<Feature>> e = featurePrioritySet.entrySet().iterator().next();
            List<Feature> list = featurePrioritySet.remove(e.getKey());
            // A copy-on-write list lets wrappers remove features while the posted load step is
            // still iterating the same list. That loop keeps walking its own snapshot.
            List<Feature> copyOfList = new CopyOnWriteArrayList<Feature>(list);
            return copyOfList;
        }
    }

    private void prepareFeaturesSet(List<Feature> features) {

        // With no features, no groups are created, so the first load call goes straight to the
        // final callback.
        if (!features.isEmpty()) {

            // For example, priorities 100, 1 and 100 sort to [1, 100, 100]. The set makes keys 1
            // then 100, and group 100 receives its two features in input order.
            List<Integer> priorities = new ArrayList<Integer>();

            for (Feature feature : features) {
                priorities.add(feature.getPriority());
            }

            Collections.sort(priorities);

            for (Integer priority : new LinkedHashSet<Integer>(priorities)) {
                featurePrioritySet.put(priority, new ArrayList<Feature>());
            }

            for (Feature feature : features) {
                int priority = feature.getPriority();
                featurePrioritySet.get(priority).add(feature);
            }

        }
    }

    /**
     * Called with syncLock held. Clearing the groups and wrappers here makes any later load or
     * callback find nothing to do. The onStop calls run later on the main thread, from a snapshot
     * of the features.
     */
    private void stopFeatures() {
        featurePrioritySet.clear();
        final List<Feature> featureSetCopy = new ArrayList<Feature>(featureSet);
        Set<FeatureOnReadyRunnable> remaining = new HashSet<FeatureOnReadyRunnable>(featureRunWrappers.values());

        featureRunWrappers.clear();
        featureSet.clear();

        for (FeatureOnReadyRunnable item : remaining) {
            item.disable();
        }

        if (!featureSetCopy.isEmpty()) {
            executorHandler.mainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    for (Feature feature : featureSetCopy) {
                        feature.onStop();
                    }
                }
            });
        }

    }


    @Override
    public boolean isStopped() {
        synchronized (syncLock) {
            return isStopped;
        }
    }

    @Override
    public boolean isWaiting() {
        synchronized (syncLock) {
            return isWaiting;
        }
    }

    void load() {
        // This is null when the controller is stopped or every group is done. Both cases end in
        // the final-callback branch below.
        final List<Feature> featuresToRun = getFeaturesToLoad();
        if (featuresToRun != null && !featuresToRun.isEmpty()) {

            // Wrappers are registered before the load step is posted, so a stop in between can
            // clear them and prevent loading.
            for (Feature feature : featuresToRun) {
                FeatureOnReadyRunnable wrappedRunnable = getFeatureLoadedRunnable(feature, featuresToRun);
                featureRunWrappers.put(feature, wrappedRunnable);
            }

            Runnable runRunnables = new Runnable() {
                @Override
                public void run() {
                    synchronized (syncLock) {
                        for (Feature feature : featuresToRun) {
                            loggerHandler.log("Load feature: " + feature);
                            FeatureOnReadyRunnable wrappedRunnable = featureRunWrappers.get(feature);

                            if (wrappedRunnable != null) {
                                feature.load(wrappedRunnable);
                            }
                        }
                    }
                }
            };

            executorHandler.mainThreadHandler().post(runRunnables);

        } else {
            loggerHandler.log("Final callback running, no pending features");
            synchronized (syncLock) {
                isWaiting = false;
                // The counter only feeds the log line below. It counts how often this branch ran
                // since the last waitFor.
                ++onReadyCalledCounter;
                if (!isStopped() && listener != null) {
                    // onReady runs while syncLock is held. Clearing the listener afterwards makes
                    // any repeated final call log instead of notifying again.
                    listener.onReady();
                    listener = null;
                    featureRunWrappers.clear();
                    featureSet.clear();
                } else {
                    loggerHandler.logCrashlytics("Try to run empty listener callback. (isStopped: " + isStopped() + ", count: " + onReadyCalledCounter + ")");
                }

            }
        }
    }

    @Override
    public void stop() {
        boolean unlock = false;
        Set<FeatureOnReadyRunnable> toDisable = null;
        synchronized (syncLock) {
            // Only the first stop after a waitFor does any work. Clearing the listener means
            // neither onReady nor onError will reach it afterwards.
            if (!isStopped) {
                isWaiting = false;
                isStopped = true;
                loggerHandler.log("Stopped:");
                listener = null;
                unlock = true;
            }
            if (unlock) {
                toDisable = new HashSet<FeatureOnReadyRunnable>(featureRunWrappers.values());
                // The wrappers are cleared before stopFeatures runs, so stopFeatures finds none to
                // disable and only clears the groups and posts onStop.
                featureRunWrappers.clear();
                stopFeatures();
            }
        }
        // Wrappers are disabled outside syncLock, because disabling takes each wrapper's own lock.
        if (toDisable != null) {
            for (FeatureOnReadyRunnable item : toDisable) {
                item.disable();
            }
        }
    }

    @Override
    public void waitFor(Listener listener, Feature... features) {
        synchronized (syncLock) {
            // While a wait is in progress, a new waitFor call is ignored and its listener is never
            // called. A new wait can start only after completion or stop has cleared isWaiting.
            if (!isWaiting) {
                // The previous run is torn down first, so its wrappers are disabled and its
                // features receive onStop before the new set starts.
                stopFeatures();
                isWaiting = true;
                isStopped = false;
                this.listener = listener;
                onReadyCalledCounter = 0;
                // The array is copied into a mutable list, because stopFeatures and the final
                // callback later call clear on featureSet.
                featureSet = new ArrayList<Feature>(Arrays.asList(features));
                prepareFeaturesSet(featureSet);
                load();
            }
        }
    }
}
