/*
 * Downloader that issues requests between start and stop, and can prepare a failed request.
 */
package eu.ralravik.javalib.net.updater;

import eu.ralravik.javalib.net.Request;

public interface FeedDownloader {

    void makeRequest(Request request);

    void start();

    public void prepareFailedRequest(Request request);


    public void stop();

}
