/*
 * Supplies a day value, a tab type and a first-in-list flag.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.utils.TabTypes;

public interface EventListConvertViewManagerConfig {
    public int getDay();
    public TabTypes getTab();
    public boolean isFirstInList();
}
