/*
 * Hooks behind an updater: lifecycle steps, feed success and failure handlers, logging, and
 * getData, which MultiUpdaterImpl overrides to return its batch.
 */
package eu.ralravik.javalib.net.updater;

import eu.ralravik.javalib.net.Response;

public interface UpdaterImplementation<T> {

    void beforeStartImpl();

    void beforeStopImpl();

    T getData();

    void logImpl(final String log);

    void onFeedFail(final Response response);

    void onFeedReady(final Response response);

    void pauseImpl();

    void refreshImpl();

    void resumeImpl();

    void startImpl();

    void stopImpl();
}
