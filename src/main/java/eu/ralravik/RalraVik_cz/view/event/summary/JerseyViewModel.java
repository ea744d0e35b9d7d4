package eu.ralravik.RalraVik_cz.view.event.summary;

import eu.ralravik.RalraVik_cz.data.event.summary.JerseyModel;

/**
 * A jersey row of the cycling summary, with its place in the jersey list.
 */
public interface JerseyViewModel {
    JerseyModel getJersey();

    boolean isFirst();

    boolean isLast();
}
