/*
 * Creates a ContextManagerImpl for EntryPointFeatureContext holders. It uses a plain
 * AbstractContextImplFactory whose makeNewContextImpl builds a new EntryPointFeatureContext from
 * the holder. Unlike the event-list factories, it has no single-instance option, and it ignores
 * the DataSetup argument.
 */
package eu.ralravik.RalraVik_cz.loader;

class FeatureContextManagerFactory implements ContextManagerFactory {
    @Override
    public ContextManager makeContextManager() {
        return new ContextManagerImpl<EntryPointFeatureContext.ContextHolder>(
                EntryPointFeatureContext.ContextHolder.class,
                new AbstractContextImplFactory<EntryPointFeatureContext.ContextHolder>()
                {
                    @Override
                    public ContextManagerImpl.ContextImpl<EntryPointFeatureContext.ContextHolder> makeNewContextImpl(EntryPointFeatureContext.ContextHolder contextHolder, DataController.DataSetup dataSetup) {
                        return new EntryPointFeatureContext(contextHolder);
                    }
                });
    }
}
