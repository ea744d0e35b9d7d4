/*
 * An odds type that lists its outcomes and gives each outcome's index.
 */
package eu.ralravik.javalib.data.event.Odds;

import java.util.List;

public interface Type {
	int outcomeIndex(Outcome outcome);
	List<Outcome> outcomeTypes();
	Types type();
}
