/*
 * Downloads a single request and passes the raw Response, unparsed, to finished callbacks,
 * reporting a failed download as a network error for that request.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.Response;

class RequestLoader extends AbstractUpdater<Response> {
    private Response response;
    private final Request request;

    RequestLoader(Request request) {
        super();
        this.request = request;
    }

    @Override
    Response getData() {
        return response;
    }

    @Override
    protected void onFeedFail(Response response) {
        super.onFeedFail(response);
        // The base class's failure handling runs first, then the failing request is reported.
        notifyNetworkError(response.request);
    }

    @Override
    protected void onFeedReady(Response response) {
        // The latest response is kept so getData returns it after callbacks have run.
        this.response = response;
        runOnFinishedCallbacks(this.response);
    }

    @Override
    void pauseImpl() {

    }

    @Override
    void resumeImpl() {

    }

    @Override
    void startImpl() {
        getFeedDownloader().makeRequest(request);
    }

    @Override
    void stopImpl() {

    }
}
