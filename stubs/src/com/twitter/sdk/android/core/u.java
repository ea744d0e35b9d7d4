// Stand-in for Twitter Kit's TwitterSession at its obfuscated name.
package com.twitter.sdk.android.core;

public class u extends Session<TwitterAuthToken> {
    private final long userId;
    private final String userName;

    public u(TwitterAuthToken authToken, long userId, String userName) {
        super(authToken);
        this.userId = userId;
        this.userName = userName;
    }

    /** getUserId */
    public long a() {
        return userId;
    }

    /** getUserName */
    public String b() {
        return userName;
    }
}
