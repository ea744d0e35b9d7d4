/*
 * Holder for the three views GolfResultsFiller writes: rank and hole are TextViewCustomFont so
 * their font weight can be set, while par is a plain TextView.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.widget.TextView;

import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;

public class GolfResultsHolder {
    public TextViewCustomFont rank;
    public TextView par;
    public TextViewCustomFont hole;

    public GolfResultsHolder(TextViewCustomFont rank, TextView par, TextViewCustomFont hole) {
        this.rank = rank;
        this.par = par;
        this.hole = hole;
    }
}
