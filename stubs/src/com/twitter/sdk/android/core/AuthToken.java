// Stand-in for Twitter Kit's AuthToken (name not used by the app's code).
package com.twitter.sdk.android.core;

public abstract class AuthToken {
}
