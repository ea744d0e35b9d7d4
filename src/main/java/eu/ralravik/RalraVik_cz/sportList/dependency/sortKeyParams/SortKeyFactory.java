/*
 * Contract for building a SortKey for one event under the given sort parameters.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.sortKeyParams;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.javalib.data.sort.SortKey;

public interface SortKeyFactory {

    SortKey make(EventModel em, SortParams sortParams);
}
