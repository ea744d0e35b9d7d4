/*
 * Adapts one SoundTypes constant to the library Sound interface, returning its suffixed file name,
 * raw file name and title.
 */
package eu.ralravik.RalraVik_cz.utils.notification.sound;

import eu.ralravik.javalib.utils.notification.sound.Sound;

public class SoundImpl implements Sound {
    private final SoundTypes type;

    public SoundImpl(SoundTypes type) {
        this.type = type;
    }

    @Override
    public String getFileName() {
        return type.getFileName();
    }

    @Override
    public String getRawFileName() {
        return type.getRawFileName();
    }

    @Override
    public String getTitle() {
        return type.getTitle();
    }
}
