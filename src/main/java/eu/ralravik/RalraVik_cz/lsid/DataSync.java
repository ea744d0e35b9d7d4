/*
 * Keeps the user's local data in step with the server and with the registered data handlers. A
 * timer runnable reloads remote data at most every five minutes. Each reloaded snapshot, and the
 * current local data at start, is rewritten by every handler through a dummy handler over a
 * detached Storage. The result is diffed with user.data, which is then replaced and saved, while
 * the same diff is applied as a patch to any copy being edited. In the other direction,
 * updateRemoteData patches user.data from the edited copy and posts the patch to the server.
 */
package eu.ralravik.RalraVik_cz.lsid;

import android.os.SystemClock;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.PausableHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DataSync {
    protected PausableHandler handler;
    protected final int syncTime = 5 * 60;
    protected int lastSync;
    protected User user;
    protected Runnable syncRunnable = new Runnable() {

        @Override
        public void run() {
            // The int cast applies to the value after the division, so seconds are counted from
            // the full uptime.
            int diff = ((int) (SystemClock.uptimeMillis() / 1000)) - lastSync;
            // A lastSync of 0 forces an immediate reload, and start(false) sets it. Otherwise a
            // reload needs more than 300 s since the last one: with lastSync 1000 it first happens
            // at uptime 1301 s.
            if (diff > syncTime || lastSync == 0) {
                updateLastSync();
                dataRequest();
            }
            // Rescheduled on every run, so the check repeats every 10 s whether or not a reload
            // was sent.
            planNewSync();
        }
    };
    private DummyUserDataHandler dummyUserDataHandler = new DummyUserDataHandler();

    /**
     * Clearing each handler's data handler first makes isSubscribed false, so every registered
     * handler gets a scoped dummy over the shared DummyUserDataHandler.
     */
    DataSync(User user) {
        this.user = user;
        for (LsidDataHandler dataHandler : User.lsidDataHandlers.values()) {
            dataHandler.setUserDataHandler(null);
            prepareDummyDataHandler(dataHandler);
        }
    }

    /**
     * Applies a patch from createDataPatch. Each merge key is stored under its possibly dotted
     * key, and each unmerge key is removed.
     */
    private void aplyDataPatch(JSONObject dataPatch, Storage storage) {
        JSONObject merge = dataPatch.optJSONObject("merge");
        JSONArray unmerge = dataPatch.optJSONArray("unmerge");

        if (merge != null && merge.length() > 0) {
            String key;
            StorageEntry entry;
            Object val;
            Iterator<String> iter = merge.keys();
            for (; iter.hasNext(); ) {
                key = iter.next();
                entry = null;
                val = merge.opt(key);

                // Only these six value classes become entries. A value of any other class leaves
                // entry null and is skipped.
                if (val instanceof Boolean) entry = new StorageEntry(((Boolean) val).booleanValue());
                else if (val instanceof Integer) entry = new StorageEntry(((Integer) val).intValue());
                else if (val instanceof Float) entry = new StorageEntry(((Float) val).floatValue());
                else if (val instanceof String) entry = new StorageEntry((String) val);
                else if (val instanceof JSONObject) entry = new StorageEntry((JSONObject) val);
                else if (val instanceof JSONArray) entry = new StorageEntry((JSONArray) val);

                if (entry != null) {
                    storage.storeData(entry, key);
                }
            }
        }

        if (unmerge != null && unmerge.length() > 0) {
            for (int i = 0; i < unmerge.length(); i++) {
                String entry = unmerge.optString(i);
                if (entry != null) {
                    storage.removeData(entry);
                }
            }
        }
    }

    private void dataRequestCallback(Net.Result result) {
        // When logoutIfBadHash returns true the response is dropped; failed requests are also
        // dropped without touching local data.
        if (user.logoutIfBadHash(result.getResponseStatus())) {
            return;
        }
        if (result.isRequestFailed()) {
            return;
        }
        JSONObject dataJson = null;
        if (result.getResponseObj().has("data")) {
            dataJson = result.getResponseObj().optJSONObject("data");
        }
        // A missing or non-object "data" field is treated as an empty store and diffed like any
        // other.
        if (dataJson == null) {
            dataJson = new JSONObject();
        }

        Storage remoteData = new Storage(dataJson);
        filterData(remoteData);
        syncLocalDataWithNewData(remoteData);
    }

    /**
     * Filters a clone of user.data through the handlers. Any rewrite they make shows up as a diff
     * and is stored and reported like a remote change.
     */
    private void filterAtualData() {
        Storage remoteData = user.data.clone();
        filterData(remoteData);
        syncLocalDataWithNewData(remoteData);
    }

    /**
     * Points the single shared dummy at data, then runs each handler's clear/load/save. Handlers
     * holding a dummy wrapper therefore read from and write into this Storage. Synchronized
     * because every call shares that one dummy.
     */
    private synchronized void filterData(Storage data) {
        dummyUserDataHandler.setStorage(data);
        for (LsidDataHandler lsidDataHandler : User.lsidDataHandlers.values()) {
            prepareDummyDataHandler(lsidDataHandler);
            lsidDataHandler.filterData();
        }
    }

    /**
     * Only handlers without a data handler get a dummy wrapper limited to their scope; the others
     * keep theirs.
     */
    private void prepareDummyDataHandler(LsidDataHandler dataHandler) {
        if (!dataHandler.isSubscribed()) {
            dataHandler.setUserDataHandler(new UserDataHandlerWithScope(dummyUserDataHandler, dataHandler.getScope()));
        }
    }

    /**
     * Posts the patch as a JSON string with the login email and hash; the reply goes to
     * updateRemoteDataCallback.
     */
    private void sendPatchToserver(JSONObject dataDiff) {
        Net.Request request = new Net.Request(Net.Type.DATA_UPDATE, new Net.Callback() {
            @Override
            public void onResult(Net.Result result) {
                updateRemoteDataCallback(result);
            }
        });
        request.put("email", user.email);
        request.put("hash", user.hash);
        request.put("dataDiff", dataDiff.toString());
        request.put("key", "");
        user.net.make(request);
    }

    private void syncLocalDataWithNewData(Storage newData) {

        ArrayList<String> diff = user.data.diffWithStorage(newData);

        JSONObject dataDiff = null;
        boolean noExceptions = true;
        try {
            // Built from the new data before user.data is replaced, so the patch carries the
            // remote values for the in-edit copy.
            dataDiff = createDataPatch(diff, newData);
        } catch (JSONException e) {
            noExceptions = false;
            Kocka.log("Can't create data patch from LSID data", e);
        }
        if (diff.size() > 0) {
            user.data = newData;
            // An edit in progress keeps its own changes and gets the remote ones patched in. If
            // building the patch failed, the edit is replaced by the new data.
            if (user.dataInEdit != null) {
                if (noExceptions) {
                    aplyDataPatch(dataDiff, user.dataInEdit);
                } else {
                    user.dataInEdit = user.data;
                }
            }

            user.storeUserData();

            for (String changeString : diff) {
                // Only top-level changes reach the callbacks. Nested entries such as "*:a;+:b"
                // contain ";" and would not parse as a DataChange.
                if (changeString.indexOf(";") == -1) {
                    DataChange change = new DataChange(changeString);
                    user.runOnDataChangedCallbacks(change.getKey(), null);
                }
            }
        }
    }

    /**
     * Each diff string loses its "ident:" prefix, and inner ";ident:" separators become dots, so
     * "*:a;+:b" gives key "a.b". For a string containing "*", the last segment is cut off
     * ("*:a;+:b" gives "*:a") and that parent is removed, so only the nested path is patched.
     * Strings containing "-:" go to unmerge; the rest go to merge with their value read from
     * newData.
     */
    protected JSONObject createDataPatch(ArrayList<String> dataStringDiff, Storage newData) throws JSONException {
        JSONObject merge = new JSONObject();
        JSONArray unmerge = new JSONArray();
        HashMap<String, String> changes = new HashMap<String, String>();

        for (String change : dataStringDiff) {
            String value = change.substring(2).replaceAll(";[+\\-*]:", ".");
            changes.put(change, value);
        }

        Set<String> keys = new HashSet<String>(changes.keySet());
        for (String key : keys) {
            if (key.contains("*")) {
                changes.remove(key.replaceFirst("(^|;)[^;]+$", ""));
            }
        }

        for (Map.Entry<String, String> entry : changes.entrySet()) {
            String value = entry.getValue();

            if (entry.getKey().contains("-:")) {
                unmerge.put(value);
            } else {
                merge.put(value, newData.getData(value));
            }
        }

        JSONObject result = new JSONObject();
        result.put("merge", merge);
        result.put("unmerge", unmerge);

        return result;
    }

    /**
     * A logged-out user stops the timer instead of sending a reload; otherwise the reply goes to
     * dataRequestCallback.
     */
    protected void dataRequest() {
        if (!user.loggedIn()) {
            stop();
        } else {
            Net.Request dataRequest = new Net.Request(Net.Type.DATA_RELOAD, new Net.Callback() {
                @Override
                public void onResult(Net.Result result) {
                    dataRequestCallback(result);
                }
            });
            dataRequest.put("email", user.email);
            dataRequest.put("hash", user.hash);
            user.net.make(dataRequest);
        }
    }

    protected void planNewSync() {
        handler.postDelayedPusable(syncRunnable, Math.max(10000, 1));
    }

    /**
     * Gives a newly added handler a dummy if it lacks a data handler, then re-filters the local
     * data so its rewrite is applied.
     */
    protected void processDummyDataHandler(LsidDataHandler dataHandler) {
        prepareDummyDataHandler(dataHandler);
        filterAtualData();
    }

    /**
     * Takes the app's handler and filters local data before the first run. With updateSyncTime the
     * first reload waits the full 300 s; otherwise lastSync 0 makes run() reload at once.
     */
    protected void start(boolean updateSyncTime) {
        handler = App.getInstance().getHandler();
        filterAtualData();
        if (updateSyncTime) {
            updateLastSync();
        } else {
            lastSync = 0;
        }
        syncRunnable.run();

    }

    protected void stop() {
        handler.removeCallbacksPausable(syncRunnable);
    }

    protected void updateLastSync() {
        lastSync = (int) (SystemClock.uptimeMillis() / 1000);
    }

    /**
     * Detaches the in-edit copy, diffs user.data against it, then applies the patch to user.data,
     * saves it and sends it. With no differences nothing is sent, and a JSONException is only
     * logged; the edit stays detached in both cases.
     */
    protected void updateRemoteData() {
        Storage remoteData = user.dataInEdit;
        if (remoteData != null) {
            user.dataInEdit = null;
            ArrayList<String> diff = user.data.diffWithStorage(remoteData);
            if (diff == null || diff.size() == 0) {
                user.dataInEdit = null;
            } else {
                JSONObject dataDiff = null;
                try {
                    dataDiff = createDataPatch(diff, remoteData);
                    aplyDataPatch(dataDiff, user.data);
                    user.storeData();
                    sendPatchToserver(dataDiff);
                } catch (JSONException e) {
                    Kocka.log("Can't update remote LSID data", e);
                }
            }
        }
    }

    protected void updateRemoteDataCallback(Net.Result result) {
        if (!result.isRequestFailed() && result.getResponseStatus().equals(ResponseStatus.SUCCES)) {
        }

    }

    /**
     * Reads and writes whatever Storage filterData set last. storeData does nothing, so filtering
     * never persists by itself.
     */
    private static class DummyUserDataHandler implements UserDataHandler {

        private Storage storage;

        @Override
        public Object getData(String key) {
            return storage.getData(key);
        }

        public void setStorage(Storage storage) {
            this.storage = storage;
        }

        @Override
        public void storeData() {
        }

        @Override
        public void updateData(StorageEntry data, String key) {
            this.storage.storeData(data, key);
        }

    }

}
