/*
 * Gives typed read and write access to app settings kept in a user data storage manager, one entry
 * per constant of the Keys enum. Each getter first checks that the key's declared value type
 * matches the method, then reads storage with a per-key default taken from Config, Sports or
 * PushNotificationSettings. Each setter reads the current value (default included) and writes and
 * notifies that key's listeners only when the new value differs. Lists are stored as one
 * "|"-joined string and split back on read. init() builds a sync between the manager's local and
 * lsid user storages for every key and forwards User login and logout to it.
 */
package eu.ralravik.RalraVik_cz.utils.settings;

import android.text.TextUtils;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.PushNotificationSettings;
import eu.ralravik.RalraVik_cz.lsid.User;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.storage.StorageManagerFactory;
import eu.ralravik.javalib.storage.DataStorageValueManagerImpl;
import eu.ralravik.javalib.storage.DataType;
import eu.ralravik.javalib.storage.UserDataStorageManager;
import eu.ralravik.javalib.utils.settings.KeyMode;
import eu.ralravik.javalib.utils.settings.SettingsKey;
import eu.ralravik.javalib.utils.settings.SettingsStorageSync;
import eu.ralravik.javalib.utils.settings.SettingsStorageSyncImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

@SuppressWarnings("ConstantConditions")
public class Settings {
	/**
	 * Every getter and setter calls getStorage() on each access, while init() hands this manager's
	 * local and lsid user storages to the sync.
	 */
	private static final UserDataStorageManager storageManager = StorageManagerFactory.makeSettingsStorageManager();

	/**
	 * Each constant carries the value type that decides which getter and setter accept it, the
	 * storage key string, and the KeyMode given to the settings sync. Listeners are held per
	 * constant for the life of the process until removed.
	 */
	public enum Keys implements SettingsKey {
		DEFAULT_SPORT(ValueTypes.INT, "DEFAULT_SPORT", KeyMode.SAME),
		ODDS_FORMAT(ValueTypes.STRING, "ODDS_FORMAT", KeyMode.SAME),
		ODDS_IN_LIST(ValueTypes.BOOL, "ODDS_IN_LIST", KeyMode.SAME),
		PUSH_ENABLED(ValueTypes.BOOL, "PUSH_ENABLED", KeyMode.SAME),
		PUSH_VIBRATION_ENABLED(ValueTypes.BOOL, "PUSH_VIBRATION_ENABLED", KeyMode.SAME),
		PUSH_MYGAMES_ENABLED(ValueTypes.BOOL, "PUSH_MYGAMES_ENABLED", KeyMode.SAME),
		PUSH_MYTEAMS_ENABLED(ValueTypes.BOOL, "PUSH_MYTEAMS_ENABLED", KeyMode.SAME),
		PUSH_NOTIFICATIONS_BY_SPORT(ValueTypes.ARRAY, "PUSH_NOTIFICATIONS_BY_SPORT", KeyMode.SAME),
		PUSH_SOUND_ENABLED(ValueTypes.BOOL, "PUSH_SOUND_ENABLED", KeyMode.SAME),
		PUSH_NOTIFICATION_SOUND_URI(ValueTypes.STRING, "PUSH_NOTIFICATION_SOUND_URI", KeyMode.SAME),
		PUSH_NOTIFICATION_SOUND_NAME(ValueTypes.STRING, "PUSH_NOTIFICATION_SOUND_NAME", KeyMode.SAME),
		LAST_USED_EMAIL(ValueTypes.STRING, "LAST_USED_EMAIL", KeyMode.SAME),
		EVENTS_SORT(ValueTypes.STRING, "EVENTS_SORT", KeyMode.SEPARATE)
		;

		public interface OnChangeListener {
			void onChange();
		}

		/**
		 * A copy-on-write set lets a listener add or remove listeners while notifyChanged
		 * iterates, and registering the same listener object twice keeps one entry.
		 */
		private Set<OnChangeListener> onChangeListeners = new CopyOnWriteArraySet<>();

		private ValueTypes type;
		private String sotrageKey;

		public void addOnChangeListener(OnChangeListener onChangeListener) {
			onChangeListeners.add(onChangeListener);
		}

		@Override
		public DataType dataType() {
			return type.dataType;
		}

		@Override
		public String getStorageKey() {
			return sotrageKey;
		}

		public ValueTypes getType() {
			return type;
		}

		/**
		 * The setters here call this only after a value really changed, and listeners run
		 * synchronously on the caller's thread.
		 */
		@Override
		public void notifyChanged() {
			for (OnChangeListener ls: onChangeListeners) {
				ls.onChange();
			}
		}

