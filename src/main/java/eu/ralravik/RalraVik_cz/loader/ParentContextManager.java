/*
 * Puts several child context managers behind one manager. The first child that resolves a holder
 * becomes current, and register and unregister go to that child alone. A successful resolveHolder
 * must therefore come before them. clear and resolveHolder reach every child.
 */
package eu.ralravik.RalraVik_cz.loader;

public class ParentContextManager implements ContextManager {

    private final ContextManager[] contextManagers;
    private ContextManager currentContextManager;

    /**
     * Latest setup, kept so a child that becomes current can be brought up to date. It is null
     * until the first notification.
     */
    private DataController.DataSetup dataSetup;

    public ParentContextManager(ContextManager... contextManagers) {
        this.contextManagers = contextManagers;
    }

    @Override
    public void clear() {
        for (ContextManager cm : contextManagers) {
            cm.clear();
        }
    }

    @Override
    public void notifyAppSetupChange(DataController.DataSetup dataSetup) {
        this.dataSetup = dataSetup;

        if (currentContextManager != null) {
            currentContextManager.notifyAppSetupChange(dataSetup);
        }
    }

    @Override
    public void register(ContextHolder holder) {
        currentContextManager.register(holder);
    }

    @Override
    public boolean resolveHolder(ContextHolder holder) {
        // Children are tried in constructor order, so an earlier child wins when several match.
        for (ContextManager cm : contextManagers) {
            if (cm.resolveHolder(holder)) {
                if (currentContextManager != cm) {
                    // for changing CM must dispose current
                    if (currentContextManager != null) {
                        // The outgoing child is cleared before the switch, so only one child holds
                        // live contexts at a time.
                        currentContextManager.clear();
                    }

                    currentContextManager = cm;
                    currentContextManager.notifyAppSetupChange(dataSetup);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void unregister(ContextHolder holder) {
        currentContextManager.unregister(holder);
    }
}
