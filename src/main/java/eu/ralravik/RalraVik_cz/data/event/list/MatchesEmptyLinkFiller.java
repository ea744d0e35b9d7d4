/*
 * Fills the empty-matches link row. It picks the next or the last event time from the plan, stores
 * the day difference to that time back into the model, and writes the sport's message followed by
 * the formatted date. The background depends on whether the row is first in the list.
 */
package eu.ralravik.RalraVik_cz.data.event.list;

import android.content.Context;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.utils.ServerTimeCalendar;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.utils.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class MatchesEmptyLinkFiller implements ViewHolderFiller<MatchesEmptyListHolder, MatchesEmptyLinkModel> {

    @Override
    public void fillHolder(Context context, MatchesEmptyListHolder holder, MatchesEmptyLinkModel dataModel) {
        int lastLogged;
        // The same flag selects both the event time and the sport translation index, 27 when next
        // is checked and 26 otherwise.
        if (dataModel.isNextDayChecked()) {
            lastLogged = dataModel.getEventsPlan().getNextEventTime();
        } else {
            lastLogged = dataModel.getEventsPlan().getLastEventTime();
        }

        // Event times are in seconds. The cast to long before multiplying keeps milliseconds from
        // overflowing int: 3,000,000 s gives 3,000,000,000 ms, which is above the int maximum of
        // 2,147,483,647.
        Date date = new Date((long) lastLogged * 1000);
        Calendar c = ServerTimeCalendar.getInstance();
        c.setTime(date);

        int daysToFetchEvents = (int) TimeUtils.getDaysBetween(
                ServerTimeCalendar.getInstance(),
                c
        );
        // Writes into the model while filling, so getDayToChange is only current after this row
        // has been filled.
        dataModel.setDayToChange(daysToFetchEvents);

        holder.textMessage.setText(dataModel.getSport().getTrans(dataModel.isNextDayChecked()?27:26) +
                " - " +
                Common.getNoMatchFoundDate(c));

        if(dataModel.isFirstInList()){
            Common.setBackgroundResource(holder.viewMatch, R.drawable.event_list_bg_event_border_top_bottom_gray10);
        } else {
            Common.setBackgroundResource(holder.viewMatch, R.drawable.event_list_bg_event_last_gray10);
        }
    }

}
