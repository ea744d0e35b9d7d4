/*
 * Keeps the user's chosen leagues per sport in one static map and mirrors it to the account-backed
 * LSID store when logged in, or to local SharedPreferences JSON otherwise. User login and
 * data-change events call postLoad, which reloads the map on the main looper thread. Every load or
 * edit then goes through changed, which queues a save and notifies the registered Callbacks. A
 * sport with no map entry falls back to the app's default top leagues, while an empty map for a
 * sport records that the user has cleared it.
 */
package eu.ralravik.RalraVik_cz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.SparseArray;

import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.lsid.DataChange;
import eu.ralravik.RalraVik_cz.lsid.LsidDataHandler;
import eu.ralravik.RalraVik_cz.lsid.StorageEntry;
import eu.ralravik.RalraVik_cz.lsid.User;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.utils.CallbacksHandler;
import eu.ralravik.RalraVik_cz.utils.fabric.CustomKeys;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLeagues {
    private static final String sotrageKey = "myLeaguesStorrage";
    private static final String LSIDKey = "myLeagues";
    private static final String containerKey = "containerKeyJson";

    /**
     * Cache of sport id strings keyed by the int id, filled lazily by getSportIdKey.
     */
    private static SparseArray<String> sportIdKeys = new SparseArray<>();

    private static ConcurrentHashMap<Callbacks,CallbacksHandler> callbacks = new ConcurrentHashMap<>();
    /**
     * Incremented once per runOnChangeCallbacks. Each Callbacks records the value it last saw, so
     * addCallbacks can tell whether a newly added listener missed a change.
     */
    private static int dataChangeCounter = 0;

    private static Handler mainHandler = new Handler(App.getInstance().getMainLooper());

    private static User.UserCallback userCallback = new User.UserCallback(){
        @Override
        public void onChange() {
            super.onChange();
            postLoad();
        }
    };

    private static User.DataCallback dataCallback = new User.DataCallback(){
        @Override
        public void dataChanged(ArrayList<DataChange> keys) {
            super.dataChanged(keys);
            postLoad();
        }
    };

    /**
     * Guards container while it is cleared and refilled, in load and in the merge done by
     * addUserDataToLsid.
     */
    private static final Object loadLock = new Object();

    private static SharedPreferences prefs = App.getContext().getSharedPreferences(
            sotrageKey, Context.MODE_PRIVATE);
    /**
     * Sport id key to (league key to Entry). An empty inner map is kept on purpose, because
     * isTopLeague then answers from it instead of from the app defaults.
     */
    private static Map<String, HashMap<String,Entry>> container = new HashMap<>();

    private static final MyLeaguesLsidDataHandler MY_LEAGUES_LSID_DATA_HANDLER
            = new MyLeaguesLsidDataHandler(LSIDKey, container);

    static{
        // Registering for both account switches and changes under the myLeagues key lets either
        // one trigger a reload; the initial postLoad fills the map when the class is first used.
        User.getInstance().addDataCallback(dataCallback, LSIDKey);
        User.getInstance().addUserCallback(userCallback);
        postLoad();
    }

    /**
     * Adds a listener once per instance. If its recorded counter differs from the current one, its
     * handler is run at once so it sees changes made before it registered. A fresh Callbacks has
     * counter 0, so once the first load has raised the counter to 1 it runs immediately.
     */
    public static void addCallbacks(Callbacks runnable){
        if(!callbacks.containsKey(runnable)){
            CallbacksHandler handler = new CallbacksHandler(runnable);
            callbacks.put(runnable, handler);
            if(runnable.getLastDataChangeCounter() != dataChangeCounter)
                handler.run();
        }
    }

    /**
     * Returns the inner map for a sport, creating and storing an empty one when absent, so callers
     * can also use it just to mark a sport as used.
     */
    private static HashMap<String,Entry> createAndGetSportContainer(Map<String,HashMap<String,Entry>> cont, String sportKey){
        HashMap<String, Entry> sportContainer = cont.get(sportKey);
        if(sportContainer == null){
            sportContainer = new HashMap<String, Entry>();
            cont.put(sportKey, sportContainer);
        }
        return sportContainer;
    }

    private static void addEntryFromLoad(Map<String,HashMap<String,Entry>> cont, Entry e){
        createAndGetSportContainer(cont, e.sportIdKey).put(e.key, e);
    }

    /**
     * When logged in, this loads the account data first and then, under the lock, merges the
     * locally stored entries into the same map. changed then saves the combined set to the account
     * store, because save checks the login state again.
     */
    public static void addUserDataToLsid() {
        if (User.getInstance().loggedIn()) {
            load();
            synchronized (loadLock) {
                loadLocalData();
                changed();
            }
        }
    }

    private static void changed(){
        postSave();
        runOnChangeCallbacks();
    }

    /**
     * Sums league counts across sports; empty marker maps add zero.
     */
    public static int count(){
        int count = 0;
        for(HashMap<String, Entry> sportList : container.values())
            count += sportList.size();
        return count;
    }

    /**
     * Example: 5 gives "5", which is cached so later calls return the same string.
     */
    public static String getSportIdKey(int sportId){
        if(sportIdKeys.get(sportId) == null){
            sportIdKeys.put(sportId, ""+sportId);
        }
        return sportIdKeys.get(sportId);
    }

    /**
     * A sport present in container, even with an empty map, decides the answer alone. Only an
     * absent sport consults the app's default top leagues, and a null result there gives false.
     */
    public static boolean isTopLeague(int sportId, String leagueKey){
        String sportIdKey = getSportIdKey(sportId);
        HashMap<String, Entry> entry = container.get(sportIdKey);
        if(entry == null){
            entry = App.getTopLeaguesForSportKey(sportIdKey);
        }
        return (entry != null ? entry.containsKey(leagueKey) : false);
    }

    /**
     * Clears and refills the map from whichever store matches the login state, then calls changed,
     * which also queues a save back to that same store.
     */
    public static void load(){
        synchronized(loadLock){
            container.clear();
            if(User.getInstance().loggedIn()){
                MY_LEAGUES_LSID_DATA_HANDLER.load();
            }else{
                loadLocalData();
            }
            changed();
        }
    }

    private static void loadLocalData(){
        JSONArray array;
        // A missing preference yields "", which fails JSON parsing and falls back to an empty
        // array, so a first run loads nothing.
        String serializedArray = prefs.getString(containerKey, "");
        try {
            array = new JSONArray(serializedArray);
        } catch (JSONException e) {
            array = new JSONArray();
        }

        Entry entry;
        for(int i = 0; i < array.length(); i++){
            // Items that are not strings or cannot be parsed are skipped one by one, so one bad
            // item does not lose the rest.
            try{
                serializedArray = array.getString(i);
                entry = new Entry(serializedArray);
            }catch (Exception e){
                continue;
            }
            // An empty key is the marker that save writes for a sport whose map is empty, and this
            // restores that empty map. Example: ";5" splits into "" and "5".
            if(entry.key.isEmpty())
                createAndGetSportContainer(container, entry.sportIdKey);
            else
                addEntryFromLoad(container, entry);
        }
    }

    /**
     * Runs load inline when already on the main looper thread and otherwise queues it there, so
     * callers on any thread end up loading on the main thread.
     */
    public static void postLoad(){
        if(mainHandler.getLooper().getThread() == Thread.currentThread())
            load();
        else
            mainHandler.post(new Runnable(){
                @Override
                public void run() {load();}
            });
    }

    public static void postSave(){
        if(mainHandler.getLooper().getThread() == Thread.currentThread())
            save();
        else
            mainHandler.post(new Runnable(){
                @Override
                public void run() {save();}
            });
    }

    public static void removeCallbacks(Callbacks runnable){
        callbacks.remove(runnable);
    }

    /**
     * Bumps the counter before running the handlers and then stamps each listener with the new
     * value, which addCallbacks compares later.
     */
    protected static void runOnChangeCallbacks(){
        dataChangeCounter++;
        for(CallbacksHandler handler : callbacks.values()){
            handler.run();
            setLastChange((Callbacks) handler.getRunnable());
        }
    }

    /**
     * When logged in, this writes through the LSID handler. Otherwise every entry goes to prefs as
     * "key;sportIdKey", with ";sportIdKey" standing for an empty sport, and commit finishes the
     * write before returning.
     */
    private static void save(){
        if(User.getInstance().loggedIn()){
            MY_LEAGUES_LSID_DATA_HANDLER.save();
        }else{
            SharedPreferences.Editor prefsEditor = prefs.edit();
            JSONArray array = new JSONArray();
            for(Map.Entry<String,HashMap<String,Entry>> sportEntries :  container.entrySet()){
                if(sportEntries.getValue().isEmpty())
                    array.put(new Entry("", sportEntries.getKey()).serialize());
                for(Map.Entry<String,Entry> entry : sportEntries.getValue().entrySet()){
                    array.put(entry.getValue().serialize());
                }
            }
            prefsEditor.putString(containerKey, array.toString());
            prefsEditor.commit();
        }
        // Reports the current total after either branch.
        CustomKeys.logMyleaguesCount(count());
    }

    private static void setLastChange(Callbacks responder){
        responder.setLastDataChangeCounter(dataChangeCounter);
    }

    /**
     * On the first toggle for a sport without its own map, the app's default set is copied with
     * clone, so later removals edit the copy and not the shared defaults; from then on isTopLeague
     * reads the copy. Example: with defaults {A,B}, toggling A leaves {B} stored for that sport.
     */
    public static void toggleTopLeague(int sportId, String leagueKey){
        String sportIdKey = getSportIdKey(sportId);
        HashMap<String, Entry> sportContainer = container.get(sportIdKey);
        if(sportContainer == null){
            sportContainer = App.getTopLeaguesForSportKey(sportIdKey);
            if(sportContainer != null){
                sportContainer = (HashMap<String, Entry>) sportContainer.clone();
                container.put(sportIdKey, sportContainer);
            }
        }
        if(isTopLeague(sportId, leagueKey))
            sportContainer.remove(leagueKey);
        else{
            // Reached when the sport had neither its own map nor defaults.
            if(sportContainer == null){
                sportContainer = new HashMap<>();
                container.put(sportIdKey, sportContainer);
            }
            sportContainer.put(leagueKey, new Entry(leagueKey, sportIdKey));
        }
        // Runs after the map is edited and before the save and the listeners.
        EventListEntity.restoreAll();
        changed();
    }

    public static class Callbacks implements Runnable{

        /**
         * Value of dataChangeCounter at the last notification this listener received; it stays 0
         * until the first one.
         */
        private int lastDataChangeCounter;

        public int getLastDataChangeCounter() {
            return lastDataChangeCounter;
        }

        /**
         * The method is final, so subclasses override onChange instead.
         */
        @Override
        public final void run() {
            onChange();
        }

        public void onChange(){

        }

        protected void setLastDataChangeCounter(int lastDataChangeCounter) {
            this.lastDataChangeCounter = lastDataChangeCounter;
        }
    }

    public static class Entry{
        public String key;
        public String sportIdKey;

        public Entry(String key, String sportIdKey) {
            this.key = key;
            this.sportIdKey = sportIdKey;
        }

        /**
         * Accepts two forms: the local "key;sportIdKey" and the LSID form "sportIdKey_a_b" written
         * by toString. Example: "5_abc_def" gives sportIdKey "5" and key "abc_def". Any other
         * piece count throws, and callers catch that and skip the item; split(";") drops trailing
         * empties, so "abc;" also throws.
         */
        public Entry(String serializedEntry){
            String[] tmp;
            if(serializedEntry.contains(";")){
                tmp = serializedEntry.split(";");
                if(tmp.length != 2)
                    throw new RuntimeException("Bad serialized entry used! ("+serializedEntry+")");

                key = tmp[0];
                sportIdKey = tmp[1];
            }else{
                tmp = serializedEntry.split("_");
                if(tmp.length != 3)
                    throw new RuntimeException("Bad serialized entry used! ("+serializedEntry+")");

                key = tmp[1] + "_" +tmp[2];
                sportIdKey = tmp[0];
            }
        }

        public String serialize(){
            return key + ";" + sportIdKey;
        }

        /**
         * Produces the LSID key format, which the underscore branch of the Entry(String)
         * constructor reads back.
         */
        @Override
        public String toString() {
            return sportIdKey + "_" + key;
        }
    }

    /**
     * Binds the static container to the LSID root key "myLeagues" and translates between it and a
     * JSON object of sport id keys, each holding one flag per league.
     */
    static class MyLeaguesLsidDataHandler extends LsidDataHandler<String,HashMap<String, Entry>>{

        protected MyLeaguesLsidDataHandler(String rootKey, Map<String, HashMap<String, Entry>> container) {
            super(rootKey, container);
        }

        @Override
        protected void load() {
            Object data = getUserDataHandler().getData(null);
            if(data instanceof JSONObject){
                JSONObject json = (JSONObject) data;
                Iterator<String> sports = json.keys();
                while(sports.hasNext()){
                    String sportIdKey = sports.next();
                    if(Sports.getById(NumberUtils.parseIntSafe(sportIdKey)) == null) continue;   // sport is not for ralravik

                    JSONObject sportData = json.optJSONObject(sportIdKey);
                    Iterator<String> sportDataKeys = sportData.keys();
                    while(sportDataKeys.hasNext()){
                        String eodKey = sportDataKeys.next();
                        // A true "used" flag restores a sport's empty map even when it has no
                        // leagues, and false flags for leagues are skipped.
                        if(eodKey.equals("used") && sportData.optBoolean(eodKey)){
                            createAndGetSportContainer(getContainer(), sportIdKey);
                            continue;
                        }
                        if(!sportData.optBoolean(eodKey))
                            continue;
                        try{
                            Entry eod = new Entry(eodKey);
                            if(eod != null)
                                addEntryFromLoad(getContainer(), eod);
                        } catch (Exception e){
                            Kocka.log("Can't parse myLeague from LSID", e);
                            continue;
                        }
                    }
                }
            }
        }

        @Override
        protected void save() {
            try{
                // The root is first set to an empty object. Each sport is then written under its
                // id key with "used": true and one true flag per league, keyed "sportIdKey_key",
                // and the data is stored once at the end. The "used" flag lets load keep sports
                // whose map is empty.
                StorageEntry userData = new StorageEntry(new JSONObject());
                getUserDataHandler().updateData(userData, null);
                for(Map.Entry<String,HashMap<String, Entry>> sportEntry : getContainer().entrySet()){
                    String sportIdKey = sportEntry.getKey();
                    JSONObject data = new JSONObject();
                    data.put("used", true);
                    for(Map.Entry<String,Entry> league : sportEntry.getValue().entrySet()){
                        data.put(league.getValue().toString(), true);
                    }
                    getUserDataHandler().updateData(new StorageEntry(data), sportIdKey);
                }
                getUserDataHandler().storeData();
            } catch(JSONException e){
                Kocka.log("Can't store myLeagues to LSID", e);
            }
        }
    }
}
