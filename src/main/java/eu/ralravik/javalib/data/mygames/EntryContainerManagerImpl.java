package eu.ralravik.javalib.data.mygames;

import java.util.Map;
import java.util.Set;

/**
 * Removes entries from a shared container and tells the listener when anything went.
 */
public class EntryContainerManagerImpl<K> {

	private final Map<K, ?> container;
	private final EntryContainerManagerListener listener;

	public EntryContainerManagerImpl(Map<K, ?> container, EntryContainerManagerListener listener) {
		this.container = container;
		this.listener = listener;
	}

	public void removeEntries(Set<K> ids) {
		boolean changed = false;
		for (K id : ids) {
			// A missing id, or one that mapped to null, counts as no change.
			if (container.remove(id) != null) {
				changed = true;
			}
		}
		// The listener is told at most once per call, and not at all for an empty set.
		if (changed) {
			listener.onChanged();
		}
	}
}
