package eu.ralravik.RalraVik_cz.data;

/**
 * One bookmaker's odds row: slot 0 = X/draw, 1 = home, 2 = away, 3 = extra outcome.
 * Change flags: 0 none, 1 up, 2 down.
 */
public class EventBookmakerModel {
    public int bookmakerId;
    /**
     * Values, change flags and availability are separate, so a 0 odd is distinct from an
     * unavailable one. Fields are 0 or false until set.
     */
    public double odd0, odd1, odd2, odd3;
    public int odd0Changed, odd1Changed, odd2Changed, odd3Changed;
    public boolean odd0Available, odd1Available, odd2Available, odd3Available;

    /**
     * Writes one outcome slot; an index outside 0..3 (e.g. -1 for an unmapped outcome) is ignored.
     */
    public void setOutcome(int index, double value, int change, boolean available) {
        switch (index) {
            case 0: odd0 = value; odd0Changed = change; odd0Available = available; break;
            case 1: odd1 = value; odd1Changed = change; odd1Available = available; break;
            case 2: odd2 = value; odd2Changed = change; odd2Available = available; break;
            case 3: odd3 = value; odd3Changed = change; odd3Available = available; break;
        }
    }
}
