/*
 * Fills an event summary panel from the superclass's model. initView calls fillers in a fixed
 * order: result cells per side, best-of, final score, winner name, service indicators, participant
 * names, live/final highlighting, a cricket sentence for the tab's day, a baseball info row and
 * match times. Result cells are found by resource names built from the side and result type. Most
 * fillers look up their view and do nothing if the layout lacks it, so layouts with only some of
 * these views still work.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.EventResultType;
import eu.ralravik.RalraVik_cz.data.EventStageType;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.view.event.list.item.ServiceFiller;
import eu.ralravik.RalraVik_cz.view.event.list.item.ServiceHolder;
import eu.ralravik.RalraVik_cz.view.event.list.item.ServiceModelImpl;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

import java.util.EnumMap;
import java.util.Map;

public class EventDetailSummaryVerticalView extends AbstractEventDetailSummaryView {

    /**
     * Shared helper that fills the home and away service indicators in initView.
     */
    ServiceFiller fillerService = new ServiceFiller();

    public EventDetailSummaryVerticalView(Context context) {
        super(context);
    }

    public EventDetailSummaryVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventDetailSummaryVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EventDetailSummaryVerticalView(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    /**
     * Index 0 of matchTimes goes to the overall cell and indexes 1 to 5 to the part cells, so the
     * array may hold at most six entries. The row is shown with its translated label only if at
     * least one entry is non-null, e.g. {null, "12:00"} fills part 1 and shows the row.
     */
    private void fillMatchTimes() {
        // fill match times
        int matchTimesLen = model.matchTimes.length;
        View matchTimesRow = findViewById(R.id.match_times);
        if (matchTimesRow == null) {
            return;
        }
        int[] matchTimeIds = {R.id.match_time_overall,
                R.id.match_time_part_1,
                R.id.match_time_part_2,
                R.id.match_time_part_3,
                R.id.match_time_part_4,
                R.id.match_time_part_5,
        };

        boolean aMatchTimeIsSet = false;
        for (int i = 0; i < matchTimesLen; i++) {
            if (model.matchTimes[i] != null) {
                ((TextView) findViewById(matchTimeIds[i])).setText(model.matchTimes[i]);
                aMatchTimeIsSet = true;
            }
        }

        if (aMatchTimeIsSet) {
            matchTimesRow.setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.match_time_label)).setText(Translate.get("TRANS_DETAIL_MATCH_TIME") + ":");
        } else {
            matchTimesRow.setVisibility(GONE);
        }
    }

    /**
     * Hides the enclosing row when the summary has no info text, otherwise shows the row with that
     * text.
     */
    protected void fillBaseballSentence() {
        String text;
        TextViewCustomFont info = (TextViewCustomFont) findViewById(R.id.extra_row_baseball);
        if (info != null) {
            text = this.model.eventModel.getSummaryModel().textInfoRow;

            if (text == null) {
                ((View) info.getParent()).setVisibility(GONE);
            } else {
                info.setText(text);
                ((View) info.getParent()).setVisibility(VISIBLE);
            }
        }
    }

    protected void fillBestOf() {
        TextView bestOf = (TextView) findViewById(R.id.fragment_event_detail_tab_summary_horizontal_results_best_of_frames);
        if (bestOf != null) {
            bestOf.setText(model.eventModel.bestOfFrames);
        }
    }

    /**
     * Builds the sentence for the given day; the text is written even when null, which clears the
     * view while its row is hidden.
     */
    protected void fillCricketSentence(int day) {
        String text;
        TextViewCustomFont info = (TextViewCustomFont) findViewById(R.id.extra_row);
        if (info != null) {
            text = this.model.eventModel.cricketSentenceProvider.build(this.model.eventModel, day);

            if (text == null) {
                ((View) info.getParent()).setVisibility(GONE);
            } else {
                ((View) info.getParent()).setVisibility(VISIBLE);
            }
            info.setText(text);
        }
    }

    /**
     * Writes finalScore as given; skipped when the layout has no final score view.
     */
    protected void fillFinalScore() {
        TextView finalScore = (TextView) findViewById(R.id.fragment_event_detail_tab_summary_horizontal_results_final_score);
        if (finalScore != null) {
            finalScore.setText(model.eventModel.finalScore);
        }
    }

    /**
     * Unlike most fillers this one does not check for missing views, so the layout must contain
     * both name views. Only the winner's style is changed; with no winner both names keep their
     * layout style.
     */
    protected void fillParticipantsNames() {
        // participant names
        TextView homeParticipant = (TextView) findViewById(R.id.fragment_event_detail_tab_summary_horizontal_participant_home_name);
        TextView awayParticipant= (TextView) findViewById(R.id.fragment_event_detail_tab_summary_horizontal_participant_away_name);
        homeParticipant.setText("" + model.eventModel.homeNameRaw);
        awayParticipant.setText("" + model.eventModel.awayNameRaw);

        // mark winner's name
        if (model.eventModel.winner == ParticipantModel.Type.HOME) {
            homeParticipant.setTextAppearance(context, R.style.summaryParticipantTextWinner);
        } else if (model.eventModel.winner == ParticipantModel.Type.AWAY) {
            awayParticipant.setTextAppearance(context, R.style.summaryParticipantTextWinner);
        }
    }

    /**
     * Each entry goes to the view whose id name joins the side and the type's ident, e.g. home
     * plus the GAME ident; a type with no matching TextView is only logged at INFO level. The GAME
     * cell is shown only while isStageNotFinishedOrInterupted() is true, and every other type is
     * shown whenever its view exists.
     */
    protected void fillResults(EnumMap<EventResultType, String> results, String participantName) {
        for (Map.Entry<EventResultType, String> it: results.entrySet()) {
            EventResultType resultType = it.getKey();

            String resourceIdString = "fragment_event_detail_tab_summary_horizontal_results_" + participantName + "_" + resultType.getIdent();

            int resourceId = resources.getIdentifier(resourceIdString, "id", context.getPackageName());
            View resObj = findViewById(resourceId);
            if(resObj instanceof TextView) {
                TextView resTextView = (TextView) resObj;
                resTextView.setText(it.getValue() + "");
                if(model.eventModel.isStageNotFinishedOrInterupted() || !resultType.equals(EventResultType.GAME)) {
                    resTextView.setVisibility(VISIBLE);
                } else {
                    resTextView.setVisibility(GONE);
                }
            } else {
                Kocka.log("Cannot find textview for result: " + resourceIdString, Kocka.Type.INFO);
            }
        }
    }

    protected void fillWinnerName() {
        TextView winnerName = (TextView) findViewById(R.id.fragment_event_detail_tab_summary_horizontal_results_winner_name);
        // Needs a winner; any winner other than HOME shows the away name.
        if (winnerName != null && model.eventModel.winner != null) {
            winnerName.setText((model.eventModel.winner == ParticipantModel.Type.HOME) ? model.eventModel.homeName : model.eventModel.awayName);
        }
    }

    /**
     * No-op when the layout has no view with this id; showView and setImageResource follow the
     * same rule.
     */
    protected void hideView(int viewId) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * While live, the GAME cells take the live style, and the CURRENT cells take it only if either
     * GAME cell is missing. When not live but a winner is set, the CURRENT cells get the normal
     * style; otherwise nothing is restyled.
     */
    protected void highlightLiveAndFinalResults() {
        boolean isFinished = (model.eventModel.winner != null);
        TextView h = (TextView) findViewById(resources.getIdentifier("fragment_event_detail_tab_summary_horizontal_results_home_" + EventResultType.GAME.getIdent(), "id", context.getPackageName()));
        TextView a = (TextView) findViewById(resources.getIdentifier("fragment_event_detail_tab_summary_horizontal_results_away_" + EventResultType.GAME.getIdent(), "id", context.getPackageName()));
        TextView hC = (TextView) findViewById(resources.getIdentifier("fragment_event_detail_tab_summary_horizontal_results_home_" + EventResultType.CURRENT.getIdent(), "id", context.getPackageName()));
        TextView aC = (TextView) findViewById(resources.getIdentifier("fragment_event_detail_tab_summary_horizontal_results_away_" + EventResultType.CURRENT.getIdent(), "id", context.getPackageName()));


        if (model.eventModel.stageType == EventStageType.live.getId()) {
            if (h != null && a != null) {
                h.setTextAppearance(context, R.style.summaryResultTextGameLive);
                a.setTextAppearance(context, R.style.summaryResultTextGameLive);
            } else if (hC != null && aC != null){
                hC.setTextAppearance(context, R.style.summaryCurrentResultTextLive);
                aC.setTextAppearance(context, R.style.summaryCurrentResultTextLive);
            }
        } else if (isFinished && hC != null && aC != null){
            hC.setTextAppearance(context, R.style.summaryCurrentResultText);
            aC.setTextAppearance(context, R.style.summaryCurrentResultText);
        }

    }

    @Override
    protected void initView(TabFragment.DetailTabSettings settings) {
        super.initView(settings);

        fillResults(model.eventModel.getHomeResults(), "home");
        fillResults(model.eventModel.getAwayResults(), "away");
        fillBestOf();
        fillFinalScore();
        fillWinnerName();
        fillerService.fillHolder(context, new ServiceHolder(this, R.id.fragment_event_detail_tab_summary_horizontal_service_home, R.id.fragment_event_detail_tab_summary_horizontal_service_away), new ServiceModelImpl(model.eventModel));
        fillParticipantsNames();
        highlightLiveAndFinalResults();
        // settings.day() selects which day of the match the cricket sentence describes.
        fillCricketSentence(settings.day());
        fillBaseballSentence();
        fillMatchTimes();
    }

    protected void setImageResource(int rId, int rVd) {
        ImageView titleImage = (ImageView) findViewById(rId);
        if (titleImage != null) {
            titleImage.setImageResource(rVd);
        }
    }

    protected void showView(int viewId) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
