/*
 * Stores string values in a per-instance map keyed by integer codes; the public constants name the
 * codes that callers pass as keys to setData and getData.
 */
package eu.ralravik.RalraVik_cz.data;

import java.util.HashMap;

public class DataType {

    public static final int NONE = -1;
    public static final int RANK = 1;
    public static final int POINTS = 2;
    public static final int JUMP_ROUND_1 = 3;
    public static final int JUMP_ROUND_2 = 4;
    public static final int TIME = 5;
    public static final int GAP = 6;
    public static final int STOP_REASON = 8;
    public static final int EVENT_PARTICIPANT_SORT_KEY = 7;
    public static final int STOP_REASON_TEXT = 19;
    public static final int PENALTY_LAP = 9;
    public static final int ON_TRACK = 18;
    public static final int MISSED_SHOT = 10;

    public static final int STOP_EVENT_STAGE = 11;

    private HashMap<Integer, String> data;

    public DataType() {
        data = new HashMap<Integer, String>();
    }

    /**
     * Returns null when nothing was stored under the key; any int is accepted, not only the
     * constants above.
     */
    public String getData(int rank) {
        return data.get(rank);
    }

    /**
     * A second call with the same key replaces the earlier value.
     */
    public void setData(int key, String value) {
        this.data.put(key, value);
    }
}
