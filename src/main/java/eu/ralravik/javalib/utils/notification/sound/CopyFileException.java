package eu.ralravik.javalib.utils.notification.sound;

/**
 * A bundled sound could not be copied to storage.
 */
public class CopyFileException extends SoundManagerException {

    /**
     * Only the file name is passed in, and the message is built from it.
     */
    public CopyFileException(String fileName) {
        super("Cannot copy sound file: " + fileName);
    }
}
