/*
 * Connects the views of a player row layout to the fields of a PlayersRowViewHolder, and releases
 * them again. bind looks up each of the eight views by resource id in the given source, fails
 * through the finder when one is missing, and casts it to the field's type. The string passed
 * along names the field for that error message. unbind sets the same eight fields back to null, so
 * the holder no longer refers to the views.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup.list;

import android.view.View;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class PlayersRowViewHolder$$ViewBinder<T extends PlayersRowViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvPlayerHome, "field 'homeName'");
        target.homeName = finder.castView(view, R.id.tvPlayerHome, "field 'homeName'");
        view = finder.findRequiredView(source, R.id.tvPlayerAway, "field 'awayName'");
        target.awayName = finder.castView(view, R.id.tvPlayerAway, "field 'awayName'");
        view = finder.findRequiredView(source, R.id.homeFlag, "field 'homeFlag'");
        target.homeFlag = finder.castView(view, R.id.homeFlag, "field 'homeFlag'");
        view = finder.findRequiredView(source, R.id.awayFlag, "field 'awayFlag'");
        target.awayFlag = finder.castView(view, R.id.awayFlag, "field 'awayFlag'");
        view = finder.findRequiredView(source, R.id.home_incidents, "field 'homeIncidents'");
        target.homeIncidents = finder.castView(view, R.id.home_incidents, "field 'homeIncidents'");
        // The second-row incident views are required as well, since PlayersRowHolderFiller moves
        // incident text into them.
        view = finder.findRequiredView(source, R.id.home_incidents_second_row, "field 'homeIncidentsLargeContainer'");
        target.homeIncidentsLargeContainer = finder.castView(view, R.id.home_incidents_second_row, "field 'homeIncidentsLargeContainer'");
        view = finder.findRequiredView(source, R.id.away_incidents, "field 'awayIncidents'");
        target.awayIncidents = finder.castView(view, R.id.away_incidents, "field 'awayIncidents'");
        view = finder.findRequiredView(source, R.id.away_incidents_second_row, "field 'awayIncidentsLargeContainer'");
        target.awayIncidentsLargeContainer = finder.castView(view, R.id.away_incidents_second_row, "field 'awayIncidentsLargeContainer'");
    }

    @Override
    public void unbind(T target) {
        target.homeName = null;
        target.awayName = null;
        target.homeFlag = null;
        target.awayFlag = null;
        target.homeIncidents = null;
        target.homeIncidentsLargeContainer = null;
        target.awayIncidents = null;
        target.awayIncidentsLargeContainer = null;
    }
}
