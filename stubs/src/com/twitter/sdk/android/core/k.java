// Stand-in for Twitter Kit's Result<T> at its obfuscated name.
package com.twitter.sdk.android.core;

public class k<T> {
    /** data */
    public final T a;

    public k(T data) {
        this.a = data;
    }
}
