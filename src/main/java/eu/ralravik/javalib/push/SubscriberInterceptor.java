/*
 * Decorates another Subscriber: each call is passed on unchanged, and afterwards onTokenUsed
 * receives the last token given to setUserToken. The public methods are final, so subclasses
 * observe token use only by overriding onTokenUsed.
 */
package eu.ralravik.javalib.push;

import java.util.Set;

public abstract class SubscriberInterceptor implements Subscriber {

    private final Subscriber subscriber;
    /**
     * Copy of the token last passed to setUserToken; before that it is null, and null is what
     * onTokenUsed receives.
     */
    private String token;
    public void onTokenUsed(String token) {
    }
    public SubscriberInterceptor(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    final public void setUserToken(String token) {
        this.token = token;
        // The field is set before delegating. If the delegate throws on a bad token, onTokenUsed
        // is skipped, but the field already holds the rejected value.
        subscriber.setUserToken(token);
        onTokenUsed(token);
    }

    @Override
    final public void subscribe(Set<Channel> channels, Listener listener) {
        subscriber.subscribe(channels, listener);
        onTokenUsed(token);
    }

    @Override
    final public void subscribeAll(Set<Channel> channels, Listener listener) {
        subscriber.subscribeAll(channels, listener);
        onTokenUsed(token);
    }

    @Override
    final public void subscribeSettings(Listener listener) {
        subscriber.subscribeSettings(listener);
        onTokenUsed(token);
    }

    @Override
    final public void subscribeToken(Listener listener) {
        subscriber.subscribeToken(listener);
        onTokenUsed(token);
    }

    @Override
    final public void unSubscribe(Set<Channel> channels, Listener listener) {
        subscriber.unSubscribe(channels, listener);
        onTokenUsed(token);
    }

    @Override
    final public void unSubscribeAll(Listener listener) {
        subscriber.unSubscribeAll(listener);
        onTokenUsed(token);
    }
}
