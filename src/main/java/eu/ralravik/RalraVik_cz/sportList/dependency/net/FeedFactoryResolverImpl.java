/*
 * Holds the three feed factories for my-game downloads, league lists and event lists, and hands
 * each out unchanged through its getter. Instances come only from the nested Builder, which starts
 * with the full-feed implementations and lets callers replace any of them before build.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.net;

import eu.ralravik.RalraVik_cz.net.updater.feed.FullFeedEventListFactory;
import eu.ralravik.RalraVik_cz.net.updater.feed.FullFeedLeagueListFactory;
import eu.ralravik.RalraVik_cz.net.updater.feed.FullFeedMyGameFactory;

public class FeedFactoryResolverImpl implements FeedFactoryResolver {

    private final MyGameDownloadFeedFactory myGameDownloadFeedFactory;
    private final LeagueListFeedFactory leagueListFeedFactory;
    private final EventListFeedFactory eventListFeedFactory;

    /**
     * Private so that every instance is made through Builder.build; the fields are final, so a
     * built resolver never changes its factories.
     */
    private FeedFactoryResolverImpl(MyGameDownloadFeedFactory myGameDownloadFeedFactory, LeagueListFeedFactory leagueListFeedFactory, EventListFeedFactory eventListFeedFactory) {
        this.myGameDownloadFeedFactory = myGameDownloadFeedFactory;
        this.leagueListFeedFactory = leagueListFeedFactory;
        this.eventListFeedFactory = eventListFeedFactory;
    }


    @Override
    public EventListFeedFactory getEventListFeedFactory() {
        return eventListFeedFactory;
    }

    @Override
    public LeagueListFeedFactory getLeagueListFeedFactory() {
        return leagueListFeedFactory;
    }

    @Override
    public MyGameDownloadFeedFactory getMyGameDownloadFeedFactory() {
        return myGameDownloadFeedFactory;
    }


    public static class Builder {

        /**
         * These defaults are created once per Builder, so every resolver built from the same
         * Builder without overriding a factory shares that same factory object.
         */
        private MyGameDownloadFeedFactory myGameDownloadFeedFactory = new FullFeedMyGameFactory();
        private LeagueListFeedFactory leagueListFeedFactory = new FullFeedLeagueListFactory();
        private EventListFeedFactory eventListFeedFactory = new FullFeedEventListFactory();

        /**
         * Captures the current field values; setters called afterwards affect only later builds,
         * so one Builder can produce several differently configured resolvers.
         */
        public FeedFactoryResolver build() {
            return new FeedFactoryResolverImpl(myGameDownloadFeedFactory, leagueListFeedFactory, eventListFeedFactory);
        }

        /**
         * There is no null check: passing null makes the built resolver return null from the
         * matching getter.
         */
        public Builder setEventListFeedFactory(EventListFeedFactory eventListFeedFactory) {
            this.eventListFeedFactory = eventListFeedFactory;
            return this;
        }

        public Builder setLeagueListFeedFactory(LeagueListFeedFactory leagueListFeedFactory) {
            this.leagueListFeedFactory = leagueListFeedFactory;
            return this;
        }

        public Builder setMyGameDownloadFeedFactory(MyGameDownloadFeedFactory myGameDownloadFeedFactory) {
            this.myGameDownloadFeedFactory = myGameDownloadFeedFactory;
            return this;
        }
    }
}
