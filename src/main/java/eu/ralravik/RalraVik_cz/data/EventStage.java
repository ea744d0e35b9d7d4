/*
 * Lists the stages a match can be in, each with a fixed numeric id and a flag, and builds two
 * tables of display strings per stage when the enum class loads. A static block fills both tables
 * for every constant. Each stage first gets an empty string, then stages named in its switch get
 * translated text from Translate.get. getById turns a numeric id back into a constant.
 * getName(Sport) and getNameEventList(Sport) first ask the Sport for its own text and use the
 * tables only when it returns null, while isFullTimeStage reports the flag set by the constructor.
 */
package eu.ralravik.RalraVik_cz.data;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.sportList.Sport;

import java.util.HashMap;

public enum EventStage {

    /**
     * Ids are written out rather than taken from ordinal(), so reordering or inserting constants
     * does not change them. They are not contiguous: 62 to 64 and 70 to 72 belong to no constant,
     * and getById returns null for them.
     */
    scheduled(1),
    live(2),
    finished(3),
    postponed(4),
    canceled(5),
    extratime(6),
    penalty(7),
    retired(8),
    walkover(9),
    afterET(10),
    afterPen(11),
    /**
     * Only the halves, periods and quarters pass true as the second argument. Every set, inning,
     * extra-time and other stage uses the one-argument constructor and so reports false from
     * isFullTimeStage.
     */
    firstHalf(12, true),
    secondHalf(13, true),
    firstPer(14, true),
    secondPer(15, true),
    thirdPer(16, true),
    firstSet(17),
    secondSet(18),
    thirdSet(19),
    fourthSet(20),
    fitfthSet(21),
    firstQrt(22, true),
    secondQrt(23, true),
    thirdQrt(24, true),
    fourthQrt(25, true),
    firstInn(26),
    secondInn(27),
    thirdInn(28),
    fourthInn(29),
    fitfthInn(30),
    sixthInn(31),
    seventhInn(32),
    eighthInn(33),
    ninthInn(34),
    /**
     * Constant names mix lower camel case, capitalised and upper-case forms, and a few are
     * misspelled. They stand exactly as declared, so any name() or valueOf lookup must match this
     * spelling and case.
     */
    ExtraInn(35),
    Interupted(36),
    Abandoned(37),
    HalfTime(38),
    TimeOut(39),
    firstET(40),
    secondET(41),
    Pending(42),
    Delayed(43),
    Suspended(44),
    ToFinish(45),
    Paused(46),
    firstSetTB(47),
    secondSetTB(48),
    thirdSetTB(49),
    fourthSetTB(50),
    fitfthSetTB(51),
    Game(52),
    SecondPlace(53),
    Awarded(54),
    sixthSet(55),
    seventhSet(56),
    AfterDay1(57),
    AfterDay2(58),
    AfterDay3(59),
    AfterDay4(60),
    AfterDay5(61),
    /**
     * The id jumps from 61 to 65 here, and later from 69 to 73, so new stages cannot assume the
     * next free id is one above the previous constant.
     */
    FIRST_ROUND(65),
    SECOND_ROUND(66),
    THIRD_ROUND(67),
    FOURTH_ROUND(68),
    afterEI(69),
    RACE(73),
    MAIN(74),
    /**
     * The lone semicolon ends the constant list and is required because fields, a static block and
     * constructors follow.
     */
    ;

    /**
     * Set only by the two constructors and read by getId and the linear scan in getById, so two
     * constants given the same id would make getById return whichever is declared first.
     */
    private int id;

    /**
     * Default display text for each stage, keyed by constant and filled once by the static block
     * below. It is declared above that block because static initialisers run in textual order; if
     * this declaration came after the block, the map would still be null when the block calls put.
     */
    private static HashMap<EventStage, String> names = new HashMap<EventStage, String>();

    /**
     * Parallel table to names for the event-list form of each stage's text, filled from the keys
     * that carry IFRAME in the same switch.
     */
    private static HashMap<EventStage, String> namesEventList = new HashMap<EventStage, String>();

