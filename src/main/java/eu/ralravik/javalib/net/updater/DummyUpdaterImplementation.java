package eu.ralravik.javalib.net.updater;

import eu.ralravik.javalib.net.Response;

/**
 * Implementation in which every step does nothing and getData always returns null, so an updater
 * using it is never up to date.
 */
public class DummyUpdaterImplementation<T> implements UpdaterImplementation<T> {

    @Override
    public void beforeStartImpl() {
        // do nothing
    }

    @Override
    public void beforeStopImpl() {
        // do nothing
    }

    @Override
    public T getData() {
        // Null data makes addCallbacks skip onLoadFinished and makes isUpToDate return false.
        return null;
    }

    @Override
    public void logImpl(String msg) {
        // do nothing
    }

    @Override
    public void onFeedFail(Response response) {
        // do nothing
    }

    @Override
    public void onFeedReady(Response response) {
        // do nothing
    }

    @Override
    public void pauseImpl() {
        // do nothing
    }

    @Override
    public void refreshImpl() {
        // do nothing
    }

    @Override
    public void resumeImpl() {
        // do nothing
    }

    @Override
    public void startImpl() {
        // do nothing
    }

    @Override
    public void stopImpl() {
        // do nothing
    }
}
