/*
 * Keeps the set of My Games events in one static map keyed by event id, holding at most 500
 * entries, each of whose day offset passes the validator. Adding, loading and removing entries
 * also adds or removes a push channel named from the configured language and the event key, all
 * under one shared tag. Adding, removing and reloading end in changed(), which saves to local
 * storage (and through the user data handler when a user is logged in) and then runs the
 * registered callbacks. init() must run first, since it sets the push instance, the shared
 * concurrent container and the user data handler that load and save rely on; the post methods run
 * load and save on the main looper thread.
 */
package eu.ralravik.RalraVik_cz;

import android.content.Context;
import android.os.Handler;

import eu.ralravik.RalraVik_cz.app.AlertDialogBuilderCompat;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.data.event.list.EventWithUpdatedStartTime;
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
import eu.ralravik.RalraVik_cz.storage.StorageManagerFactory;
import eu.ralravik.RalraVik_cz.utils.CallbacksHandler;
import eu.ralravik.RalraVik_cz.utils.fabric.CustomKeys;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.javalib.data.event.sort.MyGamesEventEntity;
import eu.ralravik.javalib.data.mygames.EntryContainerManagerImpl;
import eu.ralravik.javalib.data.mygames.EntryContainerManagerListener;
import eu.ralravik.javalib.data.mygames.MyGameValidatorImpl;
import eu.ralravik.javalib.data.mygames.MyGamesValidator;
import eu.ralravik.javalib.net.updater.event.list.feed.MyGameFeed;
import eu.ralravik.javalib.push.Channel;
import eu.ralravik.javalib.push.Push;
import eu.ralravik.javalib.storage.DataStorage;
import eu.ralravik.javalib.storage.UserDataStorageManager;
import eu.ralravik.javalib.utils.NumberUtils;
import eu.ralravik.javalib.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * My games
 */
public class MyGames {

    /**
     * Incremented once per runOnChangeCallbacks, before the callbacks run; getVersion and
     * removeCallbacks both return it, so a caller can compare two values to tell whether a change
     * happened in between.
     */
    private static int dataChangeCounter;
    private static final String LSIDKey = "mygames";
    private static final String LSIDPath = "mygames.data";
    private static final String containerKey = "containerKeyJson";
    private static final String containerKeyListEntity = "containerKeyListEntityJson";
    private static final int validDaysBottom = -1;
    private static final int validDaysTop = 7;
    /**
     * The constructor takes the top bound (7) before the bottom bound (-1); checkDay passes it the
     * offset from getDay, and setValidator can replace it for all later checks.
     */
    private static MyGamesValidator validator = new MyGameValidatorImpl(validDaysTop, validDaysBottom);
    private static Push push;
    /**
     * Starts as a HashMap, but init() replaces it with a ConcurrentHashMap and hands that same
     * instance to the entry container manager and the user data handler, so it must not be
     * reassigned afterwards or those would keep working on a stale map.
     */
    private static Map<String, Entry> container = new HashMap<>();
    /**
     * Maps each registered Callbacks instance to its handler, so addCallbacks can ignore
     * duplicates and removeCallbacks can drop one even while runOnChangeCallbacks iterates the
     * values.
     */
    private static ConcurrentHashMap<Callbacks, CallbacksHandler> callbacks = new ConcurrentHashMap<>();
    /**
     * isLimitReached compares against this with >=, so the container holds up to 500 entries; add
     * shows a dialog at the limit and loading drops the surplus.
     */
    private static int limit = 500;
    /**
     * Created in init() over the shared container; its listener calls changed(), so whenever the
     * manager reports a change the data is saved and callbacks run.
     */
    private static EntryContainerManagerImpl<String> entryContainerManager;
    /**
     * Keep persistent data for My Games league and sport
     */
    private static Map<Sport, StringBuilder> listEntityPersistentData = new HashMap<>();
    /**
     * The last list entity passed to setListEntity; save() merges its parsed per-sport data into
     * listEntityPersistentData before writing.
     */
    private static EventListEntity listEntity;

    public static final String PUSH_CHANNELS_TAG = "MyGames";
    /**
     * Only created when App has a context at class load; postLoad, postLoadLsidData and postSave
     * all read its looper, so they need that context to have existed.
     */
    private static Handler mainHandler;
    private static final UserDataStorageManager storageManager = StorageManagerFactory.makeMyGamesStorageManager();

    /**
     * Guards init(), so push setup, the container swap and the user callback registration happen
     * once.
     */
    private static boolean initialized;

    /**
     * Registered in init(); every user change reported by User reloads My Games through
     * postLoadLsidData.
     */
    private static User.UserCallback userCallback = new User.UserCallback() {
        @Override
        public void onChange() {
            super.onChange();
            MyGames.postLoadLsidData();
        }
    };

    /**
     * Registered under the "mygames" data key in init(); any reported data change triggers the
     * same reload as a user change.
     */
    private static User.DataCallback dataCallback = new User.DataCallback() {
        @Override
        public void dataChanged(ArrayList<DataChange> changes) {
            super.dataChanged(changes);
            MyGames.postLoadLsidData();
        }
    };

    /**
     * Default handler that adds loaded entries into the container
     */
    private static OnEntryLoaded onEntryLoaded = new OnEntryLoaded() {
        @Override
        public void onLoaded(Entry entry) {
            // Reads the static container and push when called, so after init() it fills the
            // concurrent map and adds channels; addEntryFromLoad applies the limit and day checks.
            MyGames.addEntryFromLoad(MyGames.container, entry, MyGames.push);
        }
    };

