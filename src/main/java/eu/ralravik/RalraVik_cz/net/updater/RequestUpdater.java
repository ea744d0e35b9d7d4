/*
 * Downloads one request, parses its feed text with a parser from the injected factory on a parse
 * task from the other injected factory, then stores the result and passes it to finished
 * callbacks. startImpl issues the request, onFeedReady starts parsing, and onPostExecute delivers
 * the result.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import eu.ralravik.RalraVik_cz.net.updater.league.DataParserFactory;
import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.net.parser.ParseTaskFactory;

public class RequestUpdater<T> extends AbstractUpdater<T> implements ParseTaskFactory.ParseTaskListener<String, T> {
    private final Request request;
    private T data;
    private final ParseTaskFactory<String, T> parseTaskFactory;
    private final DataParserFactory<T> parserFactory;

    public RequestUpdater(Request request, ParseTaskFactory<String, T> parseTaskFactory, DataParserFactory<T> parserFactory) {
        this.request = request;
        this.parseTaskFactory = parseTaskFactory;
        this.parserFactory = parserFactory;
    }

    @Override
    public T doInBackground(String data) {
        // Runs on the parse task's background step; a new parser is made for each feed text.
        return parserFactory.make(data).parse();
    }

    @Override
    T getData() {
        return data;
    }

    @Override
    void onFeedReady(Response response) {
        parseTaskFactory.makeParseTask().execute(response.getFeed(), this);
    }

    @Override
    public void onPostExecute(T result) {
        // getData returns null until the first parse result arrives, then the latest one.
        data = result;
        runOnFinishedCallbacks(data);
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
