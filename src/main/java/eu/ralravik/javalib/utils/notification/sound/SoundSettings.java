/*
 * Stores the selected notification sound as a file path and a display name, and looks up known
 * sounds, including a default, by file name.
 */
package eu.ralravik.javalib.utils.notification.sound;

public interface SoundSettings {

    public Sound getDefault();

    public String getSoundName();

    public String getSelectedSoundFilePath();

    public void setSelectedSoundFilePath(String path);

    public void setSelectedSoundName(String name);

    public Sound getSoundByFileName(String filename);

}