    /**
     * Set in init() over the shared container and push; load, save and addUserDataToLsid call it
     * when a user is logged in, so they need init() to have run.
     */
    private static MyGamesLsidDataHandler MY_GAMES_LSID_DATA_HANDLER;

    static {
        Context context = App.getContext();
        if (context != null) {
            mainHandler = new Handler(context.getMainLooper());
        } else {
            MY_GAMES_LSID_DATA_HANDLER = null;
        }
    }

    /**
     * Set to true at the end of load() and loadLsidData(); until then getEntry and
     * pushSubscribeAll request a load first.
     */
    private static boolean loaded;
    /**
     * Held by load(), loadLsidData() and addUserDataToLsid(), so two of these clear-then-refill
     * sequences on the container cannot interleave.
     */
    private static final Object loadLock = new Object();

    /**
     * Add entitiy to my games
     *
     * @param entity
     */
    private static void add(final MyGamesEventEntity entity) {
        // At the limit nothing is added; a task is queued instead that shows the translated limit
        // message in an activity dialog.
        if (isLimitReached()) {
            LsFragmentActivity.ActivityTaskQueue.addTask(new LsFragmentActivity.ActivityTaskQueue.Task() {
                @Override
                public void run(LsFragmentActivity activity) {
                    AlertDialogBuilderCompat.create(activity).setMessage(Translate.get("TRANS_MY_GAMES_LIMIT_REACHED"))
                            .setPositiveButton(Translate.get("TRANS_OK"), null).show();
                }
            });

        } else {
            // This constructor copies the entity's cached list data and validates it, so the new
            // entry may already hold today's data.
            Entry entry = new Entry(entity);
            // Events whose day offset is outside the validator range are ignored silently: no
            // channel, no save and no callbacks.
            if (checkDay(entry.startTime, entry.endTime)) {
                // The channel name is the configured language, an underscore and the event key;
                // softRemove and removeAll rebuild the same name to remove it.
                push.addChannel(new Channel(Config.get(Keys.LANGUAGE) + "_" + entry.key, PUSH_CHANNELS_TAG));
                push.updateSubscribes();
                container.put(entity.getId(), entry);
                changed();
            }
        }
    }

    /**
     * Register callback run on my games change
     *
     * @param callback
     */
    public static void addCallbacks(Callbacks callback) {
        // Registering the same instance again keeps the first handler, so a callback is not run
        // twice per change.
        if (!callbacks.containsKey(callback)) {
            callbacks.put(callback, new CallbacksHandler(callback));
        }
    }


    /**
     * Load event from storage with validation
     *
     * @param container into which valid events are added
     * @param entry
     */
    private static void addEntryFromLoad(Map<String, Entry> container, Entry entry, Push push) {

        // Shared by both local load paths and the user data handler. The limit is checked against
        // the map being filled, so once it holds 500 entries every further entry is dropped, even
        // one whose key is already present; below that, an existing key is overwritten rather than
        // counted twice.
        if (!isLimitReached(container) && checkDay(entry.startTime, entry.endTime)) {
            // Without a push instance the entry is still stored; only its channel is not added.
            if (push != null) {
                push.addChannel(new Channel(Config.get(Keys.LANGUAGE) + "_" + entry.key, PUSH_CHANNELS_TAG));

            }
            container.put(entry.key, entry);
        }
    }

    /**
     * Merges the local user storage into the logged-in user's data: entries from the user data
     * handler are loaded first, local user entries are added over them, and changed() saves the
     * merged set through both the handler and local storage. Does nothing when no user is logged
     * in.
     */
    public static void addUserDataToLsid() {
        User user = User.getInstance();
        if (user.loggedIn()) {
            synchronized (loadLock) {
                // Channels are removed together with the entries, so only entries that survive the
                // reload are subscribed again by updateSubscribes below.
                container.clear();
                push.removeAllChannelByTag(PUSH_CHANNELS_TAG);
                // Loaded entries go through addEntryFromLoad on the handler's container, which is
                // this same map.
                MY_GAMES_LSID_DATA_HANDLER.load();
                // Uses the default adder, so a local user entry whose key was already loaded
                // replaces that entry.
                loadLocalUserDataForLsidSync();
                push.updateSubscribes();
                changed();
            }
        }
    }

    /**
     * Check if entity can be added to my games
     *
     * @param entity
     * @return
     */
    public static boolean canBeAdded(EventEntity entity) {
        return checkDay(entity);
    }

    /**
     * Something has changed, save and run callbacks
     */
    private static void changed() {
        // When called off the main thread postSave only posts the save, so callbacks can run
        // before the data is written.
        postSave();
        // run callbacks
        runOnChangeCallbacks();
    }

    /**
     * Check if entity is in my games
     *
     * @param entity
     * @return
     */
    public static boolean check(MyGamesEventEntity entity) {
        // Membership is by event id only; an entry stays even after its day falls outside the
        // window, until updateEvents with new times or a reload drops it.
        return container.containsKey(entity.getId());
    }

    /**
     * Checks if time range is in validator range
     *
     * @param starttime
     * @param endTime
     * @return
     */
    private static boolean checkDay(int starttime, int endTime) {
        // The validator sees only the single offset from getDay, so an event that started earlier
        // and is still running is judged as today.
        int day = MyGames.getDay(starttime, endTime);
        return validator.isValid(day);
    }

