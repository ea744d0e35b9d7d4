// Stand-in for Twitter Kit's TwitterAuthConfig (the app's key pair; no sign-in uses it here).
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
