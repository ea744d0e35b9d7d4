/*
 * Supplies the Android MediaStore column names that the javalib Media base class asks for through
 * its protected hooks. The first four hooks map to generic MediaColumns entries, the last five to
 * Audio.Media columns.
 */
package eu.ralravik.RalraVik_cz.dependency.content.value;

import android.provider.MediaStore;

import eu.ralravik.javalib.dependency.content.value.Media;

/**
 * Android MediaStore column names for the javalib media values.
 */
public class MediaImpl extends Media {
    @Override
    protected String dataColumn() {
        return MediaStore.MediaColumns.DATA;
    }

    @Override
    protected String titleColumn() {
        return MediaStore.MediaColumns.TITLE;
    }

    @Override
    protected String sizeColumn() {
        return MediaStore.MediaColumns.SIZE;
    }

    @Override
    protected String mimeTypeColumn() {
        return MediaStore.MediaColumns.MIME_TYPE;
    }

    /**
     * From here on the columns are audio-specific: the artist, and the four flags marking a sound
     * as ringtone, notification, alarm or music.
     */
    @Override
    protected String artistColumn() {
        return MediaStore.Audio.Media.ARTIST;
    }

    @Override
    protected String isRingtoneColumn() {
        return MediaStore.Audio.Media.IS_RINGTONE;
    }

    @Override
    protected String isNotificationColumn() {
        return MediaStore.Audio.Media.IS_NOTIFICATION;
    }

    @Override
    protected String isAlarmColumn() {
        return MediaStore.Audio.Media.IS_ALARM;
    }

    @Override
    protected String isMusicColumn() {
        return MediaStore.Audio.Media.IS_MUSIC;
    }
}