    private static boolean checkDay(Entry entry) {
        return checkDay(entry.startTime, entry.endTime);
    }

    /**
     * Checks event if has valid start and end duration is in valid day
     *
     * @param entity
     * @return
     */
    public static boolean checkDay(MyGamesEventEntity entity) {
        return checkDay(entity.getStartTime(), entity.getEndTime());
    }

    /**
     * Count entities in my games
     *
     * @return
     */
    public static int count() {
        return container.size();
    }

    /**
     * Get day between two dates
     *
     * @param starttime
     * @param endTime
     * @return
     */
    public static int getDay(int starttime, int endTime) {
        // Offsets count whole days between today's midnight and the midnight of each time. With an
        // end time, start -2 and end 1 give 0, start -3 and end -1 give -1, and start 1 and end 2
        // keep 1; an endTime of 0 means no end, and the start offset is returned unchanged.
        int start = (int) TimeUtils.getDaysBetween(Common.getMidnight(), Common.getMidnight(starttime));
        if (endTime != 0) {
            int end = (int) TimeUtils.getDaysBetween(Common.getMidnight(), Common.getMidnight(endTime));
            // event still running today counts as today, finished event counts by its end day
            if (start <= 0 && end >= 0) {
                start = 0;
            } else if (end < 0) {
                start = end;
            }
        }

        return start;
    }

    /**
     * Get day between two dates
     *
     * @param entity
     * @return
     */
    public static int getDay(EventEntity entity) {
        return getDay(entity.getStartTime(), entity.getEndTime());
    }

    /**
     * Get entry by event key
     *
     * @param eventId
     * @return
     */
    public static Entry getEntry(String eventId) {
        // in case container is not loaded
        if (!loaded) {
            // Off the main thread the load is only posted, so this call reads the container as it
            // is now, possibly empty; on the main thread the load finishes first.
            postLoad();
        }
        return container.get(eventId);
    }

    /**
     * Get event ids with their feed that needs to be request
     *
     * @return
     */
    public static Set<MyGameFeed> getEventsWithFeedsToRequest() {
        Set<MyGameFeed> feeds = new HashSet<>();
        for (Entry entry : container.values()) {
            // One feed per entry, built from the same day offset used for validation and the
            // current odds-in-list setting; the HashSet merges feeds that compare equal.
            MyGameFeed feed = FeedFactory.makeMyGameFeed(
                    entry.getEventId(),
                    Sports.getById(entry.sportId),
                    getDay(entry.startTime, entry.endTime),
                    Settings.getBool(Settings.Keys.ODDS_IN_LIST),
                    entry.templateId
            );
            feeds.add(feed);
        }

        return feeds;
    }

    /**
     * get feed with persistent data
     *
     * @return
     */
    public static Map<MyGameFeed, StringBuilder> getPersistentGamesData() {
        // Groups entries by feed: each feed's buffer starts with the sport's persisted list data,
        // then gets each matching entry's league data followed by its event data.
        Map<MyGameFeed, StringBuilder> feed = new HashMap<>();
        for (Entry entry : container.values()) {
            Sport sport = Sports.getById(entry.getSportId());
            if (listEntityPersistentData.containsKey(sport)) {
                // validateData also clears an entry's cache when it was not stamped today, so
                // stale entries are skipped here and lose their data.
                if (entry.hasData() && entry.validateData(null)) {
                    MyGameFeed myGameFeed = FeedFactory.makeMyGameFeed(
                            entry.getEventId(),
                            Sports.getById(entry.sportId),
                            getDay(entry.startTime, entry.endTime),
                            Settings.getBool(Settings.Keys.ODDS_IN_LIST),
                            entry.templateId
                    );
                    StringBuilder sb;
                    // Entries that map to an equal feed share one buffer, so the sport's list data
                    // is written once per feed.
                    if (!feed.containsKey(myGameFeed)) {
                        // if is not in map add nw and add here content for tournament id
                        sb = new StringBuilder();
                        // add also persist league data
                        sb.append(listEntityPersistentData.get(sport));
                        feed.put(myGameFeed, sb);
                    } else {
                        sb = feed.get(myGameFeed);
                    }
                    sb.append(entry.parsedLeagueData).append(entry.parsedData);
                }
            } else {
                // sport is not in persistent object (so something is wrong!)
                Kocka.log("Missing sport list data for '" + sport + "'!", Kocka.Type.ERROR);
            }
        }

        return feed;
    }

    /**
     * Same counter that removeCallbacks returns; comparing the two shows whether changes happened
     * while a callback was unregistered.
     */
    public static int getVersion() {
        return dataChangeCounter;
    }