		public void removeOnChangeListener(OnChangeListener onChangeListener) {
			onChangeListeners.remove(onChangeListener);
		}

		private final KeyMode mode;

		Keys(ValueTypes type, String sotrageKey, KeyMode mode) {
			this.type = type;
			this.sotrageKey = sotrageKey;
			this.mode = mode;
		}

		@Override
		public KeyMode mode() {
			return mode;
		}
	}

	protected enum ValueTypes {
		/**
		 * ARRAY is persisted as a STRING because lists are stored as one "|"-joined string.
		 */
		INT(DataType.INTEGER), STRING(DataType.STRING), BOOL(DataType.BOOLEAN), ARRAY(DataType.STRING);

		public final DataType dataType;

		/**
		 * Used only to build the type-mismatch exception messages.
		 */
		public String getName() {
			String ret = "";
			switch (this) {
				case INT:
					ret = "int";
					break;
				case STRING:
					ret = "String";
					break;
				case BOOL:
					ret = "boolean";
					break;
				case ARRAY:
					ret = "array";
					break;
			}
			return ret;
		}

		ValueTypes(DataType dataType) {
			this.dataType = dataType;
		}
	}

	/**
	 * Splitting on "|" gives a new mutable list, so stored "1|2|3" yields ["1","2","3"]; trailing
	 * empty parts are dropped and a stored empty string gives one empty element. When nothing is
	 * stored, the default list object itself is returned.
	 */
	public static List<String> getArray(Keys key) {
		if (key.getType() != ValueTypes.ARRAY)
			throw new RuntimeException("Can't read " + key.getType().getName() + " of " + key.getStorageKey() + " using getBool!");

		String array = storageManager.getStorage().getString(key.getStorageKey(), null);

		if(array != null) {
			List<String> result = new ArrayList<>(Arrays.asList(array.split("\\|")));
			return result;
		}
		else {
			return getDefaultArrayValue(key);
		}
	}

	public static boolean getBool(Keys key) {
		if (key.getType() != ValueTypes.BOOL)
			throw new RuntimeException("Can't read " + key.getType().getName() + " of " + key.getStorageKey() + " using getBool!");
		// The default is computed on every call, even when a value is stored.
		return storageManager.getStorage().getBoolean(key.getStorageKey(), getDefaultBoolValue(key));
	}

	/**
	 * Only PUSH_NOTIFICATIONS_BY_SPORT has a default; any other key throws.
	 */
	private static List<String> getDefaultArrayValue(Keys key) {
		List<String> result = null;
		switch (key) {
			case PUSH_NOTIFICATIONS_BY_SPORT:
				result = PushNotificationSettings.defaultSettings;
				break;
			default:
				throw new RuntimeException("Undefined default value for " + key.getStorageKey() + "!");
		}
		return result;
	}

	/**
	 * The five push flags default to true and ODDS_IN_LIST follows Config's
	 * ODDS_IN_EVENT_LIST_ENABLE flag; other keys throw.
	 */
	private static boolean getDefaultBoolValue(Keys key) {
		boolean result = false;
		switch (key) {
			case PUSH_VIBRATION_ENABLED:
			case PUSH_SOUND_ENABLED:
			case PUSH_MYTEAMS_ENABLED:
			case PUSH_MYGAMES_ENABLED:
			case PUSH_ENABLED:
				result = true;
				break;
			case ODDS_IN_LIST:
				result = Config.getBool(eu.ralravik.RalraVik_cz.config.Keys.ODDS_IN_EVENT_LIST_ENABLE);
				break;
			default:
				throw new RuntimeException("Undefined default value for " + key.getStorageKey() + "!");
		}
		return result;
	}

	/**
	 * Only DEFAULT_SPORT has a default, the id of Sports.getDefaultSport(); other keys throw.
	 */
	private static int getDefaultIntValue(Keys key) {
		int result = 0;
		switch (key) {
			case DEFAULT_SPORT:
				result = Sports.getDefaultSport().getId();
				break;
			default:
				throw new RuntimeException("Undefined default value for " + key.getStorageKey() + "!");
		}
		return result;
	}

	public static int getInt(Keys key) {
		if (key.getType() != ValueTypes.INT)
			throw new RuntimeException("Can't read " + key.getType().getName() + " of " + key.getStorageKey() + " using getInt!");
		return storageManager.getStorage().getInt(key.getStorageKey(), getDefaultIntValue(key));
	}

