/*
 * Holds the inputs for the empty-matches link row: the events plan, the sport, whether the next
 * event is targeted, and whether the row is first. All of them are fixed at construction except
 * dayToChange, which starts at zero and is written later by the filler.
 */
package eu.ralravik.RalraVik_cz.data.event.list;

import eu.ralravik.RalraVik_cz.sportList.Sport;

public class MatchesEmptyLinkModel  {

    private final EventsPlan eventsPlan;
    private final Sport sport;
    private final boolean checkNext;
    private final boolean isFirstView;
    /**
     * Stays zero until MatchesEmptyLinkFiller stores the computed day gap.
     */
    private int dayToChange;

    public MatchesEmptyLinkModel(EventsPlan eventsPlan, Sport sport, boolean next, boolean isFirstView) {

        this.eventsPlan = eventsPlan;
        this.sport =  sport;
        this.checkNext = next;
        this.isFirstView = isFirstView;
        dayToChange = 0;
    }



    public int getDayToChange() {
        return dayToChange;
    }

    public EventsPlan getEventsPlan() {
        return eventsPlan;
    }

    public Sport getSport() {
        return sport;
    }

    public boolean isFirstInList() {
        return isFirstView;
    }

    public boolean isNextDayChecked() {
        return checkNext;
    }

    public void setDayToChange(int dayToChange) {
        this.dayToChange = dayToChange;
    }
}
