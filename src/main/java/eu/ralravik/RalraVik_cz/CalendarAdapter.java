/*
 * Supplies the rows of a date list in which position calendarRange is today and every other row
 * lies (position minus calendarRange) days from it. setDay moves the selected offset, and getView
 * inflates a selected or plain row, shades the rows just above and below the selection, bolds
 * today's row and sets the item text.
 */
package eu.ralravik.RalraVik_cz;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.view.CustomFont;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;
import eu.ralravik.javalib.utils.NumberUtils;

public class CalendarAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;

    private int day;
    /**
     * Read from Config once, at construction; it is also the number of rows placed before today.
     */
    private final int calendarRange;

    public CalendarAdapter(EventListActivity eventListActivity, int textViewResourceId, String[] objects) {
        super(eventListActivity, textViewResourceId, objects);

        inflater = LayoutInflater.from(eventListActivity);
        calendarRange = NumberUtils.parseIntSafe(Config.get(Keys.CALENDAR_RANGE));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // falls back to the passed view only when inflating fails
        View tmpConvertView = convertView;
        try {
            // A new view is inflated on every call. Example: with calendarRange 7 and day 0,
            // position 7 gets the selected layout, 8 the bottom shadow and 6 the top shadow. The
            // Boolean tag marks whether the row is the selected one.
            if(position - calendarRange == day){
                tmpConvertView = inflater.inflate(R.layout.listview_calendar_menu_date_selected_layout, parent, false);
                tmpConvertView.setBackgroundResource(R.drawable.calendar_selected_bg);
                tmpConvertView.setTag(true);
            } else {
                tmpConvertView = inflater.inflate(R.layout.listview_calendar_menu_date_layout, parent, false);
                tmpConvertView.setTag(false);
            }

            if(position - calendarRange == day + 1){
                    tmpConvertView.setBackgroundResource(R.drawable.calendar_bottom_shadow);
            } else if(position - calendarRange == day - 1){
                    tmpConvertView.setBackgroundResource(R.drawable.calendar_top_shadow);
            }
        } catch(Throwable e) {
            Kocka.log("Problem with setting background on calendar row.", e);
        }

        // The second test also bolds any row whose text equals the translated "today" label,
        // whatever its position.
        if(position == calendarRange || getItem(position).equals(Translate.get("TRANS_DAY_TODAY"))){
            ((TextViewCustomFont) tmpConvertView.findViewById(R.id.date_string)).setFontWeight(CustomFont.FontWeight.bold);
        }

        (((TextView)tmpConvertView.findViewById(R.id.date_string))).setText(getItem(position));

        return tmpConvertView;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
