/*
 * The default FormationLineFactory, which wraps the given players in a FormationLineImpl.
 */
package eu.ralravik.javalib.data.event.lineup.factory;

import eu.ralravik.javalib.data.event.lineup.FormationLine;
import eu.ralravik.javalib.data.event.lineup.FormationLineImpl;
import eu.ralravik.javalib.data.event.lineup.Player;
import eu.ralravik.javalib.data.event.lineup.builder.FormationLineFactory;

import java.util.List;

public class FormationLineFactoryImpl implements FormationLineFactory {

	@Override
	public FormationLine make(List<Player> players) {
		// The list is not copied, so the line shares it with its builder.
		return new FormationLineImpl(players);
	}
}
