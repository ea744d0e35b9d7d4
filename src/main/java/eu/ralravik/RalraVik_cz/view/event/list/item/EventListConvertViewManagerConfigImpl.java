/*
 * Immutable value holding day, tab and first-in-list, with equals and hashCode over all three, so
 * equal configurations match as map or set keys.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.utils.TabTypes;

public final class EventListConvertViewManagerConfigImpl implements EventListConvertViewManagerConfig {

    private final int day;
    private final TabTypes tab;
    private final boolean isFirstInList;

    public EventListConvertViewManagerConfigImpl(int day, TabTypes tab, boolean isFirstInList) {
        this.day = day;
        this.tab = tab;
        this.isFirstInList = isFirstInList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventListConvertViewManagerConfigImpl that = (EventListConvertViewManagerConfigImpl) o;

        if (day != that.day) return false;
        if (isFirstInList != that.isFirstInList) return false;
        // Tab is compared by reference, so two configs are equal only when they hold the same tab
        // instance or both hold null.
        if (tab != that.tab) return false;

        return true;
    }

    @Override
    public int getDay() {
        return day;
    }

    @Override
    public TabTypes getTab() {
        return tab;
    }

    /**
     * Example: day 2, a null tab and first in list give 2*31+0 = 62, then 62*31+1 = 1923.
     */
    @Override
    public int hashCode() {
        int result = day;
        result = 31 * result + (tab != null ? tab.hashCode() : 0);
        result = 31 * result + (isFirstInList ? 1 : 0);
        return result;
    }

    @Override
    public boolean isFirstInList() {
        return isFirstInList;
    }
}
