/*
 * Fills the header of a home-versus-away event detail from an EventModel: participant logos,
 * optional my-teams icons, the shared score and stage fields, serving indicators, start time,
 * event info and rankings. The shared EventViewFiller fills the inherited holder fields first, and
 * the serving state and start time are set after it. One ServiceModelImpl instance is kept between
 * calls and is rebound to the current model on each call before the service filler reads it.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.duel;

import android.content.Context;
import android.view.View;

import eu.ralravik.RalraVik_cz.MyTeams;
import eu.ralravik.RalraVik_cz.Time;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.view.EventViewFiller;
import eu.ralravik.RalraVik_cz.view.event.detail.header.EventInfoFiller;
import eu.ralravik.RalraVik_cz.view.event.detail.header.ParticipantLogoFiller;
import eu.ralravik.RalraVik_cz.view.event.list.item.ServiceFiller;
import eu.ralravik.RalraVik_cz.view.event.list.item.ServiceModelImpl;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

import java.util.List;

public final class DuelViewFiller implements ViewHolderFiller<DuelViewHolder, EventModel> {


    /**
     * Kept for the life of this filler and reused for every holder it fills.
     */
    private ServiceFiller fillerService = new ServiceFiller();

    private ServiceModelImpl serviceModel = new ServiceModelImpl();

    @Override
    public void fillHolder(Context c, DuelViewHolder holder, EventModel model) {
        // Logos are only managed when the model returns a list; a null list leaves that side's
        // logo container untouched.
        List<String> imgs = model.getParticipantImages(ParticipantModel.Type.HOME);
        if(imgs!=null) {
            ParticipantLogoFiller.manageParticipantLogos(imgs, holder.homeImage, model.homeParticipantIds, model.sportId);
        }

        imgs = model.getParticipantImages(ParticipantModel.Type.AWAY);
        if(imgs!=null) {
            ParticipantLogoFiller.manageParticipantLogos(imgs, holder.awayImage, model.awayParticipantIds, model.sportId);
        }

        // When my-teams is off for this entity, both icons are hidden and no participant is
        // assigned to them.
        if (MyTeams.enabled(model.entity)) {
            holder.homeParticipantMyTeamsIcon.setVisibility(View.VISIBLE);
            holder.awayParticipantMyTeamsIcon.setVisibility(View.VISIBLE);

            // An icon gets a participant only when exactly one comes back; with zero or several it
            // is given null.
            List<ParticipantModel> homeParticipants = model.getParticipants(ParticipantModel.Type.HOME, 1);
            holder.homeParticipantMyTeamsIcon.setParticipant(homeParticipants.size() == 1 ? homeParticipants.get(0) : null);

            List<ParticipantModel> awayParticipants = model.getParticipants(ParticipantModel.Type.AWAY, 1);
            holder.awayParticipantMyTeamsIcon.setParticipant(awayParticipants.size() == 1 ? awayParticipants.get(0) : null);
        } else {
            holder.homeParticipantMyTeamsIcon.setVisibility(View.GONE);
            holder.awayParticipantMyTeamsIcon.setVisibility(View.GONE);
        }

       // Fills the fields inherited from the shared event holder, such as names, stage and current
       // results.
       EventViewFiller.fillEventViewHolder(holder, model, false);

        // The shared service model must point at this event before the service filler reads it, or
        // it would show the previous event's serving state.
        serviceModel.setEventModel(model);
        fillerService.fillHolder(c, holder.serviceHolder, serviceModel);

        holder.startTime.setText(Time.get(model.startTime, Time.Formats.DATE_TIME));
        EventInfoFiller.fillEventInfo(model, holder.eventInfo);

        // The rankings row is shown if either side has a non-empty ranking. For example, home "3"
        // and away null shows the row, with the home view reading 3 and the away view given null.
        if ((model.homeRanking != null && !model.homeRanking.equals("")) || (model.awayRanking != null && !model.awayRanking.equals(""))) {
            holder.rankings.setVisibility(View.VISIBLE);
            holder.homeRanking.setText(model.homeRanking);
            holder.awayRanking.setText(model.awayRanking);
        } else {
            holder.rankings.setVisibility(View.GONE);
        }

    }


}
