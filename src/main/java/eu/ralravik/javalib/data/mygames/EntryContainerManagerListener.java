/*
 * Single no-argument callback that signals something has changed.
 */
package eu.ralravik.javalib.data.mygames;

public interface EntryContainerManagerListener {
	void onChanged();
}
