/*
 * Fills the participant header holder with only the model's image name and name, and hides both
 * info lines.
 */
package eu.ralravik.RalraVik_cz.view.participant;

import android.content.Context;
import android.view.View;

import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

/**
 * Participant header with the photo and the short name only.
 */
public class ParticipantNameShortViewFiller implements ViewHolderFiller<ParticipantPageInfoViewHolder, ParticipantModel> {
    @Override
    public void fillHolder(Context context, ParticipantPageInfoViewHolder holder, ParticipantModel model) {
        holder.image.setImageName(model.getImage());
        holder.name.setText(model.getName());
        // Both info views are hidden on every fill, since a reused holder may keep the visibility
        // an earlier fill gave it.
        holder.info1.setVisibility(View.GONE);
        holder.info2.setVisibility(View.GONE);
    }
}
