/*
 * Fills a lineup row that shows a home and an away player side by side, then rearranges the row
 * when the two sides don't fit. fillHolder first resets views that a recycled row may have
 * changed. It fills each side through fillPlayerIfNotEmpty, which hands the incidents to the
 * injected filler. If either side has a player, it measures widths through ViewMeasure. On
 * overflow, incidents move into the second-row views, and names that are too long get a fixed
 * width.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.ViewMeasure;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.data.event.lineup.Incident;
import eu.ralravik.javalib.data.event.lineup.Player;

import java.util.List;

public class PlayersRowHolderFiller implements ViewHolderFiller<PlayersRowViewHolder, PlayersRowModel> {

    private final ViewHolderFiller<TextView, List<Incident>> incidentsFiller;
    private final ViewMeasure viewMeasure;

    public PlayersRowHolderFiller(ViewHolderFiller<TextView, List<Incident>> incidentsFiller, ViewMeasure viewMeasure) {
        this.incidentsFiller = incidentsFiller;
        this.viewMeasure = viewMeasure;
    }

    @Override
    public void fillHolder(Context context, PlayersRowViewHolder holder, PlayersRowModel model) {
        // Start from the single-row layout, since a reused holder may still show incidents that
        // were moved to the second row.
        holder.homeIncidents.setVisibility(View.VISIBLE);
        holder.awayIncidents.setVisibility(View.VISIBLE);
        holder.homeIncidentsLargeContainer.setVisibility(View.GONE);
        holder.awayIncidentsLargeContainer.setVisibility(View.GONE);

        // reset containers width changes
        holder.homeName.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.awayName.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

        boolean homeFilled = fillPlayerIfNotEmpty(context, holder.homeName, holder.homeFlag, holder.homeIncidents,
                holder.homeIncidentsLargeContainer, model.home()
        );
        boolean awayFilled = fillPlayerIfNotEmpty(context, holder.awayName, holder.awayFlag, holder.awayIncidents,
                holder.awayIncidentsLargeContainer, model.away()
        );
        // Gap kept between the two sides, taken from the incident icon size; it must be set before
        // moveIncidentsIfPlayersOverlaps reads it.
        spaceBetweenPlayers = context.getResources().getDimensionPixelOffset(R.dimen.lineup_incident_icon_size);

        // With both sides empty every view is hidden, so there is nothing to measure or move.
        if (homeFilled || awayFilled) {
            moveIncidentsIfPlayersOverlaps(holder);
        }
    }

    /**
     * Moves the text only when there is some, so a side with no incidents keeps its second-row
     * view hidden.
     */
    private void copyIncidents(TextView from, TextView to) {
        if (!from.getText().toString().isEmpty()) {
            from.setVisibility(View.GONE);
            to.setText(from.getText());
            to.setVisibility(View.VISIBLE);
        }
    }

    private int spaceBetweenPlayers;

    private void moveIncidentsIfPlayersOverlaps(PlayersRowViewHolder players) {
        // the home flag width is used for both sides
        int flagWidth = viewMeasure.getWidth(players.homeFlag);
        int sideName = flagWidth + viewMeasure.getWidth(players.homeName);
        int homeFullWidth = sideName + viewMeasure.getWidth(players.homeIncidents);

        int awayName = flagWidth + viewMeasure.getWidth(players.awayName);
        int awayFullWidth = awayName + viewMeasure.getWidth(players.awayIncidents);

        // Usable width is the parent's measured width minus the row's horizontal padding, e.g. 720
        // - 16 - 16 = 688 px.
        int totalWidth =
                players.parent.getMeasuredWidth() - players.root.getPaddingLeft() - players.root.getPaddingRight();
        // E.g. a 40 px flag, 200 px names and 120 px incidents per side with a 24 px gap give 360
        // + 360 + 24 = 744 > 688, so incidents leave the first row.
        boolean playersWithIncidentsMaxWidth = homeFullWidth + awayFullWidth + spaceBetweenPlayers > totalWidth;
        if (playersWithIncidentsMaxWidth) {

            // In that example the names alone need 240 + 240 + 24 = 504 px, so they keep their
            // natural width; only longer names reach this branch.
            boolean playersWithNoIncidentsMaxWidth = sideName + awayName + spaceBetweenPlayers > totalWidth;
            if (playersWithNoIncidentsMaxWidth) {
                // Half the row minus two flag widths per name, e.g. 688 / 2 - 80 = 264 px.
                int widthForName = totalWidth / 2 - flagWidth * 2;
                players.homeName.getLayoutParams().width = widthForName;
                players.awayName.getLayoutParams().width = widthForName;
            }

            copyIncidents(players.homeIncidents, players.homeIncidentsLargeContainer);
            copyIncidents(players.awayIncidents, players.awayIncidentsLargeContainer);
        }
    }

    private boolean fillPlayerIfNotEmpty(Context context, TextView name, ImageView flag, TextView incidents,
                                         TextView incidentsDifferentLayout, Player p) {

        // player is not empty
        if (p != null && p.getName() != null && !p.getName().equals("")) {

            incidents.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);

            int countryId = p.getCountryId();

            // A resource id of 0 means no flag, so the flag view is hidden rather than left
            // showing the previous row's image.
            int imgId = getFlagResource(context, countryId);

            if (imgId != 0) {
                flag.setVisibility(View.VISIBLE);
                flag.setImageResource(imgId);
            } else {
                flag.setVisibility(View.GONE);
            }

            name.setText(p.getName());

            // Clears text left from a previous row before the incidents filler runs.
            incidents.setText("");

            incidentsFiller.fillHolder(context, incidents, p.getIncidents());
            return true;
        } else {
            // Empty side: hide and clear every view, including the second-row incidents, so
            // nothing from a recycled row stays visible.
            name.setVisibility(View.GONE);
            flag.setVisibility(View.GONE);
            incidents.setVisibility(View.GONE);
            incidents.setText("");

            incidentsDifferentLayout.setVisibility(View.GONE);
            incidentsDifferentLayout.setText("");
            return false;
        }
    }

    /**
     * Returns 0 for country id -1; otherwise looks up a drawable named country_flag_<id> in the
     * app package, and getIdentifier gives 0 when no such drawable exists.
     */
    private int getFlagResource(Context context, int countryId) {
        int imgId;
        if (countryId == -1) {
            imgId = 0;
        } else {
            imgId = context.getResources().getIdentifier("country_flag_" + countryId, "drawable",
                    context.getPackageName()
            );
        }
        return imgId;
    }

}
