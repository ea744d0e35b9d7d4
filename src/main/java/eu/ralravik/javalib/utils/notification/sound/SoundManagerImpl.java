/*
 * Copies bundled sound assets into one destination directory, registers each copied file with the
 * media store as a ringtone, notification and alarm sound, and unregisters and deletes files that
 * are no longer wanted. Settings hold the selected sound as an absolute path plus a title;
 * prepareDefaultSound fills them when empty and updateSelectedSound rebuilds the path from the
 * stored file name. Registration and removal are keyed by the file's absolute path, so save,
 * removeOldSounds and the settings must build paths the same way.
 */
package eu.ralravik.javalib.utils.notification.sound;

import eu.ralravik.javalib.dependency.Uri;
import eu.ralravik.javalib.dependency.content.ContentValuesBuilder;
import eu.ralravik.javalib.dependency.content.MediaStore;
import eu.ralravik.javalib.dependency.content.resolver.ContentResolver;
import eu.ralravik.javalib.dependency.content.resolver.ContentResolverException;
import eu.ralravik.javalib.dependency.content.resolver.ContentResolverWrapperException;
import eu.ralravik.javalib.dependency.content.value.Media;
import eu.ralravik.javalib.utils.RingtoneLoader;
import eu.ralravik.javalib.utils.filesystem.File;
import eu.ralravik.javalib.utils.filesystem.FileFilter;
import eu.ralravik.javalib.utils.filesystem.FileSystem;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SoundManagerImpl implements SoundManager{

    private final FileSystem fileSystem;
    private final ContentResolver contentResolver;
    private final MediaStore mediaStore;
    private final Media media;
    private final File soundsDestinationDir;
    private final RingtoneLoader ringtoneLoader;
    private final SoundSettings soundSettings;

    // Captures the last path segment without its trailing "_<alphanumeric suffix>"
    private static final Pattern fileNameFromFilePathPattern = Pattern.compile(".*\\/([^\\/]*)\\_[A-Za-z0-9]{1,}$");

    public SoundManagerImpl(FileSystem fileSystem, ContentResolver contentResolver, MediaStore mediaStore, Media media, File soundsDestinationDir, RingtoneLoader ringtoneLoader, SoundSettings soundSettings) {
        this.fileSystem = fileSystem;
        this.contentResolver = contentResolver;
        this.mediaStore = mediaStore;
        this.media = media;
        this.soundsDestinationDir = soundsDestinationDir;
        this.ringtoneLoader = ringtoneLoader;
        this.soundSettings = soundSettings;
    }

    private File getFilePath(String fileName) {
        return fileSystem.makeFile(soundsDestinationDir, fileName);
    }

    /**
     * For this pattern groupCount is always 1, so the first match is returned. Because the pattern
     * ends with $ and the leading .* is greedy, the match spans the whole path: "/dir/chime_ab12"
     * yields "chime". A path with no "/" or no underscore suffix yields null.
     */
    private String getSoundFileNameFromFilePath(String filePath) {
        Matcher matcher = fileNameFromFilePathPattern.matcher(filePath);
        while (matcher.find()) {
            int cnt = matcher.groupCount();
            if (cnt == 1) {
                return matcher.group(1);
            }
        }
        return null;
    }

    /**
     * Builds the media columns (path, title, byte size, a fixed MP3 MIME type, the shared artist,
     * and flags for ringtone, notification and alarm but not music). It then deletes any row with
     * the same data path before inserting, so a second save does not leave duplicate rows.
     * Provider failures are rethrown wrapped.
     */
    private void registerAsNotificationSound(File file, Sound sound) throws ContentResolverWrapperException {
        String title = sound.getTitle();
        String path = file.getAbsolutePath();

        ContentValuesBuilder cvb = mediaStore.getContentValuesBuilder()
                .putValue(media.new MediaColumns_DATA(path))
                .putValue(media.new MediaStore_MediaColumns_TITLE(title))
                .putValue(media.new MediaStore_MediaColumns_SIZE(file.length()))
                .putValue(media.new MediaStore_MediaColumns_MIME_TYPE("audio/mp3"))
                .putValue(media.new MediaStore_Audio_Media_ARTIST(MEDIA_ARTIST))
                .putValue(media.new MediaStore_Audio_Media_IS_RINGTONE(true))
                .putValue(media.new MediaStore_Audio_Media_IS_NOTIFICATION(true))
                .putValue(media.new MediaStore_Audio_Media_IS_ALARM(true))
                .putValue(media.new MediaStore_Audio_Media_IS_MUSIC(false))
        ;

        Uri baseUri = mediaStore.getContentUriForPath(path);
        try {
            contentResolver.delete(baseUri, mediaStore.getDataPath() + "=\"" + path + "\"", null);
            contentResolver.insert(baseUri, cvb.build());
        } catch (ContentResolverException e) {
            throw new ContentResolverWrapperException(e);
        }
    }

    /**
     * The file is deleted only when its media-store delete did not throw, so a file is not removed
     * while its row may remain. Files that no longer exist are skipped, and so are their rows.
     */
    private void removeFromStorage(File toRemove) {
        if (toRemove.exists()) {
            if (unregisterNotificationSound(toRemove)) {
                toRemove.delete();
            }
        }
    }

    /**
     * Reports success whenever the delete call does not throw, even if no row matched the path.
     */
    private boolean unregisterNotificationSound(File toRemove) {
        String path = toRemove.getAbsolutePath();
        Uri baseUri = mediaStore.getContentUriForPath(path);
        try {
            contentResolver.delete(baseUri, mediaStore.getDataPath() + "=\"" + path + "\"", null);
            return true;
        } catch (ContentResolverException e) {
            return false;
        }
    }


    @Override
    public void prepareDefaultSound() {
        // Acts only when no sound has been chosen yet, storing the default sound's path inside the
        // destination directory along with its title.
        if (soundSettings.getSelectedSoundFilePath() == null) {
            Sound sound = soundSettings.getDefault();
            String filePath = getFilePath(sound.getFileName()).getAbsolutePath();
            soundSettings.setSelectedSoundFilePath(filePath);
            soundSettings.setSelectedSoundName(sound.getTitle());
        }
    }

    @Override
    public void removeOldSounds(Set<Sound> currentSounds) {
        // Keeps only files whose handles differ, by File.equals, from every current sound's
        // expected handle in the destination directory; each kept file is then unregistered and
        // deleted. A null listing removes nothing.
        File[] files = soundsDestinationDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                for (Sound sound : currentSounds) {
                    File temp = fileSystem.makeFile(soundsDestinationDir, sound.getFileName());
                    if (temp.equals(file)) {
                        return false;
                    }
                }

                return true;
            }
        });
        if (files != null) {
            for (File temp: files) {
                removeFromStorage(temp);
            }
        }
    }



    @Override
    public void save(Sound sound) throws ContentResolverWrapperException, CopyFileException, SoundAssetNotFoundException {
        // The asset is checked first, so a missing asset fails before the directory is touched. An
        // existing destination file is neither copied nor registered again. A failed copy throws
        // before registration.
        String rawFileName = sound.getRawFileName();

        if (!fileSystem.assetExists(rawFileName)) {
            throw new SoundAssetNotFoundException(rawFileName);
        }
        File toSave = fileSystem.makeFile(soundsDestinationDir, sound.getFileName());
        if (!toSave.exists()) {
            if (!fileSystem.copyFileFromAssets(rawFileName, toSave)) {
                throw new CopyFileException(rawFileName);
            }
            registerAsNotificationSound(toSave, sound);
        }
    }

    @Override
    public void unregisterSoundsWithoutFiles() {
        Map<File, String> internal = ringtoneLoader.getInternal();
        Map<File, String> external = ringtoneLoader.getExternal();

        // Stale external entries are collected first and removed after the loop, because removing
        // from a standard map's key set while iterating it throws ConcurrentModificationException.
        ArrayList<File> removedRingtones = new ArrayList<File>();
        for (File file : external.keySet()) {
            if (!file.exists()) {
                unregisterNotificationSound(file);
                removedRingtones.add(file);
            }
        }
        for (File file : removedRingtones) {
            external.remove(file);
        }

        // External entries were pruned first, so only titles whose external file still exists
        // count here. A missing internal file is only unregistered. An existing internal file is
        // unregistered and deleted when an external entry has the same title, for example internal
        // "Chime" when external also lists "Chime".
        for (File file : internal.keySet()) {
            String ringtoneTitle = internal.get(file);
            if (!file.exists()) {
                unregisterNotificationSound(file);
            } else {
                if (external.containsValue(ringtoneTitle)) {
                    removeFromStorage(file);
                }
            }
        }
    }

    @Override
    public void updateSelectedSound() {
        // Maps the stored path back to a sound by its file name. Only when that sound's title
        // appears in either loader map are the path and title rewritten, with the path rebuilt in
        // the current destination directory.
        String selectedSoundFilePath = soundSettings.getSelectedSoundFilePath();
        if (selectedSoundFilePath != null) {
            String filename = getSoundFileNameFromFilePath(selectedSoundFilePath);
            Sound selectedSound = soundSettings.getSoundByFileName(filename);
            if (selectedSound != null) {
                Map<File, String> internal = ringtoneLoader.getInternal();
                Map<File, String> external = ringtoneLoader.getExternal();
                String selectedSoundName = selectedSound.getTitle();
                if (external.containsValue(selectedSoundName) || internal.containsValue(selectedSoundName)) {
                    soundSettings.setSelectedSoundFilePath(getFilePath(selectedSound.getFileName()).getAbsolutePath());
                    soundSettings.setSelectedSoundName(selectedSoundName);
                }
            }
        }
    }
}
