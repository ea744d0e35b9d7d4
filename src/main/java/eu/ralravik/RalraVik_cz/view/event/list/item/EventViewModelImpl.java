/*
 * Mutable holder for an event, its day and its tab, filled in place through the setters so one
 * instance can serve many rows.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.utils.TabTypes;

public class EventViewModelImpl implements EventViewModel {

    private EventModel model;
    private int day;
    private TabTypes tab;

    @Override
    public int getDay() {
        return day;
    }

    @Override
    public EventModel getModel() {
        return model;
    }

    @Override
    public TabTypes getTab() {
        return tab;
    }

    /**
     * Drops the event and tab references and sets day to 0, the same values a new instance starts
     * with.
     */
    public void recycle() {
        model = null;
        tab = null;
        day = 0;
    }

    public void setDay(final int day) {
        this.day = day;
    }

    public void setModel(final EventModel model) {
        this.model = model;
    }

    public void setTab(final TabTypes tab) {
        this.tab = tab;
    }
}
