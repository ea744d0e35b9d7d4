package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.utils.TabTypes;

/**
 * Model of a duel event row.
 */
public interface EventViewModel {
    int getDay();

    EventModel getModel();

    TabTypes getTab();
}
