/*
 * Contract the summary uses for odds buttons, implemented by AbstractOddsBetButton and its static
 * and live subclasses. The live button ignores setBetTypeText, and the static one ignores
 * setOddChange.
 */
package eu.ralravik.RalraVik_cz.view.event.summary;

import android.view.View;

import eu.ralravik.RalraVik_cz.data.event.summary.BookmakerRow;

public interface OddsBetButton {
    void setBetTypeText(String betTypeText);

    void setBetTypeText(String betTypeText, int width);

    int getBetType();

    void setBetType(final int betType);

    void setSelected(final boolean selected);

    void setOddsValue(final String odds);

    void setBookmakerRow(BookmakerRow bookmakerRow);

    void setOnClickListener(final View.OnClickListener l);

    void setOddChange(int oddChange);

    void setOddIsAvailable(boolean oddIsAvailable);
}
