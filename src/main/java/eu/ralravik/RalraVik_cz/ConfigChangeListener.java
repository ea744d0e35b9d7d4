package eu.ralravik.RalraVik_cz;

/**
 * Told when a config value it listens to changes.
 */
public interface ConfigChangeListener {
	/**
	 * Gets the value as Object, so the listener must cast it to the type it expects.
	 */
	void onChange(Object newValue);
}
