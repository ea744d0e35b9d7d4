/*
 * Performs the remote subscription requests that PushImpl issues. PushImpl calls setUserToken
 * right before each request, and each request takes a Listener whose onFailed PushImpl answers by
 * scheduling a resubscribe.
 */
package eu.ralravik.javalib.push;

import java.util.Set;

public interface Subscriber {

    String EXCEPTION_MESSAGE_INVALID_CHANNELS = "EXCEPTION_MESSAGE_INVALID_CHANNELS";

    String EXCEPTION_MESSAGE_INVALID_TOKEN = "EXCEPTION_MESSAGE_INVALID_TOKEN";

    void setUserToken(String token);

    void subscribe(Set<Channel> channels, Listener listener);

    void subscribeAll(Set<Channel> channels, Listener listener);

    void subscribeSettings(Listener listener);

    void subscribeToken(Listener listener);

    void unSubscribe(Set<Channel> channels, Listener listener);

    void unSubscribeAll(Listener listener);

    interface Listener {
        void onFailed();
    }

    interface UrlLoader {
        void load(String url, Listener listener);
    }
}
