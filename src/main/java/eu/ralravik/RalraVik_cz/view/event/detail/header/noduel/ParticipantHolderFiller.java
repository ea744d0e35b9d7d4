/*
 * Fills one participant row from a ParticipantViewModel. Flag and country name are left blank for
 * national events, and the logo goes through the injected logo filler. The team name is shown
 * uppercased in the ranking view, and the player name is written last.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.content.Context;

import eu.ralravik.RalraVik_cz.view.ImageLoaderView;
import eu.ralravik.RalraVik_cz.view.event.detail.header.ParticipantLogoModel;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

public class ParticipantHolderFiller implements ViewHolderFiller<ParticipantViewHolder, ParticipantViewModel> {

    private final ViewHolderFiller<ImageLoaderView, ParticipantLogoModel> participantLogoFiller;

    public ParticipantHolderFiller(ViewHolderFiller<ImageLoaderView, ParticipantLogoModel> participantLogoFiller) {
        this.participantLogoFiller = participantLogoFiller;
    }

    @Override
    public void fillHolder(Context context, ParticipantViewHolder holder, ParticipantViewModel model) {

        final String playerName = model.participantName();
        final String countryName = model.participantCountryName();
        final String playerRank = model.participantTeamName();
        final int countryId = model.participantCountryId();
        // A flag shows only when an id is present and the event is not national. For example, id 7
        // looks up the drawable country_flag_7.
        if (countryId != -1 && !model.isNationalEvent()) {
            int id = context.getResources().getIdentifier("country_flag_" + countryId, "drawable", context.getPackageName());
            holder.countryFlag.setBackgroundResource(id);
        } else {
            // Color 0 is transparent, so the flag background is cleared.
            holder.countryFlag.setBackgroundColor(0);
        }
        participantLogoFiller.fillHolder(context, holder.playerImage, model.participantLogoModel());

        if (countryName != null && !model.isNationalEvent()) {
            holder.countryName.setText(countryName);
        } else {
            // Cleared explicitly so a country from an earlier fill does not remain.
            holder.countryName.setText("");
        }

        // Unlike the country name, a null or empty team name leaves the previous ranking text in
        // place.
        if (playerRank != null ) {
            if (!playerRank.equals("")) {
                holder.ranking.setText(playerRank.toUpperCase());
            }
        }

        holder.playerName.setText(playerName);
    }
}
