package eu.ralravik.RalraVik_cz.net.updater;

import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.net.updater.feed.EventListFeeds;
import eu.ralravik.RalraVik_cz.parser.EventListParser;
import eu.ralravik.javalib.net.updater.Updater;
import eu.ralravik.javalib.net.updater.event.list.feed.Feed;
import eu.ralravik.javalib.net.updater.event.list.feed.MyTeamsFeed;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public interface EventListUpdater extends Updater<EventListEntity> {

    public interface ParseTaskFactory {
        /**
         * The factory only builds the task; nothing runs until execute() is called on the result.
         */
        public ParseTask makeParseTask(ParseTaskListener parseTaskListener, EventHeap heap, List<String> feed, EventListFeeds feedType,
                                       FeedToHeapManager taskInfo, EventListEntity wrapperListEntity, int sessionId);
    }

    public interface ParseTaskListener {
        /**
         * Called just after parse task finishes execution
         */
        public void onPostExecute(EventListFeeds feedType);
        /**
         * Called before post execute, just after task is finished. Should process parsed data
         * asynchronously before the data is given to main thread.
         */
        public void processParsedFeedInBackground(EventListFeeds feedType, FeedToHeapManager taskInfo, EventListEntity wrapperListEntity, int sessionId);
    }

    public interface ParseTask {
        void execute();
    }

    /**
     * Can be used by task executed to both parse the feed into given heap and after parsing ends,
     * it notifies listener with the feed ({@link #getFeed()}).
     */
    public interface FeedToHeapManager extends EventListParser.EventFilter, Serializable {
        public Feed getFeed();

        public void saveToHeap(EventHeap newHeap, EventListEntity entity);
    }

    public interface Settings {
        public void getMyTeamsFeeds(Set<MyTeamsFeed> result);
        public void getFeeds(Set<Feed> result);
        public boolean containsDataFromFeed(Feed feed);
        /**
         * Set of feeds to test; the parameter is named in the singular.
         */
        public boolean containsDataFromAnyOfThisFeeds(Set<Feed> feed);
        public boolean isEmpty();
        /**
         * Mutates the given set in place.
         */
        public void reduceToMissingFeeds(Set<Feed> s);
    }

    public EventListEntity getData();

    public EventListEntity prepare();

}
