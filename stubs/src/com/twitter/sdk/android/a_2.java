// Stand-in for Twitter Kit's Twitter kit class (com.twitter.sdk.android.Twitter) at its obfuscated
// name. No one can sign in here, so the session manager never holds a session.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.u;

public class a_2 {
    private static final SessionManager<u> SESSION_MANAGER = new SessionManager<>();

    public a_2(TwitterAuthConfig authConfig) {
    }

    /** getSessionManager */
    public static SessionManager<u> e() {
        return SESSION_MANAGER;
    }
}
