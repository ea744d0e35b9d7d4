/*
 * Extends the updater contract with a parent/child tree and per-request network error and recovery
 * notification. It adds callback dispatch methods that report whether listeners were reached, and
 * access to the backing implementation.
 */
package eu.ralravik.javalib.net.updater;

import eu.ralravik.javalib.net.Request;

@SuppressWarnings("rawtypes")
public interface BasicUpdater<T> extends Updater<T> {
    public void addChild(BasicUpdater child);

    public BasicUpdater getParentUpdater();

    void applyStateToChild(Updater child);

    public boolean hasFailedFeeds();

    void notifyNetworkError(Request request);

    void notifyNetworkOk(Request request);

    public void removeChild(BasicUpdater child);

    public boolean runOnFinishedCallbacks(T data);

    public boolean runOnNetworkErrorCallbacks();

    boolean runOnRefreshCallbacks();

    boolean runOnRestartCallbacks();

    void setParentUpdater(BasicUpdater parentUpdater);

    UpdaterImplementation<T> updaterImplementation();
}
