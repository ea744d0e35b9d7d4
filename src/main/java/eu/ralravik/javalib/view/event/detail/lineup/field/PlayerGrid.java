package eu.ralravik.javalib.view.event.detail.lineup.field;

/**
 * Hands out player positions on the field in pixels, line by line and player by player.
 */
public interface PlayerGrid {

    /**
     * Starts the next line with the given number of players and gives its top position.
     */
    int getNextY(int playersInLine) throws PlayerOutOfFieldException;

    /**
     * Left position of the next player in the current line.
     */
    int getNextX() throws PlayerOutOfFieldException;
}