    /**
     * Initialize my games
     */
    public synchronized static void init() {
        // Synchronized and flag-guarded, so concurrent or repeated calls set everything up once.
        if (!initialized) {
            initialized = true;
            // Must be set before the user data handler below is built, since that handler keeps
            // its own reference to this instance.
            push = PushFactory.shared();

            // listener for disabling mygame re subscribe into settings
            PushNotificationSettings.getInstance().setOnGlobalTypeChangeCallback(
                    GlobalTypes.MYGAMES,
                    new eu.ralravik.RalraVik_cz.data.pushNotificationSettings.Callbacks() {
                        @Override
                        public void run(boolean finish) {
                            // if settings value was changed by user run subscribe othervise unsub
                            if (finish) {
                                // A true flag subscribes every entry again; a false one removes
                                // all channels with the My Games tag while the entries stay in the
                                // container.
                                pushSubscribeAll();
                            } else {
                                pushUnsubscribeAll();
                            }

                        }
                    }
            );

            // The swap happens before the manager and the handler are built, so all three work on
            // this same concurrent map.
            container = new ConcurrentHashMap<>();

            entryContainerManager = new EntryContainerManagerImpl<>(container, new EntryContainerManagerListener() {
                @Override
                public void onChanged() {
                    MyGames.changed();
                }
            });

            // set handler into lsid
            MY_GAMES_LSID_DATA_HANDLER = new MyGamesLsidDataHandler(LSIDPath, container, push);

            // Registered last, so reloads triggered by user events start only once push and the
            // handler exist.
            User user = User.getInstance();
            user.addDataCallback(dataCallback, LSIDKey);
            user.addUserCallback(userCallback);
        }
    }

    /**
     * @see this#isLimitReached(java.util.Map)
     */
    public static boolean isLimitReached() {
        return isLimitReached(container);

    }

    /**
     * Is limit reached for input container
     *
     * @param container
     * @return
     */
    private static boolean isLimitReached(Map<String, Entry> container) {
        // Example: 499 entries pass and 500 block, so add and loading never grow the container
        // past 500.
        return container.size() >= limit;

    }

    /**
     * Handle load process
     */
    private static void load() {
        // Rebuilds the container from scratch: user-data entries first when a user is logged in,
        // then local storage entries through the default adder, which overwrite entries with the
        // same key and count toward the limit.
        synchronized (loadLock) {
            container.clear();
            push.removeAllChannelByTag(PUSH_CHANNELS_TAG);
            User user = User.getInstance();
            if (user.loggedIn()) {
                MY_GAMES_LSID_DATA_HANDLER.load();
            }

            loadLocalData(onEntryLoaded);
            push.updateSubscribes();
            // Saving right after loading writes back only the entries that passed the limit and
            // day checks, so entries outside the window disappear from storage.
            changed();
            loaded = true;
        }
    }

    /**
     * Each array item is "sportId|data", split at the first bar, so "5|a|b" stores "a|b" for sport
     * 5. Items are merged into the existing map, and invalid JSON leaves the map as it was.
     */
    private static void loadCacheData(String string) {
        try {
            JSONArray jsonArray = new JSONArray(string);
            if (listEntityPersistentData == null) {
                listEntityPersistentData = new ConcurrentHashMap<>();
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                string = jsonArray.getString(i);
                int index = string.indexOf("|");
                int sportId = NumberUtils.parseIntSafe(string.substring(0, index));
                Sport sport = Sports.getById(sportId);
                // skip data of unknown sport
                if (sport != null) {
                    StringBuilder stringBuilder = new StringBuilder(string.substring(index + 1));
                    listEntityPersistentData.put(sport, stringBuilder);
                }
            }
        } catch (JSONException e) {
            // something is wrong with cache data
            e.printStackTrace();
        }
    }

    /**
     * Unparsable JSON is treated as an empty list, and each item that fails Entry parsing is
     * skipped on its own, so one bad item does not stop the rest.
     */
    private static void loadEventsDataFromJson(String eventsJson, OnEntryLoaded onEntryLoaded) {
        JSONArray jsonArray;

        try {
            jsonArray = new JSONArray(eventsJson);
        } catch (JSONException e) {
            jsonArray = new JSONArray();
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            Entry e;
            try {
                String eventArrayItem = jsonArray.getString(i);
                e = new Entry(eventArrayItem);
            } catch (Exception ex) {
                // invalid data
                continue;
            }
            // The handler decides what happens to each parsed entry; the load methods pass either
            // the default adder or a filter.
            onEntryLoaded.onLoaded(e);
        }
    }

    /**
     * load my games locally
     *
     * @param onEntryLoaded
     */
    private static void loadLocalData(final OnEntryLoaded onEntryLoaded) {

        // Reads the entry list and the per-sport list data from the main My Games storage, under
        // the same keys that save() writes.
        DataStorage storage = storageManager.getStorage();
        String eventsJson = storage.getString(containerKey);
        loadEventsDataFromJson(eventsJson, onEntryLoaded);
        String string = storage.getString(containerKeyListEntity);
        loadCacheData(string);
    }

    /**
     * Same as loadLocalData, but reads the local user storage and always uses the default adder;
     * addUserDataToLsid calls it.
     */
    private static void loadLocalUserDataForLsidSync() {
        DataStorage storage = storageManager.getLocalUserStorage();
        String eventsJson = storage.getString(containerKey);
        loadEventsDataFromJson(eventsJson, onEntryLoaded);
        String string = storage.getString(containerKeyListEntity);
        loadCacheData(string);
    }