	/**
	 * Only ODDS_FORMAT gets a non-null default from Config; the other listed string keys default
	 * to null, so getString returns null while they are unset, and unlisted keys throw.
	 */
	private static String getDefaultStringValue(Keys key) {
		String result = null;
		switch (key) {
			case PUSH_NOTIFICATION_SOUND_URI:
				break;
			case PUSH_NOTIFICATION_SOUND_NAME:
                break;
            case ODDS_FORMAT:
                result = Config.get(eu.ralravik.RalraVik_cz.config.Keys.ODDS_FORMAT);
                break;
            case LAST_USED_EMAIL:
                break;
            case EVENTS_SORT:
				break;
			default:
				throw new RuntimeException("Undefined default value for " + key.getStorageKey() + "!");
		}
		return result;
	}

	public static String getString(Keys key) {
		if (key.getType() != ValueTypes.STRING)
			throw new RuntimeException("Can't read " + key.getType().getName() + " of " + key.getStorageKey() + " using getString!");
		return storageManager.getStorage().getString(key.getStorageKey(), getDefaultStringValue(key));
	}

	public static void init() {

		// The sync object is kept reachable only through the callback below, and every call to
		// init() creates another sync and registers another callback.
		final SettingsStorageSync storageSync = new SettingsStorageSyncImpl(
				storageManager.getLocalUserStorage(),
				storageManager.getLsidUserStorage(),
				new HashSet<SettingsKey>(Arrays.asList(Keys.values())),
				new DataStorageValueManagerImpl()
		);

		User user = User.getInstance();
		// The sync is initialised before the login and logout callback is registered, so it is
		// ready before it can receive those events.
		storageSync.init();
		user.addUserCallback(new User.UserCallback() {
			@Override
			public void onLogin() {
				super.onLogin();
				storageSync.onUserLogin();
			}

			@Override
			public void onLogout() {
				super.onLogout();
				storageSync.onUserLogout();
			}
		});
	}

	/**
	 * No listener is notified, and the next read returns the key's default.
	 */
	public static void removeValue(Keys key) {
		storageManager.getStorage().remove(key.getStorageKey());
	}

	public static void setArray(Keys key, List<String> value) {
		if (key.getType() != ValueTypes.ARRAY)
			throw new RuntimeException("Can't store " + key.getType().getName() + " of " + key.getStorageKey() + " using setBool!");

		// store only change of value
		List<String> currentValue = getArray(key);
		// Lists compare element by element in order, so current ["a","b"] and new ["b","a"] differ
		// and "b|a" is written. An element containing "|" comes back as separate entries on the
		// next read.
		if ((currentValue == null && value != null) || (currentValue != null && !currentValue.equals(value))) {
			String joinedValue = TextUtils.join("|", value);
			storageManager.getStorage().putString(key.getStorageKey(), joinedValue);
			key.notifyChanged();
		}
	}

	public static void setBool(Keys key, boolean value) {
		if (key.getType() != ValueTypes.BOOL)
			throw new RuntimeException("Can't store " + key.getType().getName() + " of " + key.getStorageKey() + " using setBool!");

		// store only change of value
		boolean currentValue = getBool(key);
		// Because the comparison uses getBool, which falls back to the default, setting a value
		// equal to the default while nothing is stored writes nothing and fires no listener. The
		// key then stays unset and keeps following its default, and the same holds for the other
		// setters.
		if (currentValue != value) {
			storageManager.getStorage().putBoolean(key.getStorageKey(), value);
			key.notifyChanged();
		}
	}

	public static void setInt(Keys key, int value) {
		if (key.getType() != ValueTypes.INT)
			throw new RuntimeException("Can't store " + key.getType().getName() + " of " + key.getStorageKey() + " using setInt!");

		// store only change of value
		int currentValue = getInt(key);
		if (currentValue != value) {
			storageManager.getStorage().putInt(key.getStorageKey(), value);
			key.notifyChanged();
		}
	}

	public static void setString(Keys key, String value) {
		if (key.getType() != ValueTypes.STRING)
			throw new RuntimeException("Can't store " + key.getType().getName() + " of " + key.getStorageKey() + " using setString!");

		String currentValue = getString(key);
		// Setting null while a value exists writes null and notifies, while setting null when the
		// current value is already null does nothing.
		if ((currentValue == null && value != null) || (currentValue != null && !currentValue.equals(value))) {
			storageManager.getStorage().putString(key.getStorageKey(), value);
			key.notifyChanged();
		}
	}
}
