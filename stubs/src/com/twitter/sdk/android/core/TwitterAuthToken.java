// Stand-in for Twitter Kit's TwitterAuthToken.
package com.twitter.sdk.android.core;

public class TwitterAuthToken extends AuthToken {
    /** token */
    public final String b;
    /** secret */
    public final String c;

    public TwitterAuthToken(String token, String secret) {
        this.b = token;
        this.c = secret;
    }
}
