package eu.ralravik.javalib.utils.notification.sound;

/**
 * A notification sound bundled with the app.
 */
public interface Sound {
    /**
     * Name of the file the sound is saved under.
     */
    String getFileName();

    /**
     * Name of the bundled asset.
     */
    String getRawFileName();

    /**
     * The title is kept apart from both file names above.
     */
    String getTitle();
}
