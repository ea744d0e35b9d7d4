/*
 * Keeps the participants the user last picked from search as a JSON array in private shared
 * preferences, newest first, capped at ten and with no repeated ids. Writes run on an AsyncTask,
 * and when each one finishes on the main thread a global change counter is bumped and each
 * registered Callbacks is run and stamped with that counter. A Callbacks added later is run at
 * once if its stamp differs from the counter, so it catches up on changes it missed. While the
 * enabled flag is off, reading returns null and storing is skipped.
 */
package eu.ralravik.RalraVik_cz.data.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.utils.CallbacksHandler;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPrefsLastSearchResults {

    private static final int MAX_RESULTS_IN_STORAGE = 10;
    private static final String LAST_SEARCH_JSON_ATTR = "LAST_SEARCH_JSON_ATTR";
    private static final String RESULTS_PREFS_STORAGE = "LAST_SEARCH_RESULTS_PREFS_STORAGE";
    private static final UserPrefsLastSearchResults instance = new UserPrefsLastSearchResults();

    /**
     * Opened once when the class loads, using the application context.
     */
    private static final SharedPreferences prefs =
            App.getContext().getSharedPreferences(RESULTS_PREFS_STORAGE, Context.MODE_PRIVATE);
    /**
     * Incremented only in runOnChangeCallbacks, once per completed write.
     */
    private static int dataChangeCounter = 0;
    private static ConcurrentHashMap<Callbacks, CallbacksHandler> callbacks =
            new ConcurrentHashMap<Callbacks, CallbacksHandler>();
    private static boolean enabled = false;

    public static void addCallbacks(Callbacks callbacks) {
        // A listener that is already registered is neither replaced nor run again.
        if(!UserPrefsLastSearchResults.callbacks.containsKey(callbacks)) {
            CallbacksHandler callbacksHandler = new CallbacksHandler(callbacks);
            UserPrefsLastSearchResults.callbacks.put(callbacks, callbacksHandler);
            // A Callbacks takes the counter value at creation, so one created before a later write
            // is run here to catch up.
            if(callbacks.getLastDataChangeCounter() != dataChangeCounter) {
                callbacksHandler.run();
            }
        }
    }

    private JSONArray getAsJson() {

        JSONArray r = new JSONArray();
        try {
            // A parse failure leaves the empty array in place, so a storage problem yields no
            // stored results instead of an exception.
            r = new JSONArray(getJsonString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }

    private static UserPrefsLastSearchResults getInstance() {
        return instance;
    }

    private String getJsonString() {
        return prefs.getString(LAST_SEARCH_JSON_ATTR, "");
    }

    public static String getLastResultsAsJsonString() {
        // Returns null while disabled. The caller passes this value straight to the parser's data
        // provider.
        return !enabled ? null :
                getInstance().getJsonString();
    }

    public static void removeCallbacks(Callbacks callbacks) {
        UserPrefsLastSearchResults.callbacks.remove(callbacks);
    }

    protected static void runOnChangeCallbacks() {
        dataChangeCounter++;
        // ConcurrentHashMap iteration tolerates listeners being added or removed during this loop.
        for(CallbacksHandler callbacksHandler: callbacks.values()) {
            callbacksHandler.run();
            // Stamping after the run records that this listener has seen the current change.
            setLastChange((Callbacks) callbacksHandler.getRunnable());
        }
    }

    private static void setLastChange(Callbacks callbacks) {
        callbacks.setLastDataChangeCounter(dataChangeCounter);
    }

    private  void store(ParticipantResultModel model) {
        AsyncTask<ParticipantResultModel, Void, Void> saveTask = new AsyncTask<ParticipantResultModel, Void, Void>() {
            @Override
            protected Void doInBackground(ParticipantResultModel... params) {
                String res = null;
                try {
                    JSONArray r = getAsJson();
                    JSONArray newVals = new JSONArray();
                    // The new entry goes first, so the stored array runs from newest to oldest.
                    newVals.put(params[0].getAsJson());
                    // Example: with ten entries stored and the new id not among them, the new
                    // entry and the first nine old ones are kept and the oldest is dropped. If the
                    // new id was already stored, its old copy is skipped, which leaves room for
                    // one more older entry.
                    for(int i = 0; i < r.length() && newVals.length() < MAX_RESULTS_IN_STORAGE; i ++) {
                        JSONObject t = (JSONObject)r.get(i);
                        // Entries are matched on their "id" string. getString throws if an entry
                        // lacks that field, which ends the loop in the catch.
                        if(!((JSONObject)newVals.get(0)).getString("id").equals(t.getString("id"))) {
                            newVals.put(t);
                        }
                    }

                    res = newVals.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SharedPreferences.Editor edit = prefs.edit();
                edit.putString(LAST_SEARCH_JSON_ATTR, res);
                // commit writes synchronously, which blocks only the background thread this runs
                // on.
                edit.commit();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the main thread after the write, so listeners are called there.
                runOnChangeCallbacks();
            }
        };
        saveTask.execute(model);
    }

    public static void storeResult(ParticipantResultModel model) {
        if(enabled) {
            getInstance().store(model);
        }
    }

    public static class Callbacks implements Runnable {

        /**
         * Takes the current global counter when the object is created.
         */
        private int lastDataChangeCounter = dataChangeCounter;

        /**
         * Empty by default; subclasses override it to react to stored changes.
         */
        public void onChange() {

        }

        private void setLastDataChangeCounter(int lastDataChangeCounter) {
            this.lastDataChangeCounter = lastDataChangeCounter;
        }

        public int getLastDataChangeCounter() {
            return lastDataChangeCounter;
        }

        @Override
        public final void run() {
            onChange();
        }
    }
}
