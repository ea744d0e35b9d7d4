package eu.ralravik.javalib.view.event.detail.lineup.field;

/**
 * A player cannot be placed on the field.
 */
public class PlayerOutOfFieldException extends Exception {

    /**
     * A checked exception, so callers laying out players must handle a field that is too small.
     */
    public PlayerOutOfFieldException(String message) {
        super(message);
    }
}
