// Stand-in for Twitter Kit's Session (name not used by the app's code).
package com.twitter.sdk.android.core;

public class Session<T extends AuthToken> {
    private final T authToken;

    public Session(T authToken) {
        this.authToken = authToken;
    }

    public T getAuthToken() {
        return authToken;
    }
}
