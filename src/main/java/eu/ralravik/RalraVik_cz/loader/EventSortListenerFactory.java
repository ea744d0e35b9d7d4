/*
 * Makes one EventSortListener per context; LiveEventsContext calls it from its start().
 */
package eu.ralravik.RalraVik_cz.loader;

public interface EventSortListenerFactory {

    EventSortListener makeListener(AbstractContextImpl context);

}
