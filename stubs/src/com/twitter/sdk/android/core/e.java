// Stand-in for Twitter Kit's Callback<T> at its obfuscated name.
package com.twitter.sdk.android.core;

public abstract class e<T> {
    public abstract void success(k<T> result);

    public abstract void failure(r exception);
}
