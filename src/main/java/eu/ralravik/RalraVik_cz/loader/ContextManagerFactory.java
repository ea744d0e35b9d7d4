package eu.ralravik.RalraVik_cz.loader;

/**
 * Each ContextType calls this lazily and again after every clear.
 */
public interface ContextManagerFactory {
    /**
     * create new instance of ContextManager. Should do all necessary initializations on that instance
     * @return fully initialized contextManager
     */
    ContextManager makeContextManager();

}
