/*
 * Fills a golf header from an EventModel. Each slash-separated home name becomes a participant
 * row, and its flag, image, country and rank come from the same index of the model's parallel
 * arrays. After the rows, it sets the round results, the par or points label and the event info.
 * Two reusable model adapters are pointed at the current event before the rank and results fillers
 * run, so they must be updated on every fillHolder call. The first name goes to the first
 * participant holder and any later one to the second.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventResultType;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.event.detail.header.EventInfoFiller;
import eu.ralravik.RalraVik_cz.view.event.detail.header.ParticipantLogoFiller;
import eu.ralravik.RalraVik_cz.view.event.list.item.GolfResultsHolder;
import eu.ralravik.RalraVik_cz.view.event.list.item.GolfResultsModel;
import eu.ralravik.RalraVik_cz.view.event.list.item.GolfResultsModelImpl;
import eu.ralravik.RalraVik_cz.view.event.list.item.ParticipantRankModel;
import eu.ralravik.RalraVik_cz.view.event.list.item.ParticipantRankModelImpl;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

import java.util.List;

/**
 * Fills the golf holder
 */
final public class GolfViewFiller implements ViewHolderFiller<GolfViewHolder, EventModel> {

    private final ViewHolderFiller<TextView, ParticipantRankModel> participantRankFiller;
    private final ViewHolderFiller<GolfResultsHolder, GolfResultsModel> golfResultsFiller;
    /**
     * A single adapter reused across calls. fillHolder rebinds it to each new event before handing
     * it to participantRankFiller.
     */
    private final ParticipantRankModelImpl participantRankModel;
    /**
     * Also reused, and rebound to each event before golfResultsFiller reads it.
     */
    private final GolfResultsModelImpl golfResultsModel = new GolfResultsModelImpl();

    public GolfViewFiller(ViewHolderFiller<TextView, ParticipantRankModel> participantRankFiller,
                          ViewHolderFiller<GolfResultsHolder, GolfResultsModel> golfResultsFiller) {
        this.participantRankFiller = participantRankFiller;
        this.golfResultsFiller = golfResultsFiller;

        participantRankModel = new ParticipantRankModelImpl();
    }

    /**
     * Makes the row visible and writes the name. Image, country name and rank are written only
     * when present, so a null or empty value leaves whatever the view showed before.
     */
    private void fillGolfParticipantViewHohlder (ParticipantViewHolder participantViewHolder, String name,
                                                 int countryId, String playerImage, String countryName, String playerRank, int sportId) {

        participantViewHolder.root.setVisibility(View.VISIBLE);
        participantViewHolder.playerName.setText(name);
        if (countryId != -1) {
            // For country id 42 this asks for the drawable country_flag_42. getIdentifier returns
            // 0 when no such drawable exists, which leaves no flag.
            int id = ViewFiller.resources.getIdentifier("country_flag_" + countryId, "drawable", ViewFiller.context.getPackageName());
            participantViewHolder.countryFlag.setBackgroundResource(id);
        } else {
            // Resource 0 removes the background, so a row with country id -1 shows no flag.
            participantViewHolder.countryFlag.setBackgroundResource(0);
        }

        if (playerImage != null) {
            ParticipantLogoFiller.fillParticipantLogo(participantViewHolder.playerImage, playerImage, null, sportId);
        }

        if (countryName != null) {
            participantViewHolder.countryName.setText(countryName);
        }

        if (playerRank != null ) {
            if (!playerRank.equals("")) {
                participantViewHolder.ranking.setText(playerRank);
            }
        }
    }

    @Override
    public void fillHolder(Context context, GolfViewHolder holder, EventModel model) {

        // Both adapters must see the current event before their fillers run further down.
        participantRankModel.setEventModel(model);
        golfResultsModel.setEventModel(model);

        // A home name such as "A/B" yields two rows, and a name without a slash yields one
        // element. homeName must not be null.
        final String[] namesArray = model.homeName.split("/");
        final List<String> imagesList = model.getParticipantImages(ParticipantModel.Type.HOME);
        ParticipantViewHolder currentViewHolder;

        for (int i = 0; i < namesArray.length; i++) {
            String playersImage = null;
            String playersCountry = null;
            String playersRank = null;

            // Each optional array entry is read only if the array exists and reaches index i.
            // Otherwise the value stays null and the row keeps its earlier text for that field.
            if (imagesList != null) {
                if (imagesList.size() > i) {
                    playersImage = imagesList.get(i);
                }
            }
            if (model.eventParticipantCountry != null) {
                if (model.eventParticipantCountry.length > i) {
                    playersCountry = model.eventParticipantCountry[i];
                }
            }
            if (model.eventParticipantRanking != null) {
                if (model.eventParticipantRanking.length > i) {
                    playersRank = model.eventParticipantRanking[i];
                }
            }

            // Index 0 fills the first holder and every later index fills the second, so with three
            // names the third row's values are written over the second's.
            if (i <= 0) {
                currentViewHolder = holder.firstGolfParticipantViewHolder;
            } else {
                currentViewHolder = holder.secondGolfParticipantViewHolder;
            }

            // country id of the i-th participant, -1 when the array is too short
            fillGolfParticipantViewHohlder(
                    currentViewHolder,
                    namesArray[i],
                    (model.eventParticipantCountryId.length > i ? model.eventParticipantCountryId[i] : -1),
                    playersImage,
                    playersCountry,
                    playersRank,
                    model.sportId
            );
        }

        // The results holder wraps the same playerRank, resultPar and resultThru views as this
        // holder. participantRankFiller then writes playerRank after golfResultsFiller, so its
        // text is what remains if both set it.
        golfResultsFiller.fillHolder(context, holder.golfResultsHolder, golfResultsModel);
        participantRankFiller.fillHolder(context, holder.playerRank, participantRankModel);

        // PART_1 to PART_4 fill the four round cells and PART_5 fills the total. A null result
        // leaves that cell unchanged.
        String result = model.getHomeResult(EventResultType.PART_1);
        if (result != null) {
            holder.resultRound1.setText(result);
        }

        result = model.getHomeResult(EventResultType.PART_2);
        if (result != null) {
            holder.resultRound2.setText(result);
        }

        result = model.getHomeResult(EventResultType.PART_3);
        if (result != null) {
            holder.resultRound3.setText(result);
        }

        result = model.getHomeResult(EventResultType.PART_4);
        if (result != null) {
            holder.resultRound4.setText(result);
        }

        result = model.getHomeResult(EventResultType.PART_5);
        if (result != null) {
            holder.resultRoundTotal.setText(result);
        }

        // set par / points header label
        if (model.league.isGolfStableford()) {
            // When the league reports Stableford, the column header shows the points text instead
            // of par.
            holder.headerLabelPar.setText(Translate.get("TRANS_POINTS"));
        } else {
            holder.headerLabelPar.setText(Translate.get("TRANS_GOLF_PAR"));
        }

        // Event info is filled last and does not depend on the participant rows.
        EventInfoFiller.fillEventInfo(model, holder.eventInfo);
    }
}
