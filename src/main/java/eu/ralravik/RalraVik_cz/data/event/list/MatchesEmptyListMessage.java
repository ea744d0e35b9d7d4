/*
 * Builds the message row shown when a sport has no matches for the chosen day. The headline uses
 * sport translation 1 when day is 0 and translation 2 otherwise. When an events plan is given, two
 * more lines describe the last and the next match. Each of those lines shows the formatted date of
 * its event if the plan has one, or else a translation filled with the configured calendar range.
 * With a null plan those two lines are not written. Views are reused only when their tag holds
 * this class's holder.
 */
package eu.ralravik.RalraVik_cz.data.event.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.utils.ServerTimeCalendar;
import eu.ralravik.RalraVik_cz.view.ViewFiller;

import java.util.Calendar;
import java.util.Date;

class MatchesEmptyListMessage implements EventListAdapter.EventListViewListable {
    private final int day;
    private final EventsPlan eventsPlan;
    private final Sport sport;

    MatchesEmptyListMessage(int day, EventsPlan eventsPlan, Sport sport) {
        this.day = day;
        this.eventsPlan = eventsPlan;
        this.sport = sport;
    }

    @Override
    public View fillView(EventListAdapter.EventListSettings s) {
        View view = s.convertView();
        LayoutInflater inflater = s.inflater();
        ViewGroup parent = s.parent();
        MatchesEmptyListMessage.Holder holder;
        if (view != null && view.getTag() instanceof MatchesEmptyListMessage.Holder) {
            holder = (MatchesEmptyListMessage.Holder) view.getTag();
        } else {
            holder = new MatchesEmptyListMessage.Holder();
            view = inflater.inflate(R.layout.fragment_league_empty_layout, parent, false);
            view.setTag(holder);
            holder.message = (TextView) view.findViewById(R.id.no_match_today_msg);
            holder.lastMatchMessage = (TextView) view.findViewById(R.id.last_match_msg);
            holder.nextMatchMessage = (TextView) view.findViewById(R.id.next_match_msg);
        }

        // Only 0 is special here; any other value, positive or negative, gets translation 2.
        if (day == 0) {
            holder.message.setText(sport.getTrans(1));
        } else {
            holder.message.setText(sport.getTrans(2));
        }

        // empty msg is last match and next match
        if (eventsPlan != null) {
            if (!eventsPlan.hasLastGame()) {
                // The range is turned into a String by concatenating it with an empty string. The
                // translation therefore needs a %s-style placeholder, because String.format throws
                // if it is given a %d with a String argument.
                holder.lastMatchMessage.setText(String.format(sport.getTrans(3), ""
                        + Config.getInt(Keys.CALENDAR_RANGE)));
            } else {
                // Plan times are in seconds and are widened to long before being multiplied into
                // milliseconds, which keeps large values from overflowing int.
                Date date = new Date((long) eventsPlan.getLastEventTime() * 1000);
                Calendar c = ServerTimeCalendar.getInstance();
                c.setTime(date);
                // In this branch the date goes in by replacing the literal [time] token, not
                // through format placeholders.
                holder.lastMatchMessage.setText(sport.getTrans(4).replace(
                        "[time]", Common.getNoMatchFoundDate(c)));
            }
            // Checked separately from the last match, so one line can show a date while the other
            // shows the range message.
            if (!eventsPlan.hasNextGame()) {
                holder.nextMatchMessage.setText(String.format(sport.getTrans(5), ""
                        + Config.getInt(Keys.CALENDAR_RANGE)));
            } else {
                Date date = new Date((long) eventsPlan.getNextEventTime() * 1000);
                Calendar c = ServerTimeCalendar.getInstance();
                c.setTime(date);
                holder.nextMatchMessage.setText(sport.getTrans(6).replace("[time]",
                        Common.getNoMatchFoundDate(c)));
            }

        }

        return view;
    }

    @Override
    public EventListAdapter.ViewType getViewType() {
        return EventListAdapter.ViewType.EMPTY_LIST_MESSAGE;
    }

    @Override
    public boolean isUpdated() {
        return false;
    }

    @Override
    public void setUpdated(boolean isUpdated) {}

    @Override
    public ViewFiller.ViewModel viewModel() {
        throw new RuntimeException();
    }

    /**
     * Looked up once at inflation and reused on every later fill of the same view.
     */
    static class Holder {
        TextView lastMatchMessage;
        TextView message;
        TextView nextMatchMessage;
    }
}
