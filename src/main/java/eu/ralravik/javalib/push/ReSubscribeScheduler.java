/*
 * Callback PushImpl calls whenever loading a token or a subscription request fails.
 */
package eu.ralravik.javalib.push;

public interface ReSubscribeScheduler {

    void scheduleResubscribe();
}
