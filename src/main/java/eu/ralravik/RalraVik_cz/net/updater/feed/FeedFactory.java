/*
 * Creates the feed objects that event list updaters download: full, league, my game, my teams,
 * repair, tournament page and update feeds. Most methods just pass day, sport id and flags to
 * library constructors. getMyTeamsFeed returns one shared static instance, while makeMyTeamsFeed
 * makes a new one on each call.
 */
package eu.ralravik.RalraVik_cz.net.updater.feed;

import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.javalib.net.updater.event.list.feed.FullFeed;
import eu.ralravik.javalib.net.updater.event.list.feed.LeagueEventsFeed;
import eu.ralravik.javalib.net.updater.event.list.feed.LeaguesFeed;
import eu.ralravik.javalib.net.updater.event.list.feed.MyGameFeed;
import eu.ralravik.javalib.net.updater.event.list.feed.MyTeamsFeed;
import eu.ralravik.javalib.net.updater.event.list.feed.RepairFeed;
import eu.ralravik.javalib.net.updater.event.list.feed.SportAndDayDependentFeed;
import eu.ralravik.javalib.net.updater.event.list.feed.TournamentPageFeed;
import eu.ralravik.javalib.net.updater.event.list.feed.UpdateFeed;

public class FeedFactory {
	
	private static final MyTeamsFeed MY_TEAMS_INSTANCE = new MyTeamsFeed("StaticInstance");
	public static MyTeamsFeed getMyTeamsFeed() {
		return MY_TEAMS_INSTANCE;
	}
	
	public static FullFeed makeFullFeed(int day, Sport sport, boolean oddsFeed) {
		// Throws NullPointerException for a null sport.
		final Sport sportForFeed = sport.getParentSport() != null ? sport.getParentSport() : sport; // if parent of sport is not null use parent one
		return new FullFeed(day, sportForFeed.getId(), sportForFeed.isParentSport(), oddsFeed);
	}
	
	public static LeagueEventsFeed makeLeagueEventsFeed(int day, Sport sport, boolean oddsFeed, String tournamentId) {
		// The league feed gets the sport id as given, but its embedded full feed uses the parent
		// sport. A child sport 7 with parent 5 gives 7 outside and 5 inside.
		return new LeagueEventsFeed(day, sport.getId(), oddsFeed, tournamentId, makeFullFeed(day, sport, oddsFeed));
	}
	
	public static LeaguesFeed makeLeaguesFeed(int day, int projectType) {
		return new LeaguesFeed(day, projectType);
	}

	public static MyGameFeed makeMyGameFeed(String ident, Sport sport,int day, boolean firstUpdateFeed, String projectType) {
		// The inner feed comes from the sport's dependency configuration. The MyGameFeed takes day
		// and sport id from that feed, not from the arguments, so the resolver decides the values
		// used.
		final SportAndDayDependentFeed feed = Dependency.getForConfig(DependencyConfig.forSport(sport)).getFeedFactoryResolver().getMyGameDownloadFeedFactory().make(day, sport,firstUpdateFeed, projectType);
		return new MyGameFeed(ident, feed.getDay(), feed.getSportId(), feed);
	}
	
	public static MyTeamsFeed makeMyTeamsFeed(String ident) {
		return new MyTeamsFeed(ident);
	}

	public static RepairFeed makeRepairFeed() {
		// Sport id 0 is used when no sport is given.
		return new RepairFeed(0);
	}
	
	public static RepairFeed makeRepairFeed(Sport sport) {
		// A null sport falls back to the id 0 feed instead of failing.
		return (sport == null ? makeRepairFeed() : new RepairFeed(sport.getId()));
	}
	
	public static TournamentPageFeed makeTournamentPageFeed(String tournamentId) {
		return new TournamentPageFeed(tournamentId);
	}

	public static UpdateFeed makeUpdateFeed() {
		return new UpdateFeed(0);
	}
	
	public static UpdateFeed makeUpdateFeed(Sport sport) {
		// A null sport falls back to the id 0 update feed.
		return (sport == null ? makeUpdateFeed() : new UpdateFeed(sport.getId()));
	}

}
