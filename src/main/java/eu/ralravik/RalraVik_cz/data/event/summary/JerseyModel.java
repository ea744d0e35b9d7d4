package eu.ralravik.RalraVik_cz.data.event.summary;

import eu.ralravik.RalraVik_cz.view.event.icon.Jersey;

/**
 * Cycling jersey with the name of its holder.
 */
public interface JerseyModel {
    Jersey getJersey();

    String getName();
}
