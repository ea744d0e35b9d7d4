// Stand-in for Twitter Kit's SessionManager (name not used by the app's code).
package com.twitter.sdk.android.core;

public class SessionManager<T extends Session> {
    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }
}