    static {
        // Enum constants are built before any other static initialiser runs, so values() already
        // holds every stage here.
        for (EventStage eventStage : EventStage.values()) {
            // The empty string is stored before the switch so that each constant always has an
            // entry. The 18 stages without a case, such as scheduled, extratime, penalty, TimeOut,
            // firstET, Suspended, the rounds, RACE and MAIN, keep this empty text in both maps.
            names.put(eventStage, "");
            namesEventList.put(eventStage, "");
            // Each case overwrites both empty entries with a pair of translations that share a
            // suffix, for example live reads the LIVE key for names and the IFRAME_LIVE key for
            // namesEventList.
            switch (eventStage) {
                case live:
                    // Translate.get is called once per key while the enum class initialises. The
                    // strings are then kept in these maps, and nothing in this class fetches them
                    // again.
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_LIVE"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_LIVE"));
                    break;
                case finished:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_FIN"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_FIN"));
                    break;
                case postponed:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_POST"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_POST"));
                    break;
                case canceled:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_CANC"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_CANC"));
                    break;
                case retired:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_RET"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_RET"));
                    break;
                case walkover:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_WALK"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_WALK"));
                    break;
                case firstHalf:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_1HF"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_1HF"));
                    break;
                case secondHalf:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_2HF"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_2HF"));
                    break;
                case firstPer:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_1PER"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_1PER"));
                    break;
                case secondPer:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_2PER"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_2PER"));
                    break;
                case thirdPer:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_3PER"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_3PER"));
                    break;
                case firstSet:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_SET1"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_SET1"));
                    break;
                case secondSet:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_SET2"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_SET2"));

                    break;
                case thirdSet:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_SET3"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_SET3"));
                    break;
                case fourthSet:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_SET4"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_SET4"));
                    break;
                // fitfthSet keeps its spelling as declared and is matched to the SET5 keys, just
                // as fitfthInn uses 5INN and fitfthSetTB uses SET5_TIEBREAK.
                case fitfthSet:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_SET5"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_SET5"));
                    break;
                case firstQrt:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_1QRT"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_1QRT"));
                    break;
                case secondQrt:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_2QRT"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_2QRT"));
                    break;
                case thirdQrt:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_3QRT"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_3QRT"));
                    break;
                case fourthQrt:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_4QRT"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_4QRT"));
                    break;
                case firstInn:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_1INN"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_1INN"));
                    break;
                case secondInn:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_2INN"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_2INN"));
                    break;
                case thirdInn:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_3INN"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_3INN"));
                    break;
                case fourthInn:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_4INN"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_4INN"));
                    break;
                case fitfthInn:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_5INN"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_5INN"));
                    break;
                case sixthInn:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_6INN"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_6INN"));
                    break;
                case seventhInn:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_7INN"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_7INN"));
                    break;
                case eighthInn:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_8INN"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_8INN"));
                    break;
                case ninthInn:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_9INN"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_9INN"));
                    break;
                case ExtraInn:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_EINN"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_EINN"));
                    break;
                case Interupted:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_INT"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_INT"));
                    break;
                case Abandoned:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_ABD"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_ABD"));
                    break;
                case HalfTime:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_HT"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_HT"));
                    break;
                case Pending:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_PENDING"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_PENDING"));
                    break;
                case Delayed:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_DEL"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_DEL"));
                    break;
                case ToFinish:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_TOFINISH"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_TOFINISH"));
                    break;
                case Paused:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_PAUSE"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_PAUSE"));
                    break;
                // The tie-break stages have separate translation keys, formed by adding a TIEBREAK
                // suffix to the key of the matching set.
                case firstSetTB:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_SET1_TIEBREAK"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_SET1_TIEBREAK"));
                    break;
                case secondSetTB:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_SET2_TIEBREAK"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_SET2_TIEBREAK"));
                    break;
                case thirdSetTB:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_SET3_TIEBREAK"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_SET3_TIEBREAK"));
                    break;
                case fourthSetTB:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_SET4_TIEBREAK"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_SET4_TIEBREAK"));
                    break;
                case fitfthSetTB:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_SET5_TIEBREAK"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_SET5_TIEBREAK"));
                    break;
                case Awarded:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_AWARD"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_AWARD"));
                    break;
                case sixthSet:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_SET6"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_SET6"));
                    break;
                case seventhSet:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_SET7"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_SET7"));
                    break;

                case AfterDay1:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_AFTER_DAY1"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_AFTER_DAY1"));
                    break;
                case AfterDay2:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_AFTER_DAY2"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_AFTER_DAY2"));
                    break;
                case AfterDay3:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_AFTER_DAY3"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_AFTER_DAY3"));
                    break;
                case AfterDay4:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_AFTER_DAY4"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_AFTER_DAY4"));
                    break;
                case AfterDay5:
                    names.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_AFTER_DAY5"));
                    namesEventList.put(eventStage, Translate.get("TRANS_DEFAULT_MATCH_STATUS_IFRAME_AFTER_DAY5"));
                    break;
                // Any stage not listed above leaves the switch here and keeps the empty strings
                // stored before the switch.
                default:
                    break;
            }

        }
    }

    /**
     * stage is in fullTime?
     */
    private boolean fullTimeStage;

    /**
     * Used by every constant declared with a single argument, which therefore reports false from
     * isFullTimeStage.
     */
    private EventStage(int id) {
        this.id = id;
        this.fullTimeStage = false;
    }

    /**
     * Used only by the constants declared with an explicit boolean, which in this enum is always
     * true.
     */
    private EventStage(int id, boolean fullTime) {
        this.id = id;
        this.fullTimeStage = fullTime;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose id matches. For
     * example, getById(65) returns FIRST_ROUND, while getById(0) or getById(62) returns null, so
     * callers must check the result. Each call copies the values array and walks it, so a lookup
     * costs time in proportion to the number of constants.
     */
    public static EventStage getById(int id) {
        for (EventStage e : values()) {
            if (e.id == id) return e;
        }
        return null;
    }


    /**
     * default value of EventStage name
     *
     * @param eventStage
     * @return
     */
    static public String getName(EventStage eventStage) {
        // Returns only the default table text and ignores any sport-specific override. It gives an
        // empty string for stages without a translation, and null when passed null, because the
        // map holds no null key.
        return names.get(eventStage);
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * get eventStage name according to sport (sport can have different name for some EventStage)
     *
     * @param sport
     * @return
     */
    public String getName(Sport sport) {
        // Throws NullPointerException when sport is null. The Sport decides per stage whether it
        // has its own wording.
        String str = sport.eventStageGetName(this);
        // Only null falls back to the default table. An empty string returned by the Sport is
        // passed on as is, so a sport can blank a stage's name on purpose.
        if (str == null) {
            return names.get(this);
        }
        return str;
    }

    /**
     * Same override-then-fallback order as getName(Sport), but it asks the Sport for its
     * event-list text and falls back to namesEventList. For a stage with no case in the static
     * block and no override from the Sport, the result is an empty string.
     */
    public String getNameEventList(Sport sport) {
        String str = sport.eventStageGetNameEventList(this);
        if (str == null) {
            return namesEventList.get(this);
        }
        return str;
    }

    /**
     * @return the fullTimeStage
     */
    public boolean isFullTimeStage() {
        return fullTimeStage;
    }
}
