package eu.ralravik.javalib.push.logger;

/**
 * A stored token log cannot be read.
 */
public class TokenFormatException extends Exception {

    public TokenFormatException(String message) {
        super(message);
    }

    /**
     * Keeps the failure that made the log unreadable as the cause.
     */
    public TokenFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
