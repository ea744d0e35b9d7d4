/*
 * Waits for server time to synchronise before it reports ready. load stores the listener and
 * registers a callback with ServerTimeCalendar. The callback removes itself on the first
 * synchronisation and notifies the listener; onStop removes it if synchronisation never came.
 */
package eu.ralravik.RalraVik_cz.entryPoint.loader;

import eu.ralravik.RalraVik_cz.utils.ServerTimeCalendar;
import eu.ralravik.javalib.entryPoint.Feature;
import eu.ralravik.javalib.entryPoint.Listener;

public class TimeSyncLoader implements Feature {

    private Listener listener;

    @Override
    public int getPriority() {
        return 100;
    }

    @Override
    public void load(Listener listener) {
        this.listener = listener;

        // Only readiness is reported; this loader never calls the listener's error callback.
        ServerTimeCalendar.addCallbacks(onTimeSyncCallback);
    }

    @Override
    public void onStop() {
        if(onTimeSyncCallback != null) {
            ServerTimeCalendar.removeCallbacks(onTimeSyncCallback);
        }
    }

    /**
     * Although declared after the methods, this field is initialised when the object is built, so
     * it is already set when load runs.
     */
    ServerTimeCalendar.Callbacks onTimeSyncCallback = new ServerTimeCalendar.Callbacks() {
        @Override
        public void onSynchronized() {
            // Removes itself before notifying, so each load reports ready once.
            ServerTimeCalendar.removeCallbacks(this);
            listener.onReady();
        }
    };
}
