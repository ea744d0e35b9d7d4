// Stand-in for Twitter Kit's Twitter kit class (com.twitter.sdk.android.Twitter). No one can sign in
// here, so the session manager never holds a session.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterSession;

public class Twitter {
    private static final SessionManager<TwitterSession> SESSION_MANAGER = new SessionManager<>();

    public Twitter(TwitterAuthConfig authConfig) {
    }

    public static SessionManager<TwitterSession> getSessionManager() {
        // Works before Fabric.with, unlike Twitter Kit, which throws IllegalStateException.
        return SESSION_MANAGER;
    }
}
