/*
 * Lists the kinds of score entries an event can store, each with an ident string and a flag
 * marking it as a per-set score. EventModel.getResult uses that flag to derive GAMES_IN_LAST_SET.
 * Because EnumMap iterates in declaration order, the order of the PART constants decides which set
 * counts as the last one. Most idents equal the constant name; the pesäpallo and golf entries
 * differ.
 */
package eu.ralravik.RalraVik_cz.data;

public enum EventResultType {
    CURRENT("CURRENT", false), FULL_TIME("FULL_TIME", false),
    PART_1("PART_1", true), PART_1_EX("PART_1_EX", false),
    PART_2("PART_2", true), PART_2_EX("PART_2_EX", false),
    PART_3("PART_3", true), PART_3_EX("PART_3_EX", false),
    PART_4("PART_4", true), PART_4_EX("PART_4_EX", false),
    PART_5("PART_5", true), PART_5_EX("PART_5_EX", false),
    PART_6("PART_6", true),
    PART_7("PART_7", true),
    PART_8("PART_8", true),
    PART_9("PART_9", true),
    /**
     * PART_X is declared last among the set scores, so when present it is visited after PART_9
     * while the last set is derived.
     */
    PART_X("PART_X", true),
    GAME("GAME", false),
    /**
     * Not a set score, and EventModel.setResult removes it whenever any type other than GAME or
     * this one is set.
     */
    GAMES_IN_LAST_SET("GAMES_IN_LAST_SET", false),
    HITS("HITS", false), ERRORS("ERRORS", false), OUTS_WICKETS1("OUTS_WICKETS1", false), OVERS1("OVERS1", false), OUTS_WICKETS2("OUTS_WICKETS2", false), OVERS2("OVERS2", false),

    // pesäpallo
    PESAPALLO_SECOND_HALF("PART_P2", false),
    PESAPALLO_PENALTIES("PART_PEN", false),

    GOLF_FINAL("PART_GOLF_FINAL", false),
    ;

    private String ident;

    private boolean isSetScore;

    private EventResultType(String ident, boolean isSetScore) {
        this.ident = ident;
        this.isSetScore = isSetScore;
    }

    public String getIdent() {
        return ident;
    }

    public boolean isSetScore() {
        return isSetScore;
    }
}
