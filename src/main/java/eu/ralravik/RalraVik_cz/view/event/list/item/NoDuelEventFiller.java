/*
 * Fills the shared parts of a single-participant event row: the rank, the country flag, the
 * my-games icon and, when enabled, the odds. The rank text and the odds text are delegated to the
 * two fillers passed into the constructor.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.data.event.Odds.OddsModel;

public class NoDuelEventFiller implements ViewHolderFiller<NoDuelEventListViewHolder, NoDuelEventModel> {
    private final ViewHolderFiller<TextView, ParticipantRankModel> participantRankFiller;
    private final ViewHolderFiller<TextView, OddsModel> oddsFiller;
    /**
     * One transformer is reused for every row this filler fills, and fillOdds recycles it after
     * each use.
     */
    private final OddsModelTransformer oddsModelTransformer = new OddsModelTransformer();

    public NoDuelEventFiller(ViewHolderFiller<TextView, ParticipantRankModel> participantRankFiller,
                             ViewHolderFiller<TextView, OddsModel> oddsFiller) {
        this.participantRankFiller = participantRankFiller;
        this.oddsFiller = oddsFiller;
    }


    private void fillOdds(Context context, NoDuelEventListViewHolder holder, NoDuelEventModel model) {

        oddsFiller.fillHolder(
                context,
                holder.odd,
                oddsModelTransformer.transform(model.getEventModel()));

        oddsModelTransformer.recycle();
    }

    @Override
    public void fillHolder(Context context, NoDuelEventListViewHolder holder, NoDuelEventModel model) {
        Resources resources = context.getResources();

        participantRankFiller.fillHolder(context, holder.playerRank, model.getParticipantRankModel());

        // Only the first country id is used, and it is turned into a drawable name such as
        // country_flag_39 for id 39. getIdentifier returns 0 when no such drawable exists, which
        // leaves the flag without a background, the same as the else branch.
        if (model.getEventParticipantCountryId() != null && model.getEventParticipantCountryId().length > 0) {
            int flagResourceId = resources.getIdentifier("country_flag_" + model.getEventParticipantCountryId()[0], "drawable", context.getPackageName());
            holder.playerFlag.setBackgroundResource(flagResourceId);
        } else {
            holder.playerFlag.setBackgroundResource(0);
        }

        holder.mygamesIcon.setEvent(model.getMyGamesEventEntity());

        // Odds appear only when both the user setting and the app config allow them. Otherwise the
        // whole container is hidden and no odds model is built.
        if (Settings.getBool(Settings.Keys.ODDS_IN_LIST) && Config.getBool(Keys.ODDS_ENABLE)) {
            holder.oddsContainer.setVisibility(View.VISIBLE);
            fillOdds(context, holder,model);
        } else {
            holder.oddsContainer.setVisibility(View.GONE);
        }
    }

    /*
        returns the rank filler if it is a ParticipantRankFiller, otherwise null
     */
    public ParticipantRankFiller getParticipantRankFiller() {
        return (participantRankFiller instanceof ParticipantRankFiller) ? (ParticipantRankFiller) participantRankFiller : null;
    }
}
