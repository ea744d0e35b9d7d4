/*
 * Keeps the registered config listeners and a cache holding the latest ConfigEntity for each
 * config type. It delivers values only to listeners whose configType matches. addToDataCache fills
 * the cache, runCallbacksFromDataCache or notifyConfigChange push values out, and cleanDataCache
 * empties it.
 */
package eu.ralravik.RalraVik_cz.data.webConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class ConfigChangeManagerImpl implements CacheCleaner, ConfigChangeManager {
	/**
	 * A set backed by a concurrent map, so each listener instance is held once and adding the same
	 * one twice has no effect.
	 */
	private Set<ChangeListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<ChangeListener, Boolean>());
	/**
	 * One entity per type: a later entity of the same type replaces the earlier one.
	 */
	private Map<ConfigEntity.ConfigTypes, ConfigEntity> dataCache = new HashMap<>();

	@Override
	public void addListener(ChangeListener listener) {
		listeners.add(listener);
		ConfigEntity.ConfigTypes type = listener.configType();
		// Only a cached type is delivered at once; otherwise the listener waits for a later
		// notify.
		if (dataCache.containsKey(type))
			listener.onChange(dataCache.get(type).getData());
	}

	@Override
	public void addListenerWithoutCache(ChangeListener listener) {
		listeners.add(listener);
	}

	@Override
	public void addToDataCache(ConfigEntity change) {
		dataCache.put(change.getType(), change);
	}

	@Override
	public void cleanDataCache() {
		dataCache.clear();
	}

	@Override
	public boolean hasCachedData() {
		return !dataCache.isEmpty();
	}

	void notifyConfigChange(ConfigEntity.ConfigTypes type, ConfigEntity data) {
		// Iterates over a copy, so a listener that removes itself or adds another inside onChange
		// does not change the current round.
		Set<ChangeListener> activeListeners = new HashSet<>(listeners);
		for (ChangeListener listener : activeListeners)
			if (listener.configType() == type)
				listener.onChange(data.getData());
	}

	@Override
	public void removeListener(ChangeListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void runCallbacksFromDataCache() {
		if (!dataCache.isEmpty())
			for (Map.Entry<ConfigEntity.ConfigTypes, ConfigEntity> change : dataCache.entrySet())
				notifyConfigChange(change.getKey(), change.getValue());
	}

	@Override
	public void runFailCallbacks() {
		Set<ChangeListener> activeListeners = new HashSet<>(listeners);
		for (ChangeListener listener : activeListeners)
			listener.onNetworkError();
	}
}
