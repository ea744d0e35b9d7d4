/*
 * Builds a context manager keyed on MyGamesContext.ContextHolder. Its factory creates a new
 * MyGamesContext for each holder and setup, and every context it makes shares the sort-listener
 * factory given to this class.
 */
package eu.ralravik.RalraVik_cz.loader;

class MyGamesContextManagerFactory implements ContextManagerFactory {

    private final EventSortListenerFactory eventSortListenerFactory;

    MyGamesContextManagerFactory(EventSortListenerFactory eventSortListenerFactory) {
        this.eventSortListenerFactory = eventSortListenerFactory;
    }

    @Override
    public ContextManager makeContextManager() {
        return new ContextManagerImpl<MyGamesContext.ContextHolder>(MyGamesContext.ContextHolder.class,
                new AbstractContextImplFactory<MyGamesContext.ContextHolder>() {
                    @Override
                    public ContextManagerImpl.ContextImpl<MyGamesContext.ContextHolder> makeNewContextImpl(
                            MyGamesContext.ContextHolder contextHolder, DataController.DataSetup dataSetup) {
                        return new MyGamesContext(contextHolder, dataSetup, eventSortListenerFactory);
                    }
                }
        );
    }
}
