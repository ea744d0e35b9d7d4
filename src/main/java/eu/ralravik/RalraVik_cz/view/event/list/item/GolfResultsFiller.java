/*
 * Fills a golf row's score and hole columns from a GolfResultsModel. fillHolder first styles the
 * rank and par views and writes the current result through fillScore, then fills the hole column
 * through fillHole, or blanks it when there is no hole info. Styles are applied with
 * setTextAppearance on EventListViewFiller's static context, and both helpers set a regular font
 * weight after styling.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.content.Context;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Time;
import eu.ralravik.RalraVik_cz.view.CustomFont;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.utils.NumberUtils;

public class GolfResultsFiller implements ViewHolderFiller<GolfResultsHolder, GolfResultsModel> {

    /**
     * Chooses the style by hole info type: type 1 parses the text with parseIntSafe and formats it
     * through Time as time only; type 2 uses the finished style; type 3 uses the live or plain
     * score style according to isLive; any other type gets the start time style and keeps the text
     * unchanged.
     */
    private void fillHole(GolfResultsModel model, TextViewCustomFont playerHole) {
        final int hole = model.getEventParticipantHoleInfoType();

        String holeText = model.getEventParticipantHoleInfo();

        switch (hole) {
            case 1:
                // hole info holds a start time
                playerHole.setTextAppearance(EventListViewFiller.context, R.style.event_list_eventStartTime);
                holeText = Time.get(NumberUtils.parseIntSafe(holeText), Time.Formats.TIME_ONLY);
                break;
            case 2:
                playerHole.setTextAppearance(EventListViewFiller.context, R.style.event_list_eventScoreFinishedNoDuel);
                break;
            case 3:
                if (model.isLive()) {
                    playerHole.setTextAppearance(EventListViewFiller.context, R.style.event_list_eventScoreLiveNoDuel);
                } else {
                    playerHole.setTextAppearance(EventListViewFiller.context, R.style.event_list_eventScoreNoDuel);
                }
                break;
            default:
                playerHole.setTextAppearance(EventListViewFiller.context, R.style.event_list_eventStartTime);
        }

        // Called after setTextAppearance so the regular weight is the last font setting applied.
        playerHole.setFontWeight(CustomFont.FontWeight.regular);
        playerHole.setText(holeText);
    }

    private void fillScore(GolfResultsModel model, TextViewCustomFont rank, TextView par) {
        String score = model.getCurrentResult();

        // A missing result is shown as "-", with both views in the plain score style.
        if (score == null) {
            score = "-";
            par.setTextAppearance(EventListViewFiller.context, R.style.event_list_eventScoreNoDuel);
            rank.setTextAppearance(EventListViewFiller.context, R.style.event_list_eventScoreNoDuel);
        } else {
            // Live rows give both views the live style, while finished rows style par as finished
            // and rank as plain score. Only par receives text here; rank is only styled.
            if (model.isLive()) {
                par.setTextAppearance(EventListViewFiller.context, R.style.event_list_eventScoreLiveNoDuel);
                rank.setTextAppearance(EventListViewFiller.context, R.style.event_list_eventScoreLiveNoDuel);
            } else {
                par.setTextAppearance(EventListViewFiller.context, R.style.event_list_eventScoreFinishedNoDuel);
                rank.setTextAppearance(EventListViewFiller.context, R.style.event_list_eventScoreNoDuel);
            }
        }

        rank.setFontWeight(CustomFont.FontWeight.regular);
        par.setText(score);
    }

    @Override
    public void fillHolder(final Context context, final GolfResultsHolder holder, final GolfResultsModel model) {

        fillScore(model, holder.rank, holder.par);

        // The hole view is cleared when there is no hole info, so a recycled row shows no
        // earlier text.
        if (model.getEventParticipantHoleInfo() != null) {
            fillHole(model, holder.hole);
        } else {
            holder.hole.setText("");
        }
    }
}
