package eu.ralravik.RalraVik_cz.data.event.summary;

import eu.ralravik.RalraVik_cz.data.EventModel;

import java.util.HashMap;

/**
 * One golf round: par per hole, and score and result type per hole for each side (created by the
 * parser when the first value arrives).
 */
public class GolfRound extends Vertical {
    /**
     * Only par exists up front; the per-side maps stay null until the parser fills their first
     * value.
     */
    public HashMap<Integer, Integer> parByHole = new HashMap<Integer, Integer>();
    public HashMap<Integer, String> scoreByHoleHome;
    public HashMap<Integer, String> scoreByHoleAway;
    public HashMap<Integer, GolfResultTypes> resultTypeByHoleHome;
    public HashMap<Integer, GolfResultTypes> resultTypeByHoleAway;

    public GolfRound(EventModel em) {
        super(em);
    }
}
