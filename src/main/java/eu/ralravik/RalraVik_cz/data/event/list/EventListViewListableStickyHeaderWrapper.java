/*
 * Adds no behaviour of its own. Implementing the StickyHeader marker makes EventListAdapter draw
 * this row as its section header and leave the row's own view empty.
 */
package eu.ralravik.RalraVik_cz.data.event.list;

import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;

/**
 * Wrapped row that the list keeps as a sticky header.
 */
public class EventListViewListableStickyHeaderWrapper<M> extends EventListViewListableWrapper<M> implements EventListAdapter.StickyHeader {

    public EventListViewListableStickyHeaderWrapper(EventListAdapter.ViewType type, ConvertViewManager<M> convertViewManager, M model) {
        super(type, convertViewManager, model);
    }
}
