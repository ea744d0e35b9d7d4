/*
 * Builds league page parsers that produce an EventList. The heap, section, page index and
 * tournament stage id are fixed at construction. Each make call pairs them with a new data string
 * in a new DataParserImpl.
 */
package eu.ralravik.RalraVik_cz.net.updater.league;

import eu.ralravik.RalraVik_cz.data.League.page.EventList;
import eu.ralravik.RalraVik_cz.net.updater.EventHeap;
import eu.ralravik.javalib.mvp.league.page.model.Section;

public class DataParserFactoryImpl implements DataParserFactory<EventList> {

	private final EventHeap eventHeap;
	private final Section section;
	private final int page;
	private final String tournamentStageId;

	public DataParserFactoryImpl(EventHeap eventHeap, Section section, int page, String tournamentStageId) {
		super();
		this.eventHeap = eventHeap;
		this.section = section;
		this.page = page;
		this.tournamentStageId = tournamentStageId;
	}


	@Override
	public DataParser<EventList> make(String data) {
		return new DataParserImpl(data, eventHeap, section, page, tournamentStageId);
	}

}
