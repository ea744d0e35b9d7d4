/*
 * Describes the views of one cycling score-card row (rank, stage name, overall time, time gap, an
 * icon text helper and the row container) so that code can work against any implementation.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.view.View;

import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;
import eu.ralravik.RalraVik_cz.view.util.span.TextViewWithIcon;

public interface CyclingScoreCardViewHolder {

    TextViewCustomFont getRank();

    TextViewCustomFont getStageName();

    TextViewWithIcon getTextViewWithIcon();

    TextViewCustomFont getTimeGap();

    TextViewCustomFont getTimeOverall();

    View getView();
}
