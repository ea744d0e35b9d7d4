/*
 * Static entry point that lets holders attach to and detach from their data contexts, using
 * ContextType to find the right ContextManager for each holder. Every call must run on the main
 * thread; register and unregister also reject a null holder first. The clear methods reset all
 * managers through ContextType, and clearAll first resets the heap settings.
 */
package eu.ralravik.RalraVik_cz.loader;

import android.os.Looper;

import eu.ralravik.RalraVik_cz.net.updater.UpdaterFactory;
import eu.ralravik.RalraVik_cz.sportList.Sport;

public final class DataController {

    private static void checkHolder(ContextHolder contextHolder) {
        if (contextHolder == null) {
            throw new NullPointerException("ContextHolder cannot be null!");
        }
    }

    private static void checkPublicAccess() {
        checkThread();
        if (ContextType.getLastDataSetup() == null) {
        }
    }
    private static void checkThread() {
        // Any thread whose looper is not the main looper fails here, including a thread with no
        // looper at all.
        if(Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalAccessError("DataController can be accessed only from ui thread");
        }
    }

    static void clear() {
        checkPublicAccess();

        ContextType.clear();
    }

    /**
     * called when app need to drop all data and heaps because starting something different
     */
    static void clearAll() {
        checkPublicAccess();

        //first force new ds to use new heaps
        UpdaterFactory.clearHeapSettings();

        ContextType.clear();
    }

    public interface DataSetup {
        Sport getSport();

        int getDay();
    }

    static void notifyDataSetupChange(DataSetup dataSetup) {
        // Only the thread is checked here, not the stored setup, since this call is what supplies
        // the setup.
        checkThread();
        ContextType.notifyAppSetupChange(dataSetup);
    }

    public static void register(ContextHolder contextHolder) {
        checkHolder(contextHolder);
        checkPublicAccess();

        // An unknown holder type makes resolveContext throw, so registering a holder that no type
        // accepts fails here.
        ContextManager<ContextHolder> cm = ContextType.resolveContext(contextHolder);

        cm.register(contextHolder);
    }

    public static void unregister(ContextHolder contextHolder) {
        checkHolder(contextHolder);
        checkPublicAccess();

        ContextManager<ContextHolder> cm = ContextType.resolveContext(contextHolder);
        cm.unregister(contextHolder);
    }




}
