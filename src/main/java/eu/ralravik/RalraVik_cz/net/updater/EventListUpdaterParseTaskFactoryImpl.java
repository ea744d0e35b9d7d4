/*
 * Builds parse tasks that run EventListParser over a downloaded feed inside an AsyncTask and then
 * report to a ParseTaskListener. A task parses into the given EventHeap. For feed types that
 * create new entries it writes into a new EventListEntity built from the given one, and otherwise
 * into the given entity itself. After parsing, a completion callback hands the result to the
 * listener through processParsedFeedInBackground. When the AsyncTask finishes, onPostExecute drops
 * the task's references and calls the listener's onPostExecute.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import android.os.AsyncTask;

import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.net.updater.EventListUpdater.FeedToHeapManager;
import eu.ralravik.RalraVik_cz.net.updater.EventListUpdater.ParseTask;
import eu.ralravik.RalraVik_cz.net.updater.EventListUpdater.ParseTaskFactory;
import eu.ralravik.RalraVik_cz.net.updater.EventListUpdater.ParseTaskListener;
import eu.ralravik.RalraVik_cz.net.updater.feed.EventListFeeds;
import eu.ralravik.RalraVik_cz.parser.EventListParser;
import eu.ralravik.javalib.net.parser.SimpleParsable;
import eu.ralravik.javalib.parser.SimpleParser;

import java.util.List;

class EventListUpdaterParseTaskFactoryImpl implements ParseTaskFactory {
    @Override
    public ParseTask makeParseTask(ParseTaskListener parseTaskListener, EventHeap heap, List<String> feed, EventListFeeds feedType, FeedToHeapManager taskInfo, EventListEntity wrapperListEntity, int sessionId) {
        return new ParseTaskImpl(parseTaskListener, heap, feed, feedType, taskInfo, wrapperListEntity, sessionId);
    }

    private static class ParseTaskImpl extends AsyncTask<Void, Void, EventListFeeds> implements ParseTask {
        private ParseTaskListener parseTaskListener;
        private final int sessionId;
        private List<String> feed;
        private final EventListFeeds feedType;
        private final FeedToHeapManager taskInfo;
        private EventListEntity wrapperListEntity;
        private final boolean isFeedCreatingNewEntries;
        private SimpleParsable parser;

        private ParseTaskImpl(ParseTaskListener parseTaskListener, EventHeap heap, List<String> feed, EventListFeeds feedType, FeedToHeapManager taskInfo, EventListEntity wrapperListEntity, int sessionId) {
            this.parseTaskListener = parseTaskListener;
            this.sessionId = sessionId;
            this.feed = feed;
            this.feedType = feedType;
            this.taskInfo = taskInfo;
            // The flag is read once here and decides both which entity the parser writes into and,
            // later, whether notifyNewDataParsedFrom is called on it.
            isFeedCreatingNewEntries = feedType.isCreatingNewEntries();
            if (isFeedCreatingNewEntries) {
                this.wrapperListEntity = new EventListEntity(wrapperListEntity);
                parser = new EventListParser(this.wrapperListEntity, heap, taskInfo);
            } else {
                this.wrapperListEntity = wrapperListEntity;
                parser = new EventListParser(wrapperListEntity, heap, taskInfo);
            }
        }

        @Override
        protected EventListFeeds doInBackground(Void... params) {
            // The parse call and its completion callback are started inside doInBackground. The
            // feed type returned afterwards is what onPostExecute receives.
            SimpleParser.parse(parser, feed, feedType, new Runnable() {
                @Override
                public void run() { // executed after the whole feed was processed

                    if (isFeedCreatingNewEntries) {
                        wrapperListEntity.notifyNewDataParsedFrom(taskInfo.getFeed());
                    }
                    parseTaskListener.processParsedFeedInBackground(feedType, taskInfo, wrapperListEntity, sessionId);
                }
            });
            return feedType;
        }

        /**
         * Parses data in background asynchronously.
         */
        @Override
        public void execute() {
            // Starts the AsyncTask with no parameters. By AsyncTask rules this must be called from
            // the main thread and only once per task; a second call throws IllegalStateException.
            super.execute();
        }

        @Override
        protected void onPostExecute(EventListFeeds eventListFeeds) {
            // Clears the feed, entity and parser so the finished task holds no parsed data. The
            // listener is called before its own reference is cleared.
            feed = null;
            wrapperListEntity = null;
            parser = null;
            parseTaskListener.onPostExecute(eventListFeeds);
            parseTaskListener = null;
        }
    }
}
