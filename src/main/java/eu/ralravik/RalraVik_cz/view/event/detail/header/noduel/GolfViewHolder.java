/*
 * Looks up every view of the golf header by id from one root view, and groups the rank, par and
 * thru cells into a GolfResultsHolder for the results filler. Each participant holder is bound to
 * its own child container. That container is also stored as the holder's root so the filler can
 * make the row visible.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.view.View;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;
import eu.ralravik.RalraVik_cz.view.event.list.item.GolfResultsHolder;

public class GolfViewHolder {

    public ParticipantViewHolder firstGolfParticipantViewHolder;
    public ParticipantViewHolder secondGolfParticipantViewHolder;
    public TextViewCustomFont resultPar;
    public TextViewCustomFont resultThru;
    public TextViewCustomFont resultRound1;
    public TextViewCustomFont resultRound2;
    public TextViewCustomFont resultRound3;
    public TextViewCustomFont resultRound4;
    public TextViewCustomFont resultRoundTotal;
    public TextViewCustomFont headerLabelPar;
    public TextViewCustomFont playerRank;
    public TextViewCustomFont eventInfo;
    public GolfResultsHolder golfResultsHolder;

    public GolfViewHolder(View rootView) {

        View firstParticipantView = rootView.findViewById(R.id.first_participant);
        firstGolfParticipantViewHolder = new ParticipantViewHolder(firstParticipantView);
        // ParticipantViewHolder only binds fields, so root is assigned here. GolfViewFiller calls
        // setVisibility on it.
        firstGolfParticipantViewHolder.root = firstParticipantView;

        View secondParticipantView = rootView.findViewById(R.id.second_participant);
        secondGolfParticipantViewHolder = new ParticipantViewHolder(secondParticipantView);
        secondGolfParticipantViewHolder.root = secondParticipantView;

        // These casts assume the ids are TextViewCustomFont in the layout. findViewById returns
        // null for an absent id, and the cast passes that null through.
        playerRank = (TextViewCustomFont) rootView.findViewById(R.id.player_rank);
        resultPar = (TextViewCustomFont) rootView.findViewById(R.id.results_par);
        resultThru = (TextViewCustomFont) rootView.findViewById(R.id.results_thru);
        resultRound1 = (TextViewCustomFont) rootView.findViewById(R.id.results_round_1);
        resultRound2 = (TextViewCustomFont) rootView.findViewById(R.id.results_round_2);
        resultRound3 = (TextViewCustomFont) rootView.findViewById(R.id.results_round_3);
        resultRound4 = (TextViewCustomFont) rootView.findViewById(R.id.results_round_4);
        resultRoundTotal = (TextViewCustomFont) rootView.findViewById(R.id.results_total);

        headerLabelPar = (TextViewCustomFont) rootView.findViewById(R.id.header_text_par);

        eventInfo = (TextViewCustomFont) rootView.findViewById(R.id.event_info);

        // The three views are shared, not copied, so the results holder writes into the same
        // objects this holder exposes. That includes playerRank, which GolfViewFiller also passes
        // to the rank filler.
        golfResultsHolder = new GolfResultsHolder(playerRank,resultPar,resultThru);
    }
}
