/*
 * Fills the participant info block: the image name and the full name, falling back to the short
 * name. It also shows a rank line and an age line, each hidden when its data is missing.
 */
package eu.ralravik.RalraVik_cz.view.participant;

import android.content.Context;
import android.view.View;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.utils.ServerTimeCalendar;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.utils.TimeUtils;

import java.util.Calendar;

public class ParticipantNameRankAgeViewFiller implements ViewHolderFiller<ParticipantPageInfoViewHolder, ParticipantModel> {
    @Override
    public void fillHolder(Context context, ParticipantPageInfoViewHolder holder, ParticipantModel model) {
        holder.image.setImageName(model.getImage());

        String nameFull = model.getNameFull();
        // A null or empty full name falls back to getName.
        if (nameFull == null || nameFull.isEmpty()) {
            holder.name.setText(model.getName());
        } else {
            holder.name.setText(nameFull);
        }

        String playerRank = model.getRank();
        if (playerRank != null && !playerRank.isEmpty()) {
            holder.info1.setText(playerRank);
            holder.info1.setVisibility(View.VISIBLE);
        } else {
            holder.info1.setVisibility(View.GONE);
        }

        // The birthday is held in seconds and scaled to milliseconds. Zero or negative means
        // unknown and hides the line.
        long birthTime = model.getBirthdayTime(); //in seconds
        if (birthTime > 0) {
            Calendar birthDate = Calendar.getInstance();
            birthDate.setTimeInMillis(birthTime * 1000);

            // Produces the translated age label, then ": years (dd.MM.yyyy)". Years are counted
            // from the birth date to the calendar returned by ServerTimeCalendar.getInstance().
            String playerAge = Translate.get("TRANS_AGE") + ": ";
            int years = TimeUtils.getYearsBetween(birthDate, ServerTimeCalendar.getInstance());
            String date = TimeUtils.getFormattedDate(birthTime, "dd.MM.yyyy");
            playerAge += years + " (" + date + ")";
            holder.info2.setText(playerAge);
            holder.info2.setVisibility(View.VISIBLE);
        } else {
            holder.info2.setVisibility(View.GONE);
        }
    }
}
