package eu.ralravik.RalraVik_cz.sportList.dependency.net;

/**
 * Picks the feed factories a sport downloads its lists with.
 */
public interface FeedFactoryResolver {
    EventListFeedFactory getEventListFeedFactory();

    LeagueListFeedFactory getLeagueListFeedFactory();

    MyGameDownloadFeedFactory getMyGameDownloadFeedFactory();
}
