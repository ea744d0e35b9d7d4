/*
 * Keeps one process-wide list of sports keyed by id, ordered for display, with the user's order of
 * popular sports persisted as JSON in a DataStorage area. Entities are created on demand by
 * getSportOrNew, which places a sport at its stored position if one exists or else after the
 * sports already known. Any change marks the list dirty, and both sorted getters call
 * rebuildStructure first, so the cached lists are re-sorted only when needed. Sub-sports are
 * ordered by their parent sport. One shared updater refreshes the shared instance, and callers
 * subscribe through SharedUpdaterCallbacks, which the updater reaches only through weakly
 * referencing wrappers.
 */
package eu.ralravik.RalraVik_cz.data;

import android.util.SparseIntArray;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.net.updater.UpdaterFactory;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.storage.DataStorage;
import eu.ralravik.javalib.net.updater.Callbacks;
import eu.ralravik.javalib.net.updater.Updater;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SportListEntity {

    private static final DataStorage dataStorage = new DataStorage("sport_list_settings");

    private static final String STORAGE_SPORT_SORT_KEY = "sport_sort_key";

    public static final int INVALID_SPORT_SORT = -1;

    /**
     * Added to the list index of sports without a stored order in getSportOrderForSort: with
     * popular sports stored at orders 0 to 2, an unpopular sport at index 4 sorts as 504, after
     * all of them as long as fewer than 500 popular orders are stored.
     */
    private static final int DEFAULT_SPORT_SORT_SHIFT = 500; //a long way after popular sports are positioned by user

    /**
     * Created lazily on the first updateSharedInstance call; the static callback classes below
     * also use it to unregister.
     */
    private static Updater<SportListEntity> sharedInstanceUpdater;

    private static SportListEntity sharedInstance;

    /**
     * All entities by sport id; getSports hands out this same map.
     */
    private HashMap<Integer, SportEntity> sports = new HashMap<Integer, SportEntity>();

    /**
     * Replaced only in rebuildStructure; getSortedSports returns a shallow clone, so callers can
     * reorder their copy without changing this list.
     */
    private ArrayList<SportEntity> sortedSports = new ArrayList<SportEntity>();

    /**
     * Filled on first request and cleared on each rebuild, so it is refilled on the next request.
     */
    private ArrayList<SportEntity> sortedSportsForSettingsMenu = null;

    /**
     * Set when an entity is added, when defaults are restored or through requestRebuild; cleared
     * once rebuildStructure has re-sorted.
     */
    private boolean rebuildNeeded = false;

    public static SportListEntity getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new SportListEntity();
        }

        return sharedInstance;
    }

    /**
     * The JVM initialises these fields the first time this class is touched, so storage is read on
     * the first sort lookup or save rather than when SportListEntity loads. The sort array doubles
     * as the lock for getStorageSportOrder and saveSportSort.
     */
    private static class LazySportSortHolder {
        private static final SparseIntArray sort = readSportSort();
        /**
         * Read once per process, and set when a sort is saved later in the same run.
         */
        public static boolean hasStoredSportSort = hasStoredSportSort();
    }

    private static Sport getSportForSort(Sport sport) {
        // use parent sport order if the sport has a parent
        Sport sportForSort = sport;
        // Only one level is followed; a parent's own parent is not consulted.
        Sport possibleParent = sportForSort.getParentSport();
        if (possibleParent != null) {
            sportForSort = possibleParent;
        }

        return sportForSort;
    }

    /**
     * get stored orderInList for concrete sport, or INVALID_SPORT_SORT if there is no stored sort
     */
    private static int getStorageSportOrder(Sport sport) {
        // Same value as INVALID_SPORT_SORT, returned when neither the sport nor its parent has a
        // stored order.
        int ret = -1;
        Sport sportForSort = getSportForSort(sport);

        synchronized (LazySportSortHolder.sort) {
            int id = sportForSort.getId();
            // SparseIntArray.get without a default returns 0 for a missing key, which is a valid
            // order, so presence is tested first with the INVALID_SPORT_SORT default.
            if(LazySportSortHolder.sort.get(id, INVALID_SPORT_SORT) != INVALID_SPORT_SORT) {
                ret = LazySportSortHolder.sort.get(id);
            }
        }
        return ret;
    }

    private static boolean hasStoredSportSort() {
        // Only the existence of the key matters; a stored empty object still counts as a stored
        // sort.
        JSONObject sort = dataStorage.getJSONobject(STORAGE_SPORT_SORT_KEY, null);
        return sort != null;
    }

    /**
     * get stored order for all allowed sports from storage
     */
    private static SparseIntArray readSportSort() {
        SparseIntArray ret = new SparseIntArray();
        // A missing key yields an empty object and so an empty table. Entries are read only for
        // sports returned by Sports.getAllowedSports, and a value that is not an int is logged and
        // skipped.
        JSONObject sort = dataStorage.getJSONobject(STORAGE_SPORT_SORT_KEY, new JSONObject());
        for(Sport sport : Sports.getAllowedSports()){
            if(sport != null){
                try {
                    String sportId = Integer.toString(sport.getId());
                    if(sort.has(sportId)) {
                        ret.put(sport.getId(), sort.getInt(sportId));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * save order of popular sports to storage
     */
    public static void saveSportSort(SportListEntity sportListEntity) {
        try {
            JSONObject sort = new JSONObject();
            // Clearing and refilling happen under the lock so getStorageSportOrder never reads a
            // half-written table.
            synchronized (LazySportSortHolder.sort) {
                LazySportSortHolder.sort.clear();
                // Orders are dense among popular sports only: for the sorted list A (popular), B,
                // C (popular), A gets 0 and C gets 1, and B is left out.
                int order = 0;

                for (SportEntity sportEntity : sportListEntity.getSortedSports()) {
                    if(sportEntity.isPopular()) {
                        sort.put(Integer.toString(sportEntity.getId()), order);
                        LazySportSortHolder.sort.put(sportEntity.getSport().getId(), order);
                        order++;
                    }
                }

                dataStorage.putJSONobject(STORAGE_SPORT_SORT_KEY, sort);
                // Marks a stored sort for the rest of the run, which stops setSportPopularFromFeed
                // from overriding popularity.
                LazySportSortHolder.hasStoredSportSort = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static SportListEntity updateSharedInstance(SharedUpdaterCallbacks sharedUpdaterCallbacks) {
        if (sharedInstanceUpdater == null) {
            sharedInstanceUpdater = UpdaterFactory.makeSportListUpdater(SportListEntity.getSharedInstance());
        }

        CallbackWrapper callbackWrapper = new CallbackWrapper(sharedUpdaterCallbacks);
        // Each call swaps the caller's previous wrapper for a fresh one, so repeated subscriptions
        // by one caller leave a single registration.
        if (null != sharedUpdaterCallbacks.parentCallbacks)
            sharedInstanceUpdater.removeCallbacks(sharedUpdaterCallbacks.parentCallbacks);

        sharedUpdaterCallbacks.parentCallbacks = callbackWrapper;

        sharedInstanceUpdater.addCallbacks(callbackWrapper);

        // refresh if the updater was already started
        if (!sharedInstanceUpdater.moveToStarted()) {
            sharedInstanceUpdater.refresh();
        }

        return SportListEntity.sharedInstance;
    }

    /**
     * get stored order of popular sport, or INVALID_SPORT_SORT if there is none
     */
    public int getPopularSportOrder(Sport sport) {
        // Same parent-based lookup as getStorageSportOrder; no instance state is used.
        int ret = INVALID_SPORT_SORT;

        Sport sportForSort = getSportForSort(sport);
        int id = sportForSort.getId();
        if(LazySportSortHolder.sort.get(id, INVALID_SPORT_SORT) != INVALID_SPORT_SORT) {
            ret = LazySportSortHolder.sort.get(id);
        }

        return ret;
    }

    public ArrayList<SportEntity> getSortedSports() {
        rebuildStructure();
        return (ArrayList<SportEntity>) sortedSports.clone();
    }

    public ArrayList<SportEntity> getSortedSportsForSettingsMenu() {
        rebuildStructure();
        // The cached list is reused until rebuildStructure clears it and is returned directly, so
        // callers share it.
        if(this.sortedSportsForSettingsMenu != null) {
            return this.sortedSportsForSettingsMenu;
        }
        this.sortedSportsForSettingsMenu = (ArrayList<SportEntity>) getSortedSports().clone();
        Collections.sort(this.sortedSportsForSettingsMenu, new Comparator<SportEntity>() {
            @Override
            public int compare(SportEntity lhs, SportEntity rhs) {
                // Alphabetical by menu name through the app collator, independent of the user's
                // order.
                return Common.getCollator().compare(lhs.getMenuName(), rhs.getMenuName());
            }
        });
        return this.sortedSportsForSettingsMenu;
    }

    public SportEntity getSport(int sportId) {
        return sports.get(sportId);
    }

    public SportEntity getSportOrNew(int sportId) {
        SportEntity sportEntity = sports.get(sportId);

        if (sportEntity == null) {
            // The feed order is the number of sports known before this one, so the third sport
            // created gets 2. A stored order becomes orderInList and marks the sport popular;
            // otherwise the creation index is used and it is unpopular.
            sportEntity = new SportEntity(sportId, Sports.getById(sportId));
            int storageSportOrder = getStorageSportOrder(sportEntity.getSport());
            int anotherSportsOrder = sports.size();
            sportEntity.setFeedOrderInList(anotherSportsOrder);
            if (storageSportOrder != INVALID_SPORT_SORT) {
                sportEntity.setOrderInList(storageSportOrder);
                sportEntity.setPopular(true);
            } else {
                sportEntity.setOrderInList(anotherSportsOrder);
                sportEntity.setPopular(false);
            }
            sports.put(sportEntity.getId(), sportEntity);
            // A new entity invalidates the sorted lists.
            rebuildNeeded = true;
        }

        return sportEntity;
    }

    public int getSportOrder(Sport sport) {
        Sport sportForSort = getSportForSort(sport);
        SportEntity sportEntity = sports.get(sportForSort.getId());
        // Also triggers a rebuild. Returns -1 when the sport or its parent has no entity yet,
        // which getSportOrderForSort turns into 500 + -1 = 499.
        return getSortedSports().lastIndexOf(sportEntity);
    }

    /**
     * calculate primary sort for sport sorting.
     */
    public int getSportOrderForSort(Sport sport) {
        Sport sportForSort = getSportForSort(sport);
        int popularOrder = getPopularSportOrder(sportForSort);

        if (popularOrder == INVALID_SPORT_SORT) {
            popularOrder = DEFAULT_SPORT_SORT_SHIFT + getSportOrder(sportForSort);
        }

        return popularOrder;
    }

    public HashMap<Integer, SportEntity> getSports() {
        return sports;
    }

    public boolean hasPopularSports() {
        // Linear scan over all entities; false for an empty list.
        for (SportEntity s : sports.values()) {
            if (s.isPopular()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts a fresh copy of all entities by their getSortAll strings through the shared collator,
     * then swaps it in and drops the settings-menu cache so it is rebuilt from the new order. Does
     * nothing while the list is clean.
     */
    public void rebuildStructure() {
        if (rebuildNeeded) {

            ArrayList<SportEntity> sorted = new ArrayList<SportEntity>();

            for (SportEntity sportEntity : sports.values()) {
                sorted.add(sportEntity);
            }

            Collections.sort(sorted, new Comparator<SportEntity>() {
                @Override
                public int compare(SportEntity lhs, SportEntity rhs) {
                    return Common.getCollator().compare(lhs.getSortAll(), rhs.getSortAll());
                }
            });

            this.sortedSports = sorted;
            this.sortedSportsForSettingsMenu = null;

            rebuildNeeded = false;
        }
    }

    public void requestRebuild() {
        rebuildNeeded = true;
    }

    public List<SportEntity> setAndGetDefaultSortedSports() {
        for (SportEntity sportEntity : sports.values()) {
            sportEntity.restoreDefaultSettings();
        }

        // Forced so the returned list reflects the restored defaults; stored sort data is not
        // touched here.
        rebuildNeeded = true;

        return getSortedSports();
    }

    /**
     * store popularity from feed; take it as popularity of the sport
     * only if the sport is not first parsed and there is no stored sort
     */
    public void setSportPopularFromFeed(SportEntity sportEntity, boolean popular) {
        sportEntity.setFeedPopular(popular);
        // The feed value is always recorded, but it becomes the effective popularity only when
        // isFirstParsed is false and no user sort exists in storage or was saved this run.
        if (!sportEntity.isFirstParsed() && !LazySportSortHolder.hasStoredSportSort) {
            sportEntity.setPopular(popular);
        }
    }

    /**
     * Forwards each event to a weakly held SharedUpdaterCallbacks; once that subscriber has been
     * collected, the next event removes this wrapper from the updater instead, so the updater does
     * not keep a finished subscriber alive.
     */
    private static class CallbackWrapper implements Callbacks<SportListEntity> {
        final WeakReference<SharedUpdaterCallbacks> callbacksWeakReference;

        private CallbackWrapper(SharedUpdaterCallbacks delegate){
            callbacksWeakReference = new WeakReference<SharedUpdaterCallbacks>(delegate);
        }

        @Override
        public void onLoadFinished(SportListEntity result) {

            SharedUpdaterCallbacks delegate = callbacksWeakReference.get();

            if (null == delegate)
                sharedInstanceUpdater.removeCallbacks(this);
            else
                delegate.onLoadFinished(result);
        }

        @Override
        public void onNetworkError() {

            SharedUpdaterCallbacks delegate = callbacksWeakReference.get();

            if (null == delegate)
                sharedInstanceUpdater.removeCallbacks(this);
            else
                delegate.onNetworkError();
        }

        @Override
        public void onRefresh() {

            SharedUpdaterCallbacks delegate = callbacksWeakReference.get();

            if (null == delegate)
                sharedInstanceUpdater.removeCallbacks(this);
            else
                delegate.onRefresh();
        }

        @Override
        public void onRestart() {

            SharedUpdaterCallbacks delegate = callbacksWeakReference.get();

            if (null == delegate)
                sharedInstanceUpdater.removeCallbacks(this);
            else
                delegate.onRestart();
        }
    }

    /**
     * Base for subscribers: every default handler unsubscribes, so by default any single event
     * ends the subscription; a subclass overriding a handler keeps it unless it calls remove.
     */
    public static class SharedUpdaterCallbacks implements Callbacks<SportListEntity> {
        /**
         * Set by updateSharedInstance to the wrapper currently registered for this object.
         */
        public Callbacks<SportListEntity> parentCallbacks;

        @Override
        public void onLoadFinished(SportListEntity result) {
            remove();
        }

        @Override
        public void onNetworkError() {
            remove();
        }

        @Override
        public void onRefresh() {
            remove();
        }

        @Override
        public void onRestart() {
            remove();
        }

        public final void remove() {
            // parentCallbacks is not cleared here, so a later updateSharedInstance call will try
            // to remove the same wrapper again.
            sharedInstanceUpdater.removeCallbacks(parentCallbacks);
        }
    }
}
