/*
 * Lists the app's notification sounds, each with a raw asset name, a localized title and a default
 * flag, and owning one SoundImpl. getFileName appends the configured version string so stored file
 * names change with it. getByFileName and getDefault search the constants, and getDefault throws
 * if no constant is flagged.
 */
package eu.ralravik.RalraVik_cz.utils.notification.sound;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.javalib.utils.notification.sound.Sound;

public enum SoundTypes {
    /**
     * The title is built when the enum class initializes, so Translate and App.getContext() must
     * work by then. NOTIFICATION is the only constant flagged as default.
     */
    NOTIFICATION(
            "notification_sound",
            SoundTypes.getSoundTitle(Translate.get("TRANS_PORTABLE_SOUND_NOTIFICATION")),
            true
    ),
    WHISTLE(
            "whistle_sound",
            SoundTypes.getSoundTitle(Translate.get("TRANS_PORTABLE_SOUND_WHISTLE")),
            false
    );

    private final boolean isDefault;
    private final String fileName;
    /**
     * Read from Config once per constant during enum initialization.
     */
    private String fileSuffix = Config.get(Keys.APP_GIT_VERSION);
    private final String title;
    private Sound sound;

    SoundTypes(String fileType, String title, boolean isDefault) {
        this.fileName = fileType;
        this.title = title;
        this.isDefault = isDefault;
        // Each constant owns one SoundImpl, so getSound returns the same instance on every call
        // and a HashSet holds one per type.
        this.sound = new SoundImpl(this);
    }

    public static SoundTypes getByFileName(String fileName) {
        for (SoundTypes type : SoundTypes.values()) {
            if (type.fileName.equals(fileName)) {
                return type;
            }
        }
        return null;
    }

    public static SoundTypes getDefault() {
        for (SoundTypes type : SoundTypes.values()) {
            if (type.isDefault) {
                return type;
            }
        }
        // Reached only if no constant has isDefault set.
        throw new IllegalStateException("No default sound!");
    }

    public static String getSoundTitle(String template) {
        // The translated template receives the app name as its first format argument.
        return String.format(template, App.getContext().getResources().getString(R.string.app_name));
    }

    public String getFileName() {
        // For WHISTLE this is "whistle_sound_" followed by the configured version string.
        return fileName + "_" + fileSuffix;
    }

    public String getRawFileName() {
        return fileName;
    }

    public Sound getSound() {
        return sound;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDefault() {
        return isDefault;
    }

}
