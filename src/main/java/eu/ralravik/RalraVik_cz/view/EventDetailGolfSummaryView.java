/*
 * Renders a golf scorecard in two halves, holes 1 to 9 in the first part layout and holes 10
 * onward in the second. initView sets up the part containers once, then shows, hides or relabels
 * the participant rows by league type, and finally calls fillResults. fillResults walks the holes
 * and writes par, hole number and home/away scores into cells. It finds each cell by a resource
 * name built from the hole's index within its half, and caches the lookups per container in
 * viewById. Score cells are coloured by recolouring one layer of their LayerDrawable background
 * according to the hole's result type.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.event.summary.GolfResultTypes;
import eu.ralravik.RalraVik_cz.data.event.summary.GolfRound;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

import java.util.HashMap;

public class EventDetailGolfSummaryView extends AbstractEventDetailSummaryView {

    /**
     * Set once initLayoutVars has run, so repeated initView calls reuse the container references
     * instead of searching the view tree again.
     */
    protected boolean layoutInitialized = false;
    protected View layoutPart1;
    protected View layoutPart1HomeResultsContainer;
    protected View layoutPart1AwayResultsContainer;

    protected View layoutPart2;
    protected View layoutPart2HomeResultsContainer;
    protected View layoutPart2AwayResultsContainer;

    /**
     * Cache of views found by resource name, keyed first by container because both halves use the
     * same id names; a lookup that found nothing is stored as null and is not retried.
     */
    protected HashMap<View, HashMap<String, View>> viewById = new HashMap<>();

    public EventDetailGolfSummaryView(Context context) {
        super(context);
    }

    public EventDetailGolfSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventDetailGolfSummaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EventDetailGolfSummaryView(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    /**
     * A score with a result type gets that type's background and text colour and returns early. A
     * score without a type falls through to a white background with black_like text, and so does a
     * missing score, which also clears the text. A null map counts as having no entry: e.g.
     * scoreByHole {3:"4"} with no types gives hole 3 the text "4" on white.
     */
    private static void fillParticipantResult(Context context, HashMap<Integer, String> scoreByHole, HashMap<Integer, GolfResultTypes> resultTypeByHole, TextView textView, int hole) {
        if (scoreByHole != null && scoreByHole.containsKey(hole)) {
            textView.setText("" + scoreByHole.get(hole));

            if (resultTypeByHole != null && resultTypeByHole.containsKey(hole)) {
                setResultColor(ContextCompat.getColor(context, resultTypeByHole.get(hole).getColor()), textView);
                textView.setTextColor(ContextCompat.getColor(context, resultTypeByHole.get(hole).getTextColor()));
                return;
            }
        } else {
            textView.setText("");
        }
        setResultColor(ContextCompat.getColor(context, R.color.white), textView);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black_like));
    }

    private static void setResultColor(int color, View view) {
        // mutate() gives this view its own drawable state, so recolouring does not spread to other
        // views inflated from the same background resource; the background must be a LayerDrawable
        // with a GradientDrawable layer of id result_value or the casts fail.
        LayerDrawable drawable = (LayerDrawable) view.getBackground().mutate();
        GradientDrawable shape = (GradientDrawable) drawable.findDrawableByLayerId(R.id.result_value);
        shape.setColor(color);
        view.setBackgroundDrawable(drawable);
    }

    /**
     * scoreByPar must not be null; the other maps may be. A null home map blanks the home cells,
     * while a null away map leaves the away cells untouched rather than cleared, and cells the
     * layout lacks are skipped by the null checks.
     */
    protected void fillResults(HashMap<Integer, Integer> scoreByPar,
                               HashMap<Integer, String> scoreByHoleHome, HashMap<Integer, GolfResultTypes> resultTypeByHoleHome,
                               HashMap<Integer, String> scoreByHoleAway, HashMap<Integer, GolfResultTypes> resultTypeByHoleAway) {

        // holes 1-9 go to the first part, the rest to the second part
        View partContainer = layoutPart1;
        View homeResultsContainer = layoutPart1HomeResultsContainer;
        View awayResultsContainer = layoutPart1AwayResultsContainer;


        for (int hole = 1; hole < 20; hole++) {
            int holeInPart = hole;

            // Second-half cells are numbered from 1, e.g. hole 12 uses the PAR_3, header_text_3
            // and SCORE_3 ids in the second part while its header still reads 12.
            if (hole >= 10) {
                holeInPart = holeInPart - 9;
            }

            TextView parTextView = ((TextView) getViewById(partContainer, "fragment_event_detail_tab_summary_horizontal_results_PAR_" + holeInPart));
            TextView holeTextView = ((TextView) getViewById(partContainer, "header_text_" + holeInPart));

            // par
            if ((parTextView != null) && scoreByPar.containsKey(hole)) {
                parTextView.setText("" + scoreByPar.get(hole));
            }
            
            // fill home
            TextView resultHomeTextView = (TextView) getViewById(homeResultsContainer, "fragment_event_detail_tab_summary_horizontal_results_SCORE_" + holeInPart);
            if (resultHomeTextView != null) {
                fillParticipantResult(context, scoreByHoleHome, resultTypeByHoleHome, resultHomeTextView, hole);
            }

            // fill away
            TextView resultAwayTextView = (TextView) getViewById(awayResultsContainer, "fragment_event_detail_tab_summary_horizontal_results_SCORE_" + holeInPart);
            if (scoreByHoleAway != null && resultAwayTextView != null) {
                fillParticipantResult(context, scoreByHoleAway, resultTypeByHoleAway, resultAwayTextView, hole);
            }

            // names of hole
            if (holeTextView != null) {
                holeTextView.setText("" + hole);
            }

            // Containers switch only after hole 9 has been written, so hole 9 still lands in the
            // first half and hole 10 is the first in the second.
            if (hole == 9) {
                partContainer = layoutPart2;
                homeResultsContainer = layoutPart2HomeResultsContainer;
                awayResultsContainer = layoutPart2AwayResultsContainer;
            }
        }
    }

    /**
     * Resolves the id name through Resources.getIdentifier and searches only inside the given
     * container, so the same name yields different views for the two halves.
     */
    protected View getViewById(View container, String viewByIdString) {
        if (!viewById.containsKey(container)) {
            viewById.put(container, new HashMap<String, View>());
        }
        if (!viewById.get(container).containsKey(viewByIdString)) {
            int identifier = resources.getIdentifier(viewByIdString, "id", context.getPackageName());
            viewById.get(container).put(viewByIdString, container.findViewById(identifier));
        }
        return viewById.get(container).get(viewByIdString);
    }

    /**
     * Both parts contain children with the same ids, so each results container is looked up inside
     * its own part; must run before fillResults, which reads these fields.
     */
    protected void initLayoutVars() {
        layoutPart1 = findViewById(R.id.layout_part_1);
        layoutPart2 = findViewById(R.id.layout_part_2);

        layoutPart1HomeResultsContainer = layoutPart1.findViewById(R.id.home_results_container);
        layoutPart1AwayResultsContainer = layoutPart1.findViewById(R.id.away_results_container);

        layoutPart2HomeResultsContainer = layoutPart2.findViewById(R.id.home_results_container);
        layoutPart2AwayResultsContainer = layoutPart2.findViewById(R.id.away_results_container);
    }

    @Override
    protected void initView(TabFragment.DetailTabSettings settings) {
        super.initView(settings);
        // The cast requires this view's model to be a GolfRound.
        GolfRound model = (GolfRound) this.model;

        if (!layoutInitialized) {
            initLayoutVars();
            layoutInitialized = true;
        }

        layoutPart2.findViewById(R.id.header_wrap).setBackgroundResource(R.drawable.detail_tab_bg_summary_header_bothborder);

        // Duel leagues name both participants in both halves. Other leagues hide the duel legend
        // and then either hide the away rows or, for Stableford, reuse the away row as a status
        // row with a translated label.
        if (model.eventModel.league.isDuel()) {
            // participants
            findViewById(R.id.color_legend).setVisibility(GONE);

            layoutPart1AwayResultsContainer.setVisibility(VISIBLE);
            ((TextView) layoutPart1HomeResultsContainer.findViewById(R.id.participant_name)).setText(model.eventModel.homeName);
            ((TextView) layoutPart1AwayResultsContainer.findViewById(R.id.participant_name)).setText(model.eventModel.awayName);

            layoutPart2AwayResultsContainer.setVisibility(VISIBLE);
            ((TextView) layoutPart2HomeResultsContainer.findViewById(R.id.participant_name)).setText(model.eventModel.homeName);
            ((TextView) layoutPart2AwayResultsContainer.findViewById(R.id.participant_name)).setText(model.eventModel.awayName);

            layoutPart1AwayResultsContainer.setBackgroundResource(ContextCompat.getColor(context, R.color.transparent));
        } else {
            // hide duel legend
            findViewById(R.id.color_legend_duel).setVisibility(GONE);
            if (!model.eventModel.league.isGolfStableford()) {
                layoutPart1AwayResultsContainer.setVisibility(GONE);
                layoutPart2AwayResultsContainer.setVisibility(GONE);
                layoutPart1HomeResultsContainer.setBackgroundResource(ContextCompat.getColor(context, R.color.transparent));
            } else { // it is a golf stableford
                layoutPart1AwayResultsContainer.setBackgroundResource(ContextCompat.getColor(context, R.color.transparent));
                ((TextView) layoutPart1AwayResultsContainer.findViewById(R.id.participant_name)).setText(Translate.get("TRANS_GOLF_STATUS"));
                ((TextView) layoutPart2AwayResultsContainer.findViewById(R.id.participant_name)).setText(Translate.get("TRANS_GOLF_STATUS"));
            }
        }

        fillResults(model.parByHole,
                model.scoreByHoleHome,
                model.resultTypeByHoleHome,
                model.scoreByHoleAway,
                model.resultTypeByHoleAway
        );
    }
}
