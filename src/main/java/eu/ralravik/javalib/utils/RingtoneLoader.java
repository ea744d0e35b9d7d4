package eu.ralravik.javalib.utils;

import eu.ralravik.javalib.utils.filesystem.File;

import java.util.Map;

/**
 * Ringtones registered by the app, file to title, in the external and the internal storage.
 */
public interface RingtoneLoader {
    Map<File, String> getExternal();

    Map<File, String> getInternal();
}
