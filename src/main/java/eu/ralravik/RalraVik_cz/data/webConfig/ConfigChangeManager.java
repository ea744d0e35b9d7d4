package eu.ralravik.RalraVik_cz.data.webConfig;

/**
 * Interface for managing listeners for configuration changes
 */
public interface ConfigChangeManager {

	/**
	 * listener for web config changes
	 */
	public static interface ChangeListener {

		/**
		 * Define which config item you are listening for
		 * @return config type
		 */
		public ConfigEntity.ConfigTypes configType();

		/**
		 * Gets called when any change (or initial load) happened to config
		 * @param data data of the changed config item, may be null
		 */
		public void onChange(String data);

		/**
		 * Gets called on cases when update of config type failed
		 */
		public void onNetworkError();

	}

	/**
	 * Register listener to config value. If config value is already cached, it will call callback synchronously, if not, it will call it later
	 * @param listener code to execute on initial call or every time config value changes
	 */
	public void addListener(ChangeListener listener);

	/**
	 * Register listener to config value. Cached config value is not passed to the listener on registration.
	 * @param listener code to execute every time config value changes
	 */
	public void addListenerWithoutCache(ChangeListener listener);

	/**
	 * Add config item to data cache, which is used for running callbacks later.
	 * @param change items which changed state of config
	 */
	public void addToDataCache(ConfigEntity change);

	/**
	 * Check if some config data are present in data cache
	 * @return true/false if have cached config data
	 */
	public boolean hasCachedData();

	/**
	 * Unregister listener from notifications.
	 * @param listener listener to unregister
	 */
	public void removeListener(ChangeListener listener);

	/**
	 * Notify listeners with config values stored in data cache
	 */
	public void runCallbacksFromDataCache();

	/**
	 * Call listeners onNetworkError method
	 */
	public void runFailCallbacks();

}
