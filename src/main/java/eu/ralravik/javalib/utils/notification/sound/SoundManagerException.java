package eu.ralravik.javalib.utils.notification.sound;

/**
 * A sound could not be saved or registered.
 */
public class SoundManagerException extends Exception {

    public SoundManagerException(String message) {
        super(message);
    }

    /**
     * The message becomes the cause's toString(), or null for a null cause.
     */
    public SoundManagerException(Throwable cause) {
        super(cause);
    }
}
