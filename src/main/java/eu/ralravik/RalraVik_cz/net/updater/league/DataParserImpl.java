/*
 * Parses one page of a tournament stage's event list from raw data into an EventList. The
 * constructor derives this page's own feed, and a settings object listing the feeds of this page
 * and all earlier pages. parse runs the data through EventListParser into a new EventListEntity
 * and hands the result to the shared EventHeap. It then reports whether more pages follow.
 */
package eu.ralravik.RalraVik_cz.net.updater.league;

import eu.ralravik.RalraVik_cz.data.League.page.EventList;
import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.net.updater.EventHeap;
import eu.ralravik.RalraVik_cz.net.updater.EventListUpdater;
import eu.ralravik.RalraVik_cz.net.updater.feed.EventListFeeds;
import eu.ralravik.RalraVik_cz.net.updater.feed.FeedFactory;
import eu.ralravik.RalraVik_cz.parser.EventListParser;
import eu.ralravik.javalib.mvp.league.page.model.Section;
import eu.ralravik.javalib.net.updater.event.list.feed.Feed;
import eu.ralravik.javalib.net.updater.event.list.feed.TournamentPageFeed;
import eu.ralravik.javalib.parser.SimpleParser;

import java.util.HashSet;

public class DataParserImpl implements DataParser<EventList> {

	private final EventHeap eventHeap;
	private final String data;
	private final Section section;
	private final int page;
	private final String tournamentStageId;

	private final Feed feed;
	private final EventListUpdater.Settings settings;

	public DataParserImpl(String data, EventHeap eventHeap, Section section, int page, String tournamentStageId) {
		this.eventHeap = eventHeap;
		this.data = data;
		this.section = section;
		this.page = page;
		this.tournamentStageId = tournamentStageId;

		// makePageFeed reads tournamentStageId and section, so they are assigned above. The feed
		// must be built before settings, because makeSettings adds this field to the set; swapping
		// the two lines would add null.
		this.feed = makePageFeed(page);
		this.settings = makeSettings();
	}

	private TournamentPageFeed makePageFeed(int pageIndex) {
		// The feed key joins stage id, section and page index with underscores, so page 2 of stage
		// "s1" ends in "_2".
		return FeedFactory.makeTournamentPageFeed(tournamentStageId+"_"+section+"_"+pageIndex);
	}

	private EventListSettings makeSettings() {
		HashSet<Feed> set = new HashSet<Feed>();
		// Page 2 yields feeds for pages 0, 1 and 2, so the settings cover every page up to this
		// one.
		for (int i = 0; i<page; i++) {
			set.add(makePageFeed(i));
		}
		set.add(feed);
		return new EventListSettings(set);
	}

	@Override
	public EventList parse() {
		final EventListEntity eventListEntity = new EventListEntity();

		final EventListParser parser = new EventListParser(eventListEntity, eventHeap);
		SimpleParser.parse(parser, data, EventListFeeds.TOURNAMENT_PAGE, new Runnable() {
			@Override
			public void run() {
				eventHeap.onLoadFinished(parser.getModel(), feed);
				eventHeap.fillEventListEntity(settings, eventListEntity);
			}
		});

		// Page indexes start at 0. With pageCount 3, page 1 gives 2 < 3 (more pages) and page 2
		// gives 3 < 3 (last page).
		boolean hasNextPage = page + 1 < eventListEntity.getPageCount();
		return new EventList(section, eventListEntity, hasNextPage);
	}


}
