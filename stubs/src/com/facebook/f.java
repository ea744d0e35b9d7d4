// Stand-in for the Facebook SDK's FacebookCallback<T> at its obfuscated name.
package com.facebook;

public interface f<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(h error);
}
