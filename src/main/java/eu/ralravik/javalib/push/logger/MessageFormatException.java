package eu.ralravik.javalib.push.logger;

/**
 * A stored message log cannot be read.
 */
public class MessageFormatException extends Exception {

    /**
     * A checked exception, so callers must handle a log they cannot read.
     */
    public MessageFormatException(String message) {
        super(message);
    }
}
