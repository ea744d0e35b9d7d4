package eu.ralravik.RalraVik_cz.data;

/**
 * Holds one bookmaker's data; betType starts as UNKNOWN, so it is never null even before
 * setBetType is called.
 */
public class Bookmaker {
    private String label;
    private String bonus;
    private int bookmakerId;
    private BetType betType = BetType.UNKNOWN;

    public enum BetType {
        UNKNOWN(-1), T1X2(1), TWP(101);
        public final int id;
        BetType(int index) {
            this.id = index;
        }
        /**
         * Scans every constant, so an id with no match yields UNKNOWN rather than null; -1 also
         * maps to UNKNOWN.
         */
        public static BetType getById(int index) {
            BetType ret = UNKNOWN;
            for(BetType bt : BetType.values()) {
                if(bt.id == index) {
                    ret = bt;
                }
            }
            return ret;
        }
    }

    /**
     * @return the betType
     */
    public BetType getBetType() {
        return betType;
    }
    /**
     * @return the bonus
     */
    public String getBonus() {
        return bonus;
    }
    /**
     * @return the bookmakerId
     */
    public int getBookmakerId() {
        return bookmakerId;
    }
    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param id the id of the betType to set
     */
    public void setBetType(int id) {
        // Takes the numeric id, not the enum: an id outside 1 and 101 quietly becomes UNKNOWN.
        this.betType = BetType.getById(id);
    }
    /**
     * @param bonus the bonus to set
     */
    public void setBonus(String bonus) {
        this.bonus = bonus;
    }
    /**
     * @param bookmakerId the bookmakerId to set
     */
    public void setBookmakerId(int bookmakerId) {
        this.bookmakerId = bookmakerId;
    }
    /**
     * @param label the label to set
     */
    public void setLabel(String label) {
        this.label = label;
    }
}
