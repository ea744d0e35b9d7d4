/*
 * Connects the library's sound settings to the app: the default and name lookups come from
 * SoundTypes, and the selected file path and name are read from and written to two Settings keys.
 */
package eu.ralravik.RalraVik_cz.utils.notification.sound;

import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.javalib.utils.notification.sound.Sound;
import eu.ralravik.javalib.utils.notification.sound.SoundSettings;

public class SoundSettingsImpl implements SoundSettings {
    @Override
    public Sound getDefault() {
        return SoundTypes.getDefault().getSound();
    }

    @Override
    public String getSelectedSoundFilePath() {
        return Settings.getString(Settings.Keys.PUSH_NOTIFICATION_SOUND_URI);
    }

    @Override
    public Sound getSoundByFileName(String fileName) {
        // Matches against the raw, unsuffixed name of each type; an unknown name gives null rather
        // than an exception.
        SoundTypes type = SoundTypes.getByFileName(fileName);
        return type == null ? null : type.getSound();
    }

    @Override
    public String getSoundName() {
        return Settings.getString(Settings.Keys.PUSH_NOTIFICATION_SOUND_NAME);
    }

    @Override
    public void setSelectedSoundFilePath(String selectedSoundFilePath) {
        Settings.setString(Settings.Keys.PUSH_NOTIFICATION_SOUND_URI, selectedSoundFilePath);
    }

    @Override
    public void setSelectedSoundName(String title) {
        Settings.setString(Settings.Keys.PUSH_NOTIFICATION_SOUND_NAME, title);
    }
}
