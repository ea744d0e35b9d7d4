package eu.ralravik.javalib.view.event.detail.lineup.field;

public interface PlayerGridBuilder {
    PlayerGridBuilder setPlayerWidth(int playerWidth);

    PlayerGridBuilder setPlayerHeight(int playerHeight);

    PlayerGridBuilder setFieldWidth(int fieldWidth);

    PlayerGridBuilder setFieldHeight(int fieldHeight);

    /**
     * The number of lines the field height is split into. Each getNextY call starts the next one.
     */
    PlayerGridBuilder setLinesCount(int linesCount);

    /**
     * Reversed order places the lines from the bottom and the players from the right, mirroring
     * the other side.
     */
    PlayerGridBuilder setReversePlayerOrder(boolean reversePlayerOrder);

    PlayerGrid build();
}
