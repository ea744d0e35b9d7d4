/*
 * Serves the push token from DataStorage while it was stored under the current app version and
 * system build; otherwise it asks the TokenLoader for a new one. The manager acts as the loader's
 * listener. It passes each outcome to every listener queued since the last outcome and then
 * empties the queue. A new token is saved together with the current version and build before any
 * listener is told.
 */
package eu.ralravik.javalib.push;

import java.util.HashSet;
import java.util.Set;

public class UserTokenManagerImpl implements UserTokenManager, UserTokenManager.LoadTokenListener {

    private final DataStorage dataStorage;
    private final String currentAppVersion;
    private final TokenLoader concreteTokenLoader;
    /**
     * Listeners waiting for an outstanding load. Because this is a HashSet, a listener added twice
     * is notified only once.
     */
    private Set<Listener> listeners = new HashSet<Listener>();
    private final String systemBuild;

    public UserTokenManagerImpl(DataStorage dataStorage, String systemBuild, String currentAppVersion, TokenLoader concreteTokenLoader) {

        this.dataStorage = dataStorage;
        this.currentAppVersion = currentAppVersion;
        this.concreteTokenLoader = concreteTokenLoader;
        this.systemBuild = systemBuild;
    }

    @Override
    public void invalidateToken() {
        dataStorage.invalidateToken();
    }

    @Override
    public void loadToken(Listener listener) {
        String token = dataStorage.getToken();
        String appVersion = dataStorage.getAppVersion();
        String systemBuild = dataStorage.getSystemBuild();
        // Example: a stored version of 1.0 and a current version of 1.1 force a reload even when
        // the token is non-empty. A cache hit calls onFinished, while a fresh load reaches
        // listeners through onTokenChanged instead.
        if (token != null && !token.equals("") && this.currentAppVersion.equals(appVersion) && this.systemBuild.equals(systemBuild)) {
            listener.onFinished(token);
        } else {
            listeners.add(listener);
            // Each cache miss starts another load, even when one is already outstanding; every
            // queued listener is notified by whichever result arrives first.
            concreteTokenLoader.loadToken(this);
        }
    }

    @Override
    public void onFailed() {
        for (UserTokenManager.Listener l : listeners) {
            l.onFailed();
        }
        listeners.clear();
    }

    @Override
    public void onFinished(String token) {
        dataStorage.setToken(token);
        dataStorage.setAppVersion(this.currentAppVersion);
        dataStorage.setSystemBuild(systemBuild);
        for (UserTokenManager.Listener l : listeners) {
            l.onTokenChanged(token);
        }
        listeners.clear();
    }
    /**
     * Called when the push token service is not available.
     */
    @Override
    public void serviceNotAvailable() {
        for (UserTokenManager.Listener l : listeners) {
            l.serviceNotAvailable();
        }
        listeners.clear();
    }


}
