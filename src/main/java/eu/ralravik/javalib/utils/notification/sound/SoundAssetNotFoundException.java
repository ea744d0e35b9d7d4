package eu.ralravik.javalib.utils.notification.sound;

/**
 * The sound is not among the bundled assets.
 */
public class SoundAssetNotFoundException extends SoundManagerException {

    /**
     * A SoundManagerException, so a catch of that type also catches this one.
     */
    public SoundAssetNotFoundException(String fileName) {
        super("Sound asset not found: " + fileName);
    }
}
