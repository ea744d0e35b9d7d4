/*
 * Home and away serving flags, plus a ResourceResolver for the row.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.sportList.dependency.ResourceResolver;

/**
 * Which side serves.
 */
public interface ServiceModel {
    ResourceResolver getResourceResolver();

    boolean hasServiceHome();

    boolean hasServiceAway();
}
