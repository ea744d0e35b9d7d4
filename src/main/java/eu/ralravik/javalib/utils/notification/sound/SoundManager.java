/*
 * Contract for installing bundled sounds as files, registering them with the media store, pruning
 * stale ones, and keeping the selected sound in settings consistent.
 */
package eu.ralravik.javalib.utils.notification.sound;

import eu.ralravik.javalib.dependency.content.resolver.ContentResolverWrapperException;

import java.util.Set;

public interface SoundManager {

    public static final String MEDIA_ARTIST = "RalraVik";

    public void prepareDefaultSound();

    public void removeOldSounds(final Set<Sound> sounds);

    public void save(Sound sound) throws ContentResolverWrapperException, CopyFileException, SoundAssetNotFoundException;

    public void unregisterSoundsWithoutFiles();

    public void updateSelectedSound();
}
