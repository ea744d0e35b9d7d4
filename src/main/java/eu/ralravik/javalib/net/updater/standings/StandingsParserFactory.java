package eu.ralravik.javalib.net.updater.standings;

import eu.ralravik.javalib.net.Response;

import java.util.Collection;

/**
 * Parses standings feeds and runs the given callback when done.
 */
public interface StandingsParserFactory {
	void parseSigns(Response response, Runnable onParsed);

	/**
	 * Takes all tab responses together and calls onParsed after all of them.
	 */
	void parseTabs(Collection<Response> responses, Runnable onParsed);
}
