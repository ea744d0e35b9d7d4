/*
 * Each call returns a new EventSortListenerImpl wrapping the given context, so no listener is
 * shared between contexts.
 */
package eu.ralravik.RalraVik_cz.loader;

class EventSortListenerFactoryImpl implements EventSortListenerFactory {

    @Override
    public EventSortListener makeListener(AbstractContextImpl context) {
        return new EventSortListenerImpl(context);
    }
}
