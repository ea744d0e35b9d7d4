/*
 * Keeps three kinds of push notification state in a lazily created singleton. First, which
 * notification types each sport may offer, taken from the PUSH_NOTIFICATION_TYPES config map.
 * Second, which sport/type pairs the user switched on, held as "sport_<id>;<typeId>" tags that are
 * loaded from and saved to the PUSH_NOTIFICATIONS_BY_SPORT setting. Third, global, sound and
 * vibration flags read straight from Settings. getAllowed builds SettingsHolder rows, whose edits
 * go through package-private setEnabled and then notifyOnSettingsChanged, which persists the tags
 * and asks PushFactory to update. A global flag change runs the callback registered for that type.
 */
package eu.ralravik.RalraVik_cz.data.pushNotificationSettings;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.push.PushFactory;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.utils.JsonHelper;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class PushNotificationSettings {
    private static PushNotificationSettings instance = null;
    /**
     * Holds one callback per global type; setting another for the same type replaces the old one.
     */
    private final HashMap<GlobalTypes, Callbacks> onGlobalTypeChangeCallbacks = new HashMap<GlobalTypes, Callbacks>();

    /**
     * Must be initialised before userSettings below, because field initialisers run in textual
     * order and prepareUserSettings filters stored tags through isAllowed, which reads this map.
     */
    private final Map<Sport, ArrayList<Types>> allowedSportNotificationsList = prepareAllowedSportNotificationsList();
    // tags in the form sport_<sportId>;<typeId>
    public static List<String> defaultSettings = Arrays.asList(
            "sport_1;3",
            "sport_1;4",
            "sport_2;3",
            "sport_3;3",
            "sport_4;3",
            "sport_4;4",
            "sport_5;3",
            "sport_6;3",
            "sport_7;3",
            "sport_8;3",
            "sport_9;3",
            "sport_10;3",
            "sport_11;3",
            "sport_12;3",
            "sport_13;3",
            "sport_14;3",
            "sport_15;3",
            "sport_16;3",
            "sport_17;3",
            "sport_18;3",
            "sport_19;3",
            "sport_21;3",
            "sport_22;3",
            "sport_24;3",
            "sport_25;3",
            "sport_26;3",
            "sport_28;3",
            "sport_29;3",
            "sport_30;3",
            "sport_36;3"
        );

    private Map<String, SportSettingHolder> userSettings = prepareUserSettings();

    private PushNotificationSettings() {}

    private Map<Sport, ArrayList<Types>> prepareAllowedSportNotificationsList() {
        HashMap<Sport, ArrayList<Types>> allowedSportList = new HashMap<Sport, ArrayList<Types>>();
        // Each config entry maps a key like "sport_4" to the list of type ids allowed for that
        // sport.
        Map<String, ArrayList> pushTypes = Config.getMap(ArrayList.class, Keys.PUSH_NOTIFICATION_TYPES);

        addAllowedSports(allowedSportList, pushTypes);

        return allowedSportList;
    }

    private void addAllowedSports(HashMap<Sport, ArrayList<Types>> allowedSportList, Map<String, ArrayList> pushTypes) {
        for (String key : pushTypes.keySet()) { // each allowed sport push notification record
            // A key that does not split into exactly two parts on "_" is skipped, e.g. "a_b_4".
            // The second part is the sport id, and sports that Sports.getById does not resolve are
            // skipped too.
            String[] idParts = key.split("_");
            if (idParts.length == 2) {              // key in the form <prefix>_<sportId>
                Sport sport = Sports.getById(NumberUtils.parseIntSafe(idParts[1], 0));
                if (sport != null) {                // just valid sports
                    // The list is put in the map before it is filled, so a sport whose ids all
                    // miss Types still counts as allowed, just with no types.
                    allowedSportList.put(sport, new ArrayList<Types>());
                    addAllowedTypes(allowedSportList, pushTypes, key, sport);
                }
            }
        }
    }

    private void addAllowedTypes(HashMap<Sport, ArrayList<Types>> allowedSportList, Map<String, ArrayList> pushTypes, String key, Sport sport) {
        for (Object item : pushTypes.get(key)) {
            // Ids with no Types constant are dropped, so the config may list types this enum does
            // not know.
            Types type = Types.getById((Integer) item);       // each type for sport to enum Type
            if (type != null) {                     // just if type is in enum (other are ignored)
                allowedSportList.get(sport).add(type);
            }
        }
    }

    /**
     * The PUSH_ENABLED listener is attached only when the instance is first created. On each
     * change it reruns every global type's callback with that type's current value.
     */
    public static PushNotificationSettings getInstance() {
        if (instance == null) {
            instance = new PushNotificationSettings();
            Settings.Keys.PUSH_ENABLED.addOnChangeListener(new Settings.Keys.OnChangeListener(){

                @Override
                public void onChange() {
                    getInstance().notifyOnSettingChanged();
                }
            });
        }
        return instance;
    }

    /**
     * Runs the callback with the flag as read at call time; types with no registered callback are
     * skipped.
     */
    private void notifyOnGlobalSettingCahnged(GlobalTypes type) {
        if (onGlobalTypeChangeCallbacks.containsKey(type)) {
            Callbacks callbacks = onGlobalTypeChangeCallbacks.get(type);
            if (callbacks != null) {
                callbacks.run(isGlobalEnabled(type));
            }
        }
    }

    private Map<String, SportSettingHolder> prepareUserSettings() {
        // Keeps only tags that parse to a known sport and type and that the config allows. A
        // stored tag for a type the config no longer offers is therefore dropped here and vanishes
        // from storage at the next save.
        Map<String, SportSettingHolder> userSettings = Collections.synchronizedMap(new HashMap<String, SportSettingHolder>());
        List<String> pushNotificationsBySport = Settings.getArray(Settings.Keys.PUSH_NOTIFICATIONS_BY_SPORT);

        if (pushNotificationsBySport != null) {
            for (String value : pushNotificationsBySport) {
                SportSettingHolder settingsHolder = SportSettingHolder.getFromTag(value);
                if (settingsHolder != null && isAllowed(settingsHolder.sport, settingsHolder.type)) {
                    userSettings.put(value, settingsHolder);
                }
            }
        }
        return userSettings;
    }

    /**
     * Turns the sport's allowed types into display rows in config order. Consecutive types of the
     * same group share one SettingsHolder, while each NO_GROUP type gets its own row. For
     * [START_TIME, BEFORE_START_TIME_5_MINS, BEFORE_START_TIME_15_MINS, FINISHED] this gives three
     * rows, the middle one holding both reminders. A sport with no config entry yields an empty
     * list.
     */
    public List<SettingsHolder> getAllowed(Sport sport) {
        List<SettingsHolder> settings = new ArrayList<SettingsHolder>();
        TypesGroup lastGroup = null;
        SettingsHolder last = null;
        if (isAllowed(sport)) {
            for (Types type : allowedSportNotificationsList.get(sport)) {
                TypesGroup currentGroup = type.getGroup();
                // lastGroup starts as null, which differs from every group, so the first type
                // always opens a row and last is set before addItem.
                if (currentGroup != lastGroup || currentGroup == TypesGroup.NO_GROUP) {
                    last = new SettingsHolder(sport, currentGroup);
                    settings.add(last);
                    lastGroup = currentGroup;
                }
                last.addItem(type);
            }
        }
        return settings;
    }

    /**
     * Counts rows, not types, so a block of grouped reminders counts once.
     */
    public int getAllowedCount(Sport sport) {
        return getAllowed(sport).size();
    }

    public String getEnabledAsJson() {
        String ret = "[]";
        try {
            // Falls back to "[]" if serialisation throws.
            ret = JsonHelper.toJSON(userSettings.keySet()).toString();
        } catch (JSONException ignore) {}
        return ret;
    }

    public int getEnabledCount(Sport sport) {
        int count = 0;

        if (isAllowed(sport)) {
            for (String tag : userSettings.keySet()) {
                SportSettingHolder settingsHolder = userSettings.get(tag);
                // Matches sports by id and rechecks isEnabled, which also requires the pair to be
                // allowed.
                if (settingsHolder.sport.getId() == sport.getId() && isEnabled(settingsHolder.sport, settingsHolder.type)) {
                    count++;
                }
            }
        }
        return count;
    }

    public Types getType(String settingsTag) {
        SportSettingHolder holder = SportSettingHolder.getFromTag(settingsTag);
        return holder == null ? null : holder.type;
    }

    public boolean isAllowed(Sport sport) {
        return allowedSportNotificationsList.containsKey(sport);
    }

    public boolean isAllowed(Sport sport, Types type) {
        return isAllowed(sport) && allowedSportNotificationsList.get(sport).contains(type);
    }

    public boolean isEnabled(Sport sport, Types type) {
        // A pair counts as enabled only if the config allows it and its tag is in the stored set.
        return
                isAllowed(sport, type) &&
                userSettings.containsKey(new SportSettingHolder(sport, type).getTag());
    }

    public boolean isEnabled(String settingsTag) {
        SportSettingHolder holder = SportSettingHolder.getFromTag(settingsTag);
        return holder != null && isEnabled(holder.sport, holder.type);
    }

    public boolean isGlobalEnabled(GlobalTypes type) {
        return Settings.getBool(type.getSettingKey());
    }

    public boolean isSoundEnabled() {
        return Settings.getBool(Settings.Keys.PUSH_SOUND_ENABLED);
    }

    public boolean isVibrationEnabled() {
        return Settings.getBool(Settings.Keys.PUSH_VIBRATION_ENABLED);
    }

    public void notifyOnSettingChanged() {
        for (GlobalTypes type: GlobalTypes.values()) {
            notifyOnGlobalSettingCahnged(type);
        }
    }

    /**
     * Must follow setEnabled calls, which change only the in-memory map. It writes the full tag
     * list to Settings and then triggers PushFactory.
     */
    void notifyOnSettingsChanged() {
        List<String> array = new ArrayList<String>(userSettings.keySet());
        Settings.setArray(Settings.Keys.PUSH_NOTIFICATIONS_BY_SPORT, array);
        PushFactory.shared().updateSettings();
    }

    void setEnabled(Sport sport, Types type, boolean enabled) {
        // Does nothing for pairs the config does not allow or that are already in the requested
        // state.
        if (isAllowed(sport, type) && isEnabled(sport, type) != enabled) {
            SportSettingHolder holder = new SportSettingHolder(sport, type);
            if (enabled) {
                userSettings.put(holder.getTag(), holder);
            } else {
                userSettings.remove(holder.getTag());
            }
        }
    }

    public void setGlobalEnabled(GlobalTypes type, boolean enabled) {
        // Skips the write and the callback when the value is unchanged, so callbacks run only on a
        // real change.
        if (enabled != isGlobalEnabled(type)) {
            Settings.setBool(type.getSettingKey(), enabled);
            notifyOnGlobalSettingCahnged(type);
        }
    }

    public void setOnGlobalTypeChangeCallback(GlobalTypes type, Callbacks callback) {
        onGlobalTypeChangeCallbacks.put(type, callback);
    }

    public void setSoundEnabled(boolean isEnabled) {
        Settings.setBool(Settings.Keys.PUSH_SOUND_ENABLED, isEnabled);
    }

    public void setVibrationEnabled(boolean isEnabled) {
        Settings.setBool(Settings.Keys.PUSH_VIBRATION_ENABLED, isEnabled);
    }

    public enum TypesGroup {
        BEFORE_START_TIME(Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_REMINDER_BEFORE_START")),
        /**
         * NO_GROUP has a null name, so callers check for NO_GROUP before showing a group name, as
         * Types.getName and SettingsHolder.isGrouped do.
         */
        NO_GROUP(null);


        private final String name;

        TypesGroup(String name) {
            this.name = name;
        }

        String getName() {
            return name;
        }
    }
}
