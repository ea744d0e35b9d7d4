/*
 * Builds a ParentContextManager whose children come from these factories, one each, in the same
 * order, so child priority follows argument order.
 */
package eu.ralravik.RalraVik_cz.loader;

public class ParentContextManagerFactory implements ContextManagerFactory {

    private final ContextManagerFactory[] contextManagerFactories;

    public ParentContextManagerFactory(ContextManagerFactory... contextManagers) {
        this.contextManagerFactories = contextManagers;
    }

    @Override
    public ContextManager makeContextManager() {
        // Fresh children are made on every call, so no two parents share a child.
        ContextManager[] contextManager = new ContextManager[contextManagerFactories.length];
        for (int i = 0; i < contextManager.length; i++) {
            contextManager[i] = contextManagerFactories[i].makeContextManager();
        }
        return new ParentContextManager(contextManager);
    }
}
