/*
 * Receives reports of a failed or a recovered network request.
 */
package eu.ralravik.javalib.net.updater;

import eu.ralravik.javalib.net.Request;

public interface NetworkErrorCallbacks {
    void notifyNetworkError(Request request);
    void notifyNetworkOk(Request request);
}
