// Stand-in for Twitter Kit's TwitterException at its obfuscated name.
package com.twitter.sdk.android.core;

public class r extends RuntimeException {
    public r(String message) {
        super(message);
    }
}
