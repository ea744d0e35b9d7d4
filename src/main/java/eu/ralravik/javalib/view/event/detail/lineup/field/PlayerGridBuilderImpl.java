/*
 * Six layout values are gathered through chained setters, and build copies them into a private
 * grid that hands out positions one after another. The grid has to be driven in order: getNextY
 * opens the next line and resets its player counter, then getNextX is called once for each player
 * in that line. Both methods share one centring formula. They throw PlayerOutOfFieldException when
 * the index runs past the count or when the item would stick out of the field.
 */
package eu.ralravik.javalib.view.event.detail.lineup.field;

/**
 * Spreads the lines evenly over the field height and the players of a line evenly over the field
 * width, each player centred in its share.
 */
public class PlayerGridBuilderImpl implements PlayerGridBuilder {

    private int playerWidth;
    private int playerHeight;
    private int fieldWidth;
    private int fieldHeight;
    private int linesCount;
    private boolean reversePlayerOrder;

    @Override
    public PlayerGridBuilder setPlayerWidth(int playerWidth) {
        this.playerWidth = playerWidth;
        return this;
    }

    @Override
    public PlayerGridBuilder setPlayerHeight(int playerHeight) {
        this.playerHeight = playerHeight;
        return this;
    }

    @Override
    public PlayerGridBuilder setFieldWidth(int fieldWidth) {
        this.fieldWidth = fieldWidth;
        return this;
    }

    @Override
    public PlayerGridBuilder setFieldHeight(int fieldHeight) {
        this.fieldHeight = fieldHeight;
        return this;
    }

    @Override
    public PlayerGridBuilder setLinesCount(int linesCount) {
        this.linesCount = linesCount;
        return this;
    }

    @Override
    public PlayerGridBuilder setReversePlayerOrder(boolean reversePlayerOrder) {
        this.reversePlayerOrder = reversePlayerOrder;
        return this;
    }

    @Override
    public PlayerGrid build() {
        // A setter that was never called leaves its value at 0 or false. With a count of 0, every
        // position call throws, because any index is at least 0.
        return new PlayerGridImpl(playerWidth, playerHeight, fieldWidth, fieldHeight, linesCount, reversePlayerOrder);
    }

    private static class PlayerGridImpl implements PlayerGrid {
        private final int playerWidth;
        private final int playerHeight;
        private final int fieldWidth;
        private final int fieldHeight;
        private final int linesCount;
        private final boolean reverse;
        /**
         * -1 means no line has started yet; the first getNextY moves it to 0.
         */
        private int lineIndex = -1;
        private int playersInLine;
        private int playerIndex;

        private PlayerGridImpl(int playerWidth, int playerHeight, int fieldWidth, int fieldHeight, int linesCount, boolean reverse) {
            this.playerWidth = playerWidth;
            this.playerHeight = playerHeight;
            this.fieldWidth = fieldWidth;
            this.fieldHeight = fieldHeight;
            this.linesCount = linesCount;
            this.reverse = reverse;
        }

        /**
         * Start of item index of count items of the given size spread over length, each centred
         * in its share.
         */
        private static int position(int index, int count, int length, int size, boolean reverse)
                throws PlayerOutOfFieldException {
            if (index >= count) {
                throw new PlayerOutOfFieldException("Item " + index + " of " + count);
            }
            // Reverse counts slots from the far end. Example: with count 3, index 0 lands in slot
            // 2.
            int slot = reverse ? count - 1 - index : index;
            // The centre of a share is (2*slot+1)*length/(2*count), computed in long so the
            // product cannot overflow int, and half the size is then subtracted. Example: length
            // 300, count 3, size 40, slot 1 gives 3*300/6 = 150, minus 20 = 130.
            int position = (int) ((2L * slot + 1) * length / (2L * count)) - size / 2;
            // An item wider than its share near an edge fails here. Example: length 100, count 1,
            // size 120 gives 50-60 = -10, which throws.
            if (position < 0 || position + size > length) {
                throw new PlayerOutOfFieldException("Position " + position + " of size " + size + " out of " + length);
            }
            return position;
        }

        @Override
        public int getNextY(int playersInLine) throws PlayerOutOfFieldException {
            lineIndex++;
            // Storing the count and resetting the index makes every getNextX call that follows
            // refer to this line.
            this.playersInLine = playersInLine;
            playerIndex = 0;
            return position(lineIndex, linesCount, fieldHeight, playerHeight, reverse);
        }

        @Override
        public int getNextX() throws PlayerOutOfFieldException {
            if (lineIndex < 0) {
                throw new PlayerOutOfFieldException("No line started");
            }
            // Post-increment: the first call after getNextY uses index 0. Once playersInLine calls
            // have been made, the next one throws.
            return position(playerIndex++, playersInLine, fieldWidth, playerWidth, reverse);
        }
    }
}
