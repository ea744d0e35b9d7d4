/*
 * Declares how a push user token is obtained: a manager that serves a stored token or fetches a
 * new one through a TokenLoader, listener callbacks for the fetch outcome, and storage that keeps
 * the token with its app version and system build.
 */
package eu.ralravik.javalib.push;

public interface UserTokenManager {
	void loadToken(Listener listener);

    void invalidateToken();

    interface LoadTokenListener {
        void onFinished(String token);

        void onFailed();
        /**
         * Called when the push token service is not available.
         */
        void serviceNotAvailable();
    }

    interface TokenLoader {
        void loadToken(LoadTokenListener listener);
    }

    interface TokenLoaderFactory {
        TokenLoaderFactory make();
    }

    interface DataStorage {
        void setToken(String token);

        void setAppVersion(String appVersion);

        String getAppVersion();

        String getToken();

        void invalidateToken();

        String getSystemBuild();

        void setSystemBuild(String systemBuild);
    }

    interface Listener extends LoadTokenListener {
        void onTokenChanged(String token);
    }
}
