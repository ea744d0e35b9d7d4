/*
 * Fills a racing row of a no-duel event list. It delegates the shared parts to the wrapped no-duel
 * filler, then writes the time column, the racer name with team and jersey icons, and the text
 * colors. The time column shows leader data for the first row ranked "1" and gaps behind the
 * leader for other rows. It is hidden when there is nothing to show.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.EventStageType;
import eu.ralravik.RalraVik_cz.data.event.RaceResults;
import eu.ralravik.RalraVik_cz.view.CustomFont;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;
import eu.ralravik.RalraVik_cz.view.event.icon.Jersey;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

public class RacingEventFiller implements ViewHolderFiller<NoDuelEventListViewHolder, RaceEventViewModel> {

    private final ViewHolderFiller<NoDuelEventListViewHolder, NoDuelEventModel> noDuelEventFiller;

    public RacingEventFiller(ViewHolderFiller<NoDuelEventListViewHolder, NoDuelEventModel> noDuelEventFiller) {
        this.noDuelEventFiller = noDuelEventFiller;
    }

    /**
     * The team is added through the racer_name_with_team_name string resource only when the short
     * team name is non-null and non-empty; otherwise the plain name is used.
     */
    private void addJerseyAndName(Resources res, NoDuelEventListViewHolder holder, RaceEventViewModel model) {
        String racerName;
        if (model.raceTeamNameShort() != null && !model.raceTeamNameShort().equals("")) {
            racerName = res.getString(R.string.racer_name_with_team_name, model.racerName(), model.raceTeamNameShort());

        } else {
            racerName = model.racerName();
        }

        holder.textViewWithIcon.clear();

        // With no jersey set, the name is written directly. An empty set still goes through the
        // icon path, with zero icons.
        if (model.jerseys() == null){
            holder.playerName.setText(racerName);

        }else{
            for (Jersey jersey : model.jerseys()){
                holder.textViewWithIcon.addIcon(res.getDrawable(jersey.getIconResource()));
            }
            holder.textViewWithIcon.setLabel(racerName);
            holder.textViewWithIcon.create(holder.playerName);
        }
    }

    private void colorUpdatedParts(Context context, NoDuelEventListViewHolder viewHolder, RaceEventViewModel model) {

        int color = 0;
        // A non-zero status greys the rank, name and time column. With status 0, only the name and
        // rank are reset, and the time column's color is left untouched.
        if (model.eventParticipantStatus() != 0) {
            // color the update fields
            color = ContextCompat.getColor(context, R.color.gray);
            viewHolder.playerRank.setTextColor(color);
            viewHolder.playerName.setTextColor(color);
            viewHolder.playerHole.setTextColor(color);
        }else{
            color = ContextCompat.getColor(context, R.color.black_like);
            viewHolder.playerName.setTextColor(color);
            viewHolder.playerRank.setTextColor(color);
        }
    }

    private void fillTimeCol(RaceEventViewModel model, NoDuelEventListViewHolder holder, Context context) {
        RaceResults scoreResult = model.raceResults();
        TextViewCustomFont timeCol = holder.playerHole;
        EventStageType stageType = model.stageType();
        String timeText = "";

        // no results - scheduled
        if (scoreResult == null || stageType == EventStageType.scheduled) {
            setTextToTimeCol(timeCol, "");
            return;
        }

        boolean live = stageType == EventStageType.live;

        // Besides a missing result or a scheduled stage, any participant status, or a stage type
        // that is neither live nor finished, also hides the column.
        if (model.eventParticipantStatus() != 0 || !(live || stageType == EventStageType.finished)) {
            setTextToTimeCol(timeCol, "");
            return;
        }

        boolean onCourse = model.eventParticipantOnCourse();
        // font style
        if (onCourse) {
            timeCol.setTextAppearance(context, R.style.event_list_eventScoreLiveNoDuelCycling);
        } else {
            timeCol.setTextAppearance(context, R.style.event_list_eventScoreNoDuel);
        }

        String rank = model.eventParticipantRank();

        // Leader data is shown only when the caller marked this row first and its rank is exactly
        // "1"; either condition alone falls to the gap branch.
        if (model.isFirst() && rank != null && rank.equals("1")) {
            String distance = scoreResult.getDistance();

            // re-use timeCol to show distance
            if (onCourse && distance != null) {
                timeText = String.format("%s %s", scoreResult.getDistance(), Translate.get("TRANS_CYCLING_KM"));
            } else {
                // current lap
                String currentLap = scoreResult.getCurrentLap();
                if (onCourse && currentLap != null) {
                    // The lap arrives as a String, and %d with a String argument throws, so the %d
                    // in the translated template becomes %s first; a template like "Lap %d" with
                    // lap "12" gives "Lap 12".
                    String lap = Translate.get("TRANS_RACE_CURRENT_LAP").replace("%d", "%s");
                    timeText = String.format(lap, currentLap);
                } else {
                    // leader - total time
                    String timeTotal = scoreResult.getTimeTotal();
                    if (timeTotal != null) {
                        timeText = timeTotal;
                    }
                }
            }

            timeCol.setFontWeight(CustomFont.FontWeight.bold);

        } else {
            // time/lap behind leader
            String lapGap = scoreResult.getLapGap();
            if (lapGap != null && lapGap.length() > 0) {
                timeText = String.format("+%s %s", lapGap, Translate.get("TRANS_MOTORSPORT_LAP_SHORT"));
                timeCol.setFontWeight(CustomFont.FontWeight.regular);
            } else {
                String timeGap = scoreResult.getTimeGap();
                if (timeGap != null && timeGap.length() > 0) {
                    timeText = timeGap;
                    timeCol.setFontWeight(CustomFont.FontWeight.regular);
                }
            }
        }

        setTextToTimeCol(timeCol, timeText);
    }

    private void setTextToTimeCol(TextViewCustomFont timeCol, String timeText) {
        timeCol.setText(timeText);
        if (timeText != null && !timeText.isEmpty()) {
            timeCol.setVisibility(View.VISIBLE);
        } else {
            timeCol.setVisibility(View.GONE);
        }
    }

    @Override
    public void fillHolder(Context context, NoDuelEventListViewHolder viewHolder, RaceEventViewModel model) {

        noDuelEventFiller.fillHolder(context, viewHolder, model.getNoDuelEventModel());
        Resources res = context.getResources();

        fillTimeCol(model, viewHolder, context);

        addJerseyAndName(res, viewHolder, model);
        colorUpdatedParts(context, viewHolder, model);
    }


}
