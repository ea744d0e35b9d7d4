/*
 * Forwards lineup feed callbacks to a sport-specific lineup parser and turns its result into the
 * event's lineup provider. startFeed picks the parser from the model's sport and keeps it in a
 * static field, so it must run before parse, startRow, endRow and endFeed. Each forwarded call
 * passes null as its first argument.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.event.lineup.EventLineupProviderFactory;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.dependency.DependencyResolver;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.javalib.data.event.lineup.Lineup;
import eu.ralravik.javalib.parser.Parser;

public class EventLineupParser {

	/**
	 * Shared by every EventModel, so only one lineup feed can be parsed at a time.
	 */
	private static Parser<Lineup> parser;
		
	public static void startFeed(EventModel model){
		DependencyConfig dependencyConfig = DependencyConfig.forSport(model.sport);
		DependencyResolver dependency = Dependency.getForConfig(dependencyConfig);
		parser = dependency.getParserResolver().getLineupsParser();
		parser.startFeed(null);
	}
	
	public static void endFeed(EventModel model){
		parser.endFeed(null);
		// Wraps the delegate's parsed model in a provider chosen by the model's sportId.
		model.eventLineupProvider = EventLineupProviderFactory.make(model.sportId, parser.getParsedModel());
	}
	
	public static void endRow(EventModel model){
		parser.endRow(null);
	}
	
	public static void parse(String ident, String value, EventModel model ) {
		parser.parse(null, ident, value);
	}
	
	public static void startRow(EventModel model){
		parser.startRow(null);
	}
}