    /**
     * try to load lsid data
     */
    public static void loadLsidData() {
        // User data decides membership here: entries from the handler are loaded first, and local
        // entries only supply cached data for keys already present. With no user logged in the
        // container stays empty, and the save that follows writes an empty list locally.
        synchronized (loadLock) {
            container.clear();
            push.removeAllChannelByTag(PUSH_CHANNELS_TAG);
            User user = User.getInstance();
            if (user.loggedIn()) {
                MY_GAMES_LSID_DATA_HANDLER.load();
            }

            loadLocalData(new OnEntryLoaded() {

                @Override
                public void onLoaded(Entry entry) {
                    // AND load only lsid
                    if (container.containsKey(entry.key)) {
                        // fill the lsid data with values from file
                        entry.update(container.get(entry.key));
                        // The local entry takes its start and end times from the user-data entry,
                        // then replaces it through the default adder, so it keeps its local cached
                        // data with the synced times. The limit check counts the user-data entry
                        // already in the map, so at 500 entries the replacement is dropped and the
                        // user-data entry stays.
                        onEntryLoaded.onLoaded(entry);
                    }
                }
            });

            push.updateSubscribes();
            changed();
            loaded = true;
        }
    }


    /**
     * @see this#load()
     */
    public static void postLoad() {
        // Runs load() directly when already on the main looper's thread and otherwise posts it
        // there, so a caller off that thread returns before the load has happened.
        if (mainHandler.getLooper().getThread() == Thread.currentThread()) {
            load();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            });
        }
    }

    /**
     * @see this#loadLsidData()
     */
    public static void postLoadLsidData() {
        // Same thread routing as postLoad, for loadLsidData().
        if (mainHandler.getLooper().getThread() == Thread.currentThread()) {
            loadLsidData();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadLsidData();
                }
            });
        }
    }

    /**
     * @see this#save()
     */
    public static void postSave() {
        // Same thread routing for save(), so saves started here write storage on the main thread.
        if (mainHandler.getLooper().getThread() == Thread.currentThread()) {
            save();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    save();
                }
            });
        }
    }

    private static void pushSubscribeAll() {

        // When nothing is loaded yet, subscribing is left to load(), which adds a channel for each
        // entry it keeps.
        if (!loaded) {
            postLoad();
        } else {
            for (Entry e : container.values()) {
                push.addChannel(new Channel(Config.get(Keys.LANGUAGE) + "_" + e.key, MyGames.PUSH_CHANNELS_TAG));
            }
            push.updateSubscribes();
        }
    }

    /**
     * Only the channels are removed; the entries stay, so pushSubscribeAll can restore them later.
     */
    private static void pushUnsubscribeAll() {
        push.removeAllChannelByTag(MyGames.PUSH_CHANNELS_TAG);
        push.updateSubscribes();
    }

    /**
     * Remove event from my games
     *
     * @param entity
     */
    private static void remove(MyGamesEventEntity entity) {
        MyGames.remove(entity.getId());

    }

    /**
     * Remove my game
     *
     * @param id
     */
    protected static void remove(String id) {
        // softRemove does the container and push work; changed() then saves and notifies.
        softRemove(id);
        changed();
    }

    /**
     * Remove all from mygames
     */
    public static void removeAll() {
        // remove old mygames push channels
        for (Map.Entry<String, Entry> entry : container.entrySet()) {
            Entry e = entry.getValue();
            push.removeChannel(new Channel(Config.get(Keys.LANGUAGE) + "_" + e.key, MyGames.PUSH_CHANNELS_TAG));
        }

        container.clear();
        // The save and the callbacks run before updateSubscribes here, while add updates
        // subscriptions first.
        changed();
        push.updateSubscribes();
    }

    /**
     * Remove callbacks from callbacks set
     *
     * @param callback
     * @return current dataChangeCounter
     */
    public static int removeCallbacks(Callbacks callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }

        // Returns the counter even for a null callback, so a caller can store it and later compare
        // it with getVersion.
        return dataChangeCounter;
    }

    /**
     * Removes eventIds in set from my games
     *
     * @param eventIds
     */
    public static void removeEvents(Set<String> eventIds) {
        // Delegates to the manager built in init(), whose listener calls changed().
        entryContainerManager.removeEntries(eventIds);
    }

    private static void runOnChangeCallbacks() {
        // The counter rises before any callback runs, so getVersion inside onChange already
        // returns the new value.
        dataChangeCounter++;
        for (CallbacksHandler callback : callbacks.values()) {
            callback.run();
        }
    }

    /**
     * Save entities into default storage
     */
    private static void save() {
        // Writes local storage inside one mass edit; when a user is logged in the user data
        // handler is saved first from the same container.
        JSONArray ja = new JSONArray();
        DataStorage storage = storageManager.getStorage();
        storage.beginMassEdit();
        Set<Integer> sportList = new HashSet<>();

        User user = User.getInstance();
        if (user.loggedIn()) {
            MY_GAMES_LSID_DATA_HANDLER.save();
        }
        // handle local storage
        for (Map.Entry<String, Entry> e : container.entrySet()) {
            Entry entry = e.getValue();
            // serialize() may clear an entry's stale cache, so the entry in memory loses that data
            // as well.
            ja.put(entry.serialize());
            // save sport id for later list data caching
            sportList.add(entry.sportId);
        }
        storage.putString(containerKey, ja.toString());
        // save league stuff
        JSONArray listEntityToJson = new JSONArray();
        if (listEntityPersistentData == null) {
            listEntityPersistentData = new ConcurrentHashMap<>();
        }
        if (listEntity != null) {
            // if it is not null update data
            listEntityPersistentData.putAll(listEntity.getParsedData());
        }
        // Only sports with at least one entry are written: with entries in sports 1 and 2 and data
        // held for sports 1, 2 and 3, two items are stored and sport 3 stays only in memory.
        for (Map.Entry<Sport, StringBuilder> e : listEntityPersistentData.entrySet()) {
            // only sports that are in container to save storage
            if (sportList.contains(e.getKey().getId())) {
                // Written as "id|data", the format that loadCacheData splits at the first bar.
                listEntityToJson.put(e.getKey().getId() + "|" + e.getValue().toString());
            }
        }
        storage.putString(containerKeyListEntity, listEntityToJson.toString());
        storage.endMassEditMode();

        // Reports the current entry count through CustomKeys after each save.
        CustomKeys.logMygamesCount(count());
    }

    public static void setListEntity(EventListEntity listEntity1) {
        listEntity = listEntity1;
    }

    /**
     * Replaces the day window for all later add, load and update checks; stored entries are not
     * rechecked until they are loaded or updated.
     */
    public static void setValidator(MyGamesValidator validator1) {
        validator = validator1;
    }

    private static void softRemove(String id) {
        // The id must be in the container, since the entry's key is read for the channel name.
        // Only the container and push change here; callers call changed() themselves.
        Entry e = container.get(id);
        push.removeChannel(new Channel(Config.get(Keys.LANGUAGE) + "_" + e.key, MyGames.PUSH_CHANNELS_TAG));
        push.updateSubscribes();
        container.remove(id);
    }

    /**
     * Toggle entity to/from my games
     *
     * @param entity
     */
    public static void toggle(MyGamesEventEntity entity) {
        // Presence is decided by event id, so toggling twice restores the previous state unless
        // the add was refused by the limit or the day check.
        if (MyGames.check(entity)) {
            MyGames.remove(entity);
        } else {
            MyGames.add(entity);
        }
    }

    /**
     * Update data from json
     */
    public static void updateEvents(EventListEntity entity) {
        // League data counts as changed when it brings a sport not seen before or a different
        // string for a known sport; for example stored {1: "a"} with incoming {1: "a"} is no
        // change, while {1: "b"} or a new sport 2 is.
        Map<Sport, StringBuilder> parsedData = entity.getParsedData();
        boolean update = true;
        if (listEntityPersistentData.keySet().containsAll(parsedData.keySet())) {
            update = false;
            for (Map.Entry<Sport, StringBuilder> leagueData : parsedData.entrySet()) {
                if (!listEntityPersistentData.get(leagueData.getKey()).toString().equals(leagueData.getValue().toString())) {
                    update = true;
                    break;
                }
            }
        }
        // Merged even when identical, so the persisted data always follows the latest list.
        listEntityPersistentData.putAll(entity.getParsedData());
        for (Entry entry : container.values()) {
            // Only events present in this list are updated; entries for other events are left as
            // they are.
            EventEntity eventEntity = entity.getEvent(entry.key);
            if (eventEntity != null && entry.update(eventEntity)) {
                update = true;
            }
        }
        // changed() runs once for all differences, so each call gives at most one save and one
        // round of callbacks.
        if (update) {
            changed();
        }
    }

    /**
     * Update MyGames events
     *
     * @param newEvents
     */
    public static void updateEvents(Map<String, EventWithUpdatedStartTime> newEvents) {
        Set<Entry> changedEntries = new HashSet<>();
        boolean changed = false;

        // Entries are matched by event id; updates for events not in the container are ignored.
        for (EventWithUpdatedStartTime data : newEvents.values()) {
            if (container.containsKey(data.eventId)) {
                Entry entry = container.get(data.eventId);
                // New times outside the window remove the entry and its channel instead of
                // updating it.
                if (!checkDay(data.startTime, data.endTime)) {
                    softRemove(data.eventId);
                    changed = true;
                } else if (entry.update(data)) {
                    // A change in the serialized form also clears the cached list data, so the
                    // entry has no cache until a later update sets it.
                    entry.removeData();
                    changedEntries.add(entry);
                    changed = true;
                }

            }
        }

        if (changed) {
            changed();
        }


    }

    /**
     * Lets each load path choose what happens to a parsed entry: the default adds it, while
     * loadLsidData's handler only accepts keys already present.
     */
    interface OnEntryLoaded {
        void onLoaded(Entry entry);

    }

    /**
     * Callback that run on mygames change
     */
    public static class Callbacks implements Runnable {

        /**
         * Called on my games event entities change
         * <p/>
         * The value <code>dataChangeCounter</code> is incremated each time,
         * <code>onChange()</code> is called.
         */
        public void onChange() {
        }

        @Override
        public final void run() {
            // run() is final and only calls onChange, so subclasses override onChange to react to
            // changes.
            onChange();
        }
    }

    /**
     * Binds the user data handler to the shared container with LSIDPath as its key and converts
     * entries to and from a keyed JSON object.
     */
    static class MyGamesLsidDataHandler extends LsidDataHandler<String, Entry> {

        /**
         * Used when adding loaded entries, so user-data entries get push channels like local ones.
         */
        final Push push;

        /**
         * Create LsidDataHandler for myGames
         *
         * @param containerKey
         * @param container
         */
        protected MyGamesLsidDataHandler(String containerKey, Map<String, Entry> container, Push push) {
            super(containerKey, container);
            this.push = push;
        }

        @Override
        protected void load() {
            // Anything other than a JSONObject, including null, loads nothing.
            Object data = getUserDataHandler().getData(null);
            if (data instanceof JSONObject) {
                JSONObject mygames = (JSONObject) data;

                for (Iterator it = mygames.keys(); it.hasNext(); ) {
                    String key = (String) it.next();
                    // Keys not matching the pattern, missing start times and unknown sports give
                    // null and are skipped; the rest go through the same limit and day checks as
                    // local entries.
                    Entry entry = Entry.getEntryFromLsid(key, mygames.optJSONObject(key));
                    if (entry != null) {
                        // sure load from lsid
                        addEntryFromLoad(getContainer(), entry, push);
                    }
                }
            }
        }

        @Override
        protected void save() {

            // First resets the stored data to an empty object, then writes each entry under its
            // own key and stores everything once at the end.
            getUserDataHandler().updateData(new StorageEntry(new JSONObject()), null);

            for (Entry e : getContainer().values()) {
                JSONObject serialize = e.serializeForLsid();
                if (serialize != null) {
                    getUserDataHandler().updateData(new StorageEntry(serialize), e.getKeyForLsid());
                }
            }
            getUserDataHandler().storeData();
        }


    }

    /**
     * One My Games event: its key, sport, start and end times, odds flag and template id, plus
     * cached list data stamped with the midnight on which it was set.
     */
    public static class Entry {


        /**
         * Group 1 is the sport id and group 2 the event key, so "g_1_ab_c" gives sport 1 and key
         * "ab_c"; getKeyForLsid builds the same shape.
         */
        private static String lsidRegEx = "g_([0-9]+)_(.+)";
        /**
         * Field names for the start and end times inside each entry's user data object.
         */
        private static String lsidStartTimeKey = "AD";
        private static String lsidEndTimeKey = "AP";
        private String key;
        private int sportId;
        private int startTime;
        private int endTime;
        /**
         * Midnight in milliseconds when the cache was set, 0 when there is none; validateData
         * accepts the cache only while this equals today's midnight.
         */
        private long dataAge;
        private String parsedData;
        private String parsedLeagueData;
        private boolean oddsEnabled;
        private String templateId;

        /**
         * Pase entry from serialized data string
         *
         * @param serialize
         */
        public Entry(String serialize) {
            // Layout is key;sportId;start;end;dataAge;odds;templateId;dataJson, as serialize()
            // writes it. The -1 limit keeps empty trailing blocks, so an empty templateId still
            // counts as a block.
            String[] bloks = serialize.split(";", -1);
            // Only the first four blocks are required; age, odds, template and data are optional.
            if (bloks.length < 4) {
                throw new RuntimeException("Bad serialized entry used! (" + serialize + ")");
            }
            key = bloks[0];
            sportId = NumberUtils.parseIntSafe(bloks[1]);
            startTime = NumberUtils.parseIntSafe(bloks[2]);
            endTime = NumberUtils.parseIntSafe(bloks[3]);
            // Odds is true only for "1"; an empty template block becomes null below.
            if (bloks.length > 5) {
                oddsEnabled = "1".equals(bloks[5]);
            }
            if (bloks.length > 6) {
                templateId = bloks[6];
                if (templateId.isEmpty()) {
                    templateId = null;
                }
            }

            // in case entity is serialized with data
            if (bloks.length > 4) {
                try {
                    // A non-numeric age, or a data block that is not a JSON object with both
                    // fields, ends in the catch, which clears the cache while the key and times
                    // stay.
                    dataAge = Long.parseLong(bloks[4]);

                    // Data from an earlier day is dropped without being parsed.
                    if (validateData(null)) {
                        StringBuilder data = new StringBuilder();
                        // Blocks 7 onward are joined again with ";" because the JSON data may
                        // contain semicolons and was split along with the rest.
                        for (int i = 7; i < bloks.length; i++) {
                            String blok = bloks[i];
                            data.append(blok);
                            // if not last append ;
                            if (i + 1 < bloks.length) {
                                data.append(";");
                            }
                        }
                        JSONObject json = new JSONObject(data.toString());
                        // setData stamps dataAge with today's midnight again, the value
                        // validateData just required.
                        setData(json.getString("parsedData"), json.getString("parsedLeagueData"));
                    }
                } catch (NumberFormatException | JSONException e) {
                    // bad serialized data
                    removeData();
                }
            }

        }


        /**
         * Create new My Games entry
         *
         * @param eventId event id
         * @param sportId
         * @param starttime
         * @param endTime
         */
        public Entry(String eventId, int sportId, int starttime, int endTime) {
            this.key = eventId;
            this.sportId = sportId;
            this.startTime = starttime;
            this.endTime = endTime;

        }

        /**
         * Create new My Games entry
         *
         * @param entity
         */
        public Entry(MyGamesEventEntity entity) {
            this(entity.getId(), entity.getSportId(), entity.getStartTime(), entity.getEndTime());
            this.oddsEnabled = entity.wasParsedWithOddsEnabled();
            this.templateId = entity.getTemplateId();
            setData(entity.getParsedData(), entity.getLeagueParsedData());
            // setData has just stamped today's midnight, so this mainly clears the data when the
            // entity reports its My Games cache as disabled.
            validateData(entity);
        }

        /**
         * Gets entry as key value from lsid docuemnt
         *
         * @param key
         * @param entryData
         * @return entry if can be parsed or null
         */
        private static Entry getEntryFromLsid(String key, JSONObject entryData) {
            Entry ret = null;
            // The key must match the pattern and the data must contain a start time; a missing end
            // time reads as 0, meaning no end.
            if (key.matches(lsidRegEx) && entryData.has(lsidStartTimeKey)) {
                Entry entry = new Entry(
                        key.replaceAll(lsidRegEx, "$2"),
                        Integer.parseInt(key.replaceAll(lsidRegEx, "$1")),
                        entryData.optInt(lsidStartTimeKey),
                        entryData.optInt(lsidEndTimeKey)
                );
                // check if sport is known
                if (Sports.getById(entry.sportId) != null) {
                    // Sports that Sports does not know give null.
                    ret = entry;
                }
            }
            return ret;
        }

        /**
         * Inverse of lsidRegEx: sport 1 and key "abc" give "g_1_abc".
         */
        private String getKeyForLsid() {
            return "g_" + sportId + "_" + key;
        }

        /**
         * Serialize for lsid
         *
         * @return
         */
        private JSONObject serializeForLsid() {

            JSONObject serialized = new JSONObject();
            try {
                serialized.put(lsidStartTimeKey, startTime);
                // 0 is left out, matching optInt's default of 0 when loading.
                if (endTime != 0) {
                    // can be endTime just if is different from 0
                    serialized.put(lsidEndTimeKey, endTime);
                }
            } catch (JSONException e) {
                // A null result makes the handler skip this entry.
                serialized = null;
            }
            return serialized;

        }

        /**
         * @return
         * @see MyGames#getDay(int, int)
         */
        public int getDay() {
            return MyGames.getDay(startTime, endTime);
        }

        public String getEventId() {
            return key;
        }

        public int getSportId() {
            return sportId;
        }

        /**
         * Both strings are required; serialize and getPersistentGamesData use the cache only when
         * both are set.
         */
        public boolean hasData() {
            return parsedData != null && parsedLeagueData != null;
        }

        /**
         * Remove data from My Games
         */
        public void removeData() {
            // Resetting dataAge as well makes validateData fail until setData is called again.
            parsedData = null;
            parsedLeagueData = null;
            dataAge = 0;
        }

        public String serialize() {
            JSONObject data = null;
            // This check clears a stale cache, so serialize() can change the entry; the update
            // methods compare its output before and after to detect changes.
            if (hasData() && validateData(null)) {
                data = new JSONObject();
                try {
                    data.put("parsedData", parsedData);
                    data.put("parsedLeagueData", parsedLeagueData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Without valid data the last block is the text "null"; a new entry from the
            // four-argument constructor with key "abc", sport 1, start S and end 0 serializes as
            // "abc;1;S;0;0;0;;null".
            return key + ";" + sportId + ";" + startTime + ";" + endTime
                    + ";" + dataAge + ";" + (oddsEnabled ? 1 : 0)
                    + ";" + (templateId == null ? "" : templateId)
                    + ";"
                    + data;
        }

        protected void setData(String parsedData, String parsedLeagueData) {
            this.parsedData = parsedData;
            this.parsedLeagueData = parsedLeagueData;
            // Cache validity is tied to this day: once midnight passes, validateData rejects it.
            dataAge = Common.getMidnight().getTimeInMillis();
        }

        /**
         * Update this instance with data from other
         *
         * @param entry
         */
        public void update(Entry entry) {
            // Copies only the times; key, sport, odds, template and cached data stay, which
            // loadLsidData relies on.
            startTime = entry.startTime;
            endTime = entry.endTime;
        }

        public boolean update(EventWithUpdatedStartTime data) {
            // Keeps the current odds flag and template and reports whether the new id, sport or
            // times changed the serialized form.
            return update(serialize(), data.eventId, data.sportId, data.startTime, data.endTime, oddsEnabled, templateId);
        }

        public boolean update(MyGamesEventEntity data) {
            // The snapshot is taken before anything changes, so replaced data, removed data or new
            // times all count as a change.
            String serialize = serialize();

            // update data
            if (data.hasLeague()) {
                setData(data.getParsedData(), data.getLeagueParsedData());
                validateData(data);
            } else {
                // remove data if data are not valid !
                removeData();
                // report event without league
                Kocka.log("Invalid event(" + data.getId() + ") without league!", Kocka.Type.ERROR);
            }

            // preset templateId only the first tiem if templateId is not set
            if (templateId == null) {
                // A template already set is kept; only a missing one is taken from the entity.
                templateId = data.getTemplateId();
            }

            return update(serialize, data.getId(), data.getSportId(), data.getStartTime(), data.getEndTime(),
                    data.wasParsedWithOddsEnabled(), templateId);
        }

        /**
         * Applies all fields and compares the new serialized form with the snapshot in hash; any
         * difference, including in cached data or its age, returns true.
         */
        protected boolean update(String hash, String id, int sportId, int startTime, int endTime, boolean oddsEnabled, String templateId) {
            this.key = id;
            this.sportId = sportId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.oddsEnabled = oddsEnabled;
            this.templateId = templateId;
            String serialize = serialize();
            return !hash.equals(serialize);
        }

        /**
         * Validate and removeData data if needed
         *
         * @param data optional can be null
         * @return
         */
        public boolean validateData(MyGamesEventEntity data) {
            boolean ret = true;
            // Fails when the cache is from another day, or when a given entity has its My Games
            // cache disabled; null skips the entity check. Failing clears the data and logs the
            // event id, even when there was no data to clear.
            if (Common.getMidnight().getTimeInMillis() != dataAge || (data != null && !data.myGamesCacheEnabled())) {
                Kocka.log("EventEntry(" + getEventId() + ") data invalidated", Kocka.Type.INFO);
                removeData();
                ret = false;
            }
            return ret;
        }


    }

}
