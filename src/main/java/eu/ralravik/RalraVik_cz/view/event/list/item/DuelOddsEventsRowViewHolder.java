/*
 * Holds the three odds cells and two dividers of a duel odds row, and maps a bet outcome to its
 * cell.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.view.View;
import android.widget.TextView;

import eu.ralravik.javalib.data.event.Odds.Outcome;

public class DuelOddsEventsRowViewHolder {

    public TextView odd1;
    public TextView oddX;
    public TextView odd2;
    public View secondOddDivider;
    public View thirdOddDivider;

    /**
     * O_1, O_2 and O_X map to odd1, odd2 and oddX; any other outcome returns null, and a null
     * outcome throws in the switch.
     */
    public TextView getViewForOutcome(Outcome outcome) {
        TextView res = null;
        switch (outcome) {
            case O_1:
                res = odd1;
                break;
            case O_2:
                res = odd2;
                break;
            case O_X:
                res = oddX;
                break;
        }
        return res;
    }

    /**
     * Drops all five view references so the holder keeps no views between fills.
     */
    public void recycle() {
        oddX = null;
        odd1 = null;
        odd2 = null;
        secondOddDivider = null;
        thirdOddDivider = null;

    }
}
