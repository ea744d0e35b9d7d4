/*
 * Keeps the user's favourite teams in a static map keyed by participant id, capped at 100, and
 * mirrors it to the LSID account store when logged in or to local SharedPreferences otherwise.
 * Each stored team also gets a push channel "<language>_TEAM_<id>" tagged MyTeams, so loads and
 * toggles change the channel set and then call updateSubscribes. init must run first: it creates
 * the push, prefs, map and LSID handler before registering for User events, which reload through
 * postLoad on the main looper thread. Every change goes through changed, which queues a save and
 * runs each registered listener.
 */
package eu.ralravik.RalraVik_cz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.GlobalTypes;
import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.PushNotificationSettings;
import eu.ralravik.RalraVik_cz.lsid.DataChange;
import eu.ralravik.RalraVik_cz.lsid.LsidDataHandler;
import eu.ralravik.RalraVik_cz.lsid.StorageEntry;
import eu.ralravik.RalraVik_cz.lsid.User;
import eu.ralravik.RalraVik_cz.net.updater.feed.FeedFactory;
import eu.ralravik.RalraVik_cz.push.PushFactory;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.utils.CallbacksHandler;
import eu.ralravik.RalraVik_cz.utils.fabric.CustomKeys;
import eu.ralravik.javalib.data.participant.MyTeamsParticipant;
import eu.ralravik.javalib.net.updater.event.list.feed.MyTeamsFeed;
import eu.ralravik.javalib.push.Channel;
import eu.ralravik.javalib.push.Push;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTeams {
    private static final String sotrageKey = "myTeamsStorrage2";
    private static final String LSIDKey = "myTeams";
    private static final String containerKey = "containerKeyJson";
    public static final String PUSH_CHANNELS_TAG = "MyTeams";
    /**
     * Maximum number of teams; loading and toggling stop adding once the map holds this many.
     */
    private static int limit = 100;

    private static ConcurrentHashMap<Callbacks,CallbacksHandler> callbacks = new ConcurrentHashMap<>();
    /**
     * Incremented per notification and returned by getVersion and removeCallbacks, so callers can
     * detect changes they missed.
     */
    private static int dataChangeCounter = 0;
    /**
     * Set by init; the fields below that init assigns stay null until then.
     */
    private static boolean initialized = false;
    private static Push push;

    private static MyTeamsLsidDataHandler MY_TEAMS_LSID_DATA_HANDLER;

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

    private static final Object loadLock = new Object();

    private static SharedPreferences prefs;
    /**
     * Participant id to Entry; created in init.
     */
    private static HashMap<String,Entry> container;

    /**
     * A new listener is not run on registration; callers compare getVersion instead.
     */
    public static void addCallbacks(Callbacks runnable){
        if(!callbacks.containsKey(runnable)){
            CallbacksHandler handler = new CallbacksHandler(runnable);
            callbacks.put(runnable, handler);
        }
    }

    /**
     * Skips entries once the limit is reached, so a stored list longer than 100 loads only its
     * first 100 in read order. When push is null, only the map is filled.
     */
    private static void addEntryFromLoad(Map<String,Entry> cont, Entry e, Push push){
        if(!isLimitReached(cont)){
            cont.put(Entry.getKey(e), e);
            if(push != null)
                push.addChannel(new Channel(Config.get(Keys.LANGUAGE)+ "_TEAM_"+Entry.getKey(e), PUSH_CHANNELS_TAG));
        }
    }

    /**
     * While logged in, this reloads from the account and then, under the lock, merges the local
     * entries and their channels into it. changed then saves the merged set to the account store.
     */
    public static void addUserDataToLsid(){
        if(User.getInstance().loggedIn()){
            load();
            synchronized(loadLock){
                loadLocalData();
                push.updateSubscribes();
                changed();
            }
        }
    }

    private static void changed(){
        postSave();
        runOnChangeCallbacks();
    }

    public static int count(){
        return container.size();
    }

    public static boolean enabled(EventEntity event){
        // Requires the global config flag, a sport that allows teams, and exactly two
        // participants.
        return Config.getBool(Keys.MY_TEAMS_ENABLED) && enabled(event.getSport()) && event.getParticipantsCount() == 2;
    }

    public static boolean enabled(Sport sport){
        return sport.myTeamsEnabled();
    }

    /**
     * Builds one feed per stored team from its participant id.
     */
    public static HashSet<MyTeamsFeed> getTeamsToLoad(){
        HashSet<MyTeamsFeed> set = new HashSet<>();
        for(Entry e : container.values()){
            set.add(FeedFactory.makeMyTeamsFeed(e.participantId));
        }
        return set;
    }

    public static int getVersion(){
        return dataChangeCounter;
    }

    /**
     * The method is synchronized and guarded by initialized, so repeated calls do nothing. The
     * User callbacks are registered last, after every field they touch exists.
     */
    public synchronized static void init(){
        if(!initialized){
            push = PushFactory.shared();
            prefs = App.getContext().getSharedPreferences(
                    sotrageKey, Context.MODE_PRIVATE);
            container = new HashMap<>();

            MY_TEAMS_LSID_DATA_HANDLER = new MyTeamsLsidDataHandler(LSIDKey, container, push);

            // Switching the global MYTEAMS push type re-adds every team channel, or drops all
            // channels with this tag.
            PushNotificationSettings.getInstance().setOnGlobalTypeChangeCallback(GlobalTypes.MYTEAMS, new eu.ralravik.RalraVik_cz.data.pushNotificationSettings.Callbacks() {
                @Override
                public void run(boolean status) {
                    if (status) {
                        pushSubscribeAll();
                    } else {
                        pushUnsubscribeAll();
                    }
                }
            });

            initialized = true;

            User.getInstance().addDataCallback(dataCallback, LSIDKey);
            User.getInstance().addUserCallback(userCallback);
        }
    }

    public static boolean isLimitReached(){
        return isLimitReached(container);
    }

    private static boolean isLimitReached(Map<String, Entry> cont){
        // Example: with 100 teams stored this is true, and toggleMyTeam refuses to add.
        return cont.size() >= limit;
    }

    public static boolean isMyTeam(ParticipantModel participant){
        return container.containsKey(Entry.getKey(participant));
    }

    public static boolean isMyTeam(String participantId){
        return container.containsKey(Entry.getKey(participantId));
    }

    /**
     * Channels are dropped together with the map before refilling, so only the reloaded teams end
     * up with channels. updateSubscribes is then called once for the whole reload.
     */
    private static void load(){
        synchronized(loadLock){
            container.clear();
            push.removeAllChannelByTag(PUSH_CHANNELS_TAG);
            if(User.getInstance().loggedIn()){
                MY_TEAMS_LSID_DATA_HANDLER.load();
            }else{
                loadLocalData();
            }
            push.updateSubscribes();
            changed();
        }
    }

    private static void loadLocalData(){
        JSONArray array;
        // Missing data is "", which fails to parse and leaves an empty array.
        String serializedArray = prefs.getString(containerKey, "");
        try {
            array = new JSONArray(serializedArray);
        } catch (JSONException e) {
            array = new JSONArray();
        }

        Entry entry;
        for(int i = 0; i < array.length(); i++){
            try{
                serializedArray = array.getString(i);
                entry = Entry.makeEntryFromSerializedEntry(serializedArray);
            }catch (Exception e){
                continue;
            }
            addEntryFromLoad(container, entry, push);
        }
    }

    /**
     * Runs load inline on the main looper thread and otherwise queues it there. load is private,
     * so this is the entry point for other classes.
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

    private static void pushSubscribeAll(){
        if(container != null){
            for(Entry e : container.values()){
                push.addChannel(new Channel(Config.get(Keys.LANGUAGE)+ "_TEAM_"+Entry.getKey(e), PUSH_CHANNELS_TAG));
            }
            push.updateSubscribes();
        }
    }

    private static void pushUnsubscribeAll(){
        push.removeAllChannelByTag(PUSH_CHANNELS_TAG);
        push.updateSubscribes();
    }

    /**
     * Returns the counter at removal, so the caller can later compare it with getVersion.
     */
    public static int removeCallbacks(Callbacks runnable){
        callbacks.remove(runnable);
        return dataChangeCounter;
    }

    public static void removeCallbacks(){
        callbacks.clear();
    }

    protected static void runOnChangeCallbacks(){
        dataChangeCounter++;
        for(CallbacksHandler handler : callbacks.values()){
            handler.run();
        }
    }

    /**
     * Locally, each team is written as "participantId;sportId" and committed synchronously; the
     * count is logged in both branches.
     */
    private static void save(){
        if(User.getInstance().loggedIn()){
            MY_TEAMS_LSID_DATA_HANDLER.save();
        }else{
            SharedPreferences.Editor prefsEditor = prefs.edit();
            JSONArray array = new JSONArray();
            for(Map.Entry<String,Entry> entry : container.entrySet()){
                array.put(entry.getValue().serialize());
            }
            prefsEditor.putString(containerKey, array.toString());
            prefsEditor.commit();
        }
        CustomKeys.logMyteamsCount(count());
    }

    /**
     * Removal always proceeds. Adding is refused silently at the limit, and because the method
     * returns before changed, the map, channels and listeners are left untouched.
     */
    public static void toggleMyTeam(MyTeamsParticipant participant){
        String teamId = Entry.getKey(participant.getId());
        if(isMyTeam(participant.getId())){
            container.remove(teamId);
            push.removeChannel(new Channel(Config.get(Keys.LANGUAGE)+ "_TEAM_"+teamId, PUSH_CHANNELS_TAG));
        }else{
            if(isLimitReached())
                return;
            Entry entry = Entry.makeEntry(participant.getId(), participant.getSportId());
            container.put(teamId, entry);
            push.addChannel(new Channel(Config.get(Keys.LANGUAGE)+ "_TEAM_"+teamId, PUSH_CHANNELS_TAG));
        }
        push.updateSubscribes();
        changed();
    }

    public static class Callbacks implements Runnable{

        @Override
        public final void run() {
            onChange();
        }

        public void onChange(){

        }
    }

    /**
     * The key is the participant id itself, and every getKey overload reduces to it, so map keys
     * and channel names agree.
     */
    public static class Entry{
        private final String participantId;
        private final int sportId;

        private Entry(String participantId, int sportId) {
            this.participantId = participantId;
            this.sportId = sportId;
        }
        
        private static String getKey(Entry entry){
            return getKey(entry.participantId);
        }

        private static String getKey(ParticipantModel p){
            return getKey(p.getId());
        }

        private static String getKey(String participantId){
            return participantId;
        }

        /**
         * Takes the first of the participant's sports, so the participant needs at least one.
         */
        public static Entry makeEntry(ParticipantModel participant){
            Sport[] s = participant.getSports();
            return new Entry(participant.getId(), s[0].getId());
        }

        public static Entry makeEntry(String participantId, int sportId){
            return new Entry(participantId, sportId);
        }

        /**
         * Splitting with limit -1 keeps a trailing empty part, which then fails in parseInt
         * instead of in the length check. Example: "AbCd1234;1" gives participant "AbCd1234" and
         * sport 1, while "AbCd1234;" throws NumberFormatException.
         */
        public static Entry makeEntryFromSerializedEntry(String serializedEntry){
            String[] tmp;
            tmp = serializedEntry.split(";", -1);
            if(tmp.length != 2)
                throw new RuntimeException("Bad serialized entry used! ("+serializedEntry+")");
            String participantId = tmp[0];
            int sportId = Integer.parseInt(tmp[1]);
            return makeEntry(participantId, sportId);
        }

        /**
         * Rewrites the first "sportId_participantId" match, where the id is eight letters or
         * digits, into the local form. Example: "1_AbCd1234" becomes "AbCd1234;1". Without a match
         * the string has no ';', and parsing throws.
         */
        public static Entry makeEntryFromSerializedLsidEntry(String serializedEntry){
            return makeEntryFromSerializedEntry(serializedEntry.replaceFirst("([0-9]+)_([a-zA-Z0-9]{8})", "$2;$1"));
        }

        public String serialize(){
            return participantId + ";" + sportId;
        }

        /**
         * Inverse of the rewrite done in makeEntryFromSerializedLsidEntry.
         */
        public String serializeLsid(){
            return sportId + "_" + participantId;
        }
    }



    /**
     * Maps the team container to the LSID root "myTeams", which holds a true flag for each team
     * under its sport id, and adds channels on load through the push it was given.
     */
    static class MyTeamsLsidDataHandler extends LsidDataHandler<String,Entry>{

        final Push push;

        public MyTeamsLsidDataHandler(String lsidKey, Map<String, Entry> container, Push push) {
            super(lsidKey, container);
            this.push = push;
        }

        @Override
        protected void load() {
            Object data = getUserDataHandler().getData(null);
            if(data instanceof JSONObject){
                JSONObject json = (JSONObject) data;
                Iterator<String> sports = json.keys();
                while(sports.hasNext()){
                    String sportIdKey = sports.next();
                    Sport sport = Sports.getById(NumberUtils.parseIntSafe(sportIdKey));
                    // Sports unknown here, or without teams enabled, are skipped, so their stored
                    // teams are not loaded.
                    if(sport == null || !sport.myTeamsEnabled()) continue;

                    JSONObject sportData = json.optJSONObject(sportIdKey);
                    Iterator<String> sportDataKeys = sportData.keys();
                    while(sportDataKeys.hasNext()){
                        String teamKey = sportDataKeys.next();
                        // Only true flags count, and "used" is passed over because it is not a
                        // team. A parse failure skips just that key.
                        if(sportData.optBoolean(teamKey)){
                            if(teamKey.equals("used")){
                            } else{
                                try{
                                    Entry entry = Entry.makeEntryFromSerializedLsidEntry(teamKey);

                                    if(entry != null)
                                        addEntryFromLoad(getContainer(), entry, push);
                                } catch (Exception e){
                                    continue;
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        protected void save() {
            // Resets the root to an empty object, writes true under
            // "sportId.sportId_participantId" for each team, then stores once. Example: team
            // AbCd1234 in sport 1 goes under "1.1_AbCd1234".
            StorageEntry userData = new StorageEntry(new JSONObject());
            getUserDataHandler().updateData(userData, null);
            for(Entry entry : getContainer().values()){
                String sportIdKey = entry.sportId +"";
                getUserDataHandler().updateData(new StorageEntry(true), sportIdKey+"."+entry.serializeLsid());
            }
            getUserDataHandler().storeData();
        }
    }
}
