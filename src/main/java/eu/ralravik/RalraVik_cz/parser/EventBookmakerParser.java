/*
 * Parses bookmaker odds for an event and rebuilds the live bookmaker row when a live odds feed
 * ends. parse picks the sport's dependency set and hands each key and value to its bookmaker
 * parser. endLiveFeed replaces the summary's liveBookmakerInfo with a new BookmakerRow built from
 * the event's live bookmaker model.
 */
package eu.ralravik.RalraVik_cz.parser;

import android.view.View;

import eu.ralravik.RalraVik_cz.data.EventBookmakerModel;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.event.summary.BookmakerRow;
import eu.ralravik.RalraVik_cz.parser.event.list.bookmaker.BookmakerParser2;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.dependency.DependencyResolver;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.event.summary.EventSummaryViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

public class EventBookmakerParser {

	public static void parse(String ident, String hashTag, EventBookmakerModel event, Sport sport) {
		DependencyResolver dependency = Dependency.getForConfig(DependencyConfig.forSport(sport));
		dependency.getParserResolver()
				.getBookmakerParser().parse(event, ident, hashTag);
	}

	public static void endLiveFeed(EventModel eventModel) {
		// The anonymous filler renders only through fillView, which uses the row given to
		// setBookmakerRow, so that call must come first. Its viewModel throws, so this row cannot
		// be shown through a view model.
		eventModel.getSummaryModel().liveBookmakerInfo = new BookmakerRow(eventModel, eventModel.liveBookmakerModel, BookmakerParser2.getBookmaker(eventModel), new BookmakerRow.BookmakerRowViewFiller() {
			public BookmakerRow bookmakerRow;
			@Override
			public void setBookmakerRow(BookmakerRow bookmakerRow) {
				this.bookmakerRow = bookmakerRow;
			}

			@Override
			public View fillView(TabFragment.DetailTabSettings settings) {
				return EventSummaryViewFiller.fillBookmakerView(settings.inflater(), settings.convertView(), settings.parent(), bookmakerRow, true);
			}

			@Override
			public ViewFiller.ViewModel viewModel() {
				throw new RuntimeException();
			}
		}, true);
	}

}
