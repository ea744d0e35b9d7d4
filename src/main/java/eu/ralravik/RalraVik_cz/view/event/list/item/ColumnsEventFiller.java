/*
 * Fills a list row that shows one participant together with a set of value columns, such as ski
 * jump lengths, points, time or gap, and missed biathlon shots. The ColumnsEventType array given
 * at construction picks the columns and their order. fillHolder first lets the wrapped no-duel
 * filler fill the shared parts, then sets the name and colours and fills each configured column
 * from the event's data fields. It then applies highlight colours and hides the holder's columns
 * beyond the configured count. The row in first position whose rank field is "1" gets bold text
 * and its time; other rows mostly show a gap.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import eu.ralravik.RalraVik_cz.Highlighter;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.DataType;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventStageType;
import eu.ralravik.RalraVik_cz.data.event.RaceResults;
import eu.ralravik.RalraVik_cz.view.CustomFont;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.utils.NumberUtils;

public class ColumnsEventFiller implements ViewHolderFiller<ColumnsEventHolder, ColumnsEventModel> {

    private final ViewHolderFiller<NoDuelEventListViewHolder, NoDuelEventModel> noDuelEventFiller;
    /**
     * Set only when the wrapped filler is a NoDuelEventFiller; otherwise it stays null and
     * fillHolder skips the rank-or-status switch.
     */
    private ParticipantRankFiller participantRankFiller;

    /**
     * Index i here chooses what holder column i shows. The length must not exceed the holder's
     * column count, because fillHolder indexes columns[i] for every entry.
     */
    private ColumnsEventType types[];

    public ColumnsEventFiller(ViewHolderFiller<NoDuelEventListViewHolder, NoDuelEventModel> noDuelEventFiller, ColumnsEventType[] types) {
        this.noDuelEventFiller = noDuelEventFiller;
        this.types = types;
        if (noDuelEventFiller instanceof NoDuelEventFiller) {
            participantRankFiller = ((NoDuelEventFiller) noDuelEventFiller).getParticipantRankFiller();
        }
    }

    protected void fillColumnText(Context context, TextViewCustomFont tv, String text) {
        // Weight and appearance are reset on every fill, so a bold weight set earlier on the same
        // view does not carry over.
        tv.setFontWeight(CustomFont.FontWeight.regular);
        tv.setTextAppearance(context, R.style.event_list_eventScoreNoDuel);
        tv.setText(text);
    }

    protected void fillColumnTextBoldIfFirst(Context context, TextViewCustomFont tv, String text,
            NoDuelEventModel noDuelEventModel, ColumnsEventModel columnsEventModel) {
        fillColumnText(context, tv, text);
        if (isFirst(noDuelEventModel, columnsEventModel)) {
            tv.setFontWeight(CustomFont.FontWeight.bold);
        }
    }

    protected void fillColumnTimeOrGap(Context context, TextViewCustomFont tv, String time, String gap,
            NoDuelEventModel noDuelEventModel, ColumnsEventModel columnsEventModel, boolean showDistance) {
        // Display time (or distance) if we are on the top place and gap otherwise
        if (isFirst(noDuelEventModel, columnsEventModel)) {

            String timeForListText = time;

            // fillHolder passes its isRunning flag here, so a distance replaces the time only for
            // a live event whose field 8 gives -1. The distance must also be non-empty, for
            // example "142" becomes "142 " plus the translated km label.
            if (showDistance) {
                final RaceResults rr = noDuelEventModel.getEventModel().raceResults;
                if (rr != null && rr.getDistance() != null) {
                    final String distanceStr = rr.getDistance();
                    if (distanceStr != null && !distanceStr.isEmpty()) {
                        timeForListText = rr.getDistance() + " " + Translate.get("TRANS_CYCLING_KM");
                    }
                }
            }

            fillColumnTextBoldIfFirst(context, tv, timeForListText, noDuelEventModel, columnsEventModel);
        } else {
            // The empty string is written rather than skipping the call, so text left on the view
            // from an earlier fill is replaced.
            if (gap != null && !gap.isEmpty()) {
                fillColumnText(context, tv, gap);
            } else {
                fillColumnText(context, tv, "");
            }
        }
    }

    protected void fillColumnTimeOrGapOrTime(Context context, TextViewCustomFont tv,
            String time, String gap, NoDuelEventModel noDuelEventModel, ColumnsEventModel columnsEventModel) {
        // Display time if we are on the top place, otherwise gap when status is "3" and time else
        if (isFirst(noDuelEventModel, columnsEventModel)) {
            fillColumnTextBoldIfFirst(context, tv, time, noDuelEventModel, columnsEventModel);
        } else {
            // Field 18 acts as the status. Only "3" switches a non-first row to the gap: status
            // "3" with gap "+1:02" shows "+1:02", while status "2", or a missing status, shows the
            // time.
            String status = noDuelEventModel.getEventModel().data.getData(18);
            if (status != null && status.equals("3")) {
                if (gap != null && !gap.isEmpty()) {
                    fillColumnText(context, tv, gap);
                } else {
                    fillColumnText(context, tv, "");
                }
            } else {
                fillColumnText(context, tv, time);
            }
        }
    }

    @Override
    public void fillHolder(Context context, ColumnsEventHolder holder, ColumnsEventModel dataModel) {
        NoDuelEventModel noDuelEventModel = dataModel.getNoDuelEventModel();
        EventModel eventModel = noDuelEventModel.getEventModel();

        // set showRankInsteadOfStatus to true only if data value 8 == 280
        if (participantRankFiller != null) {
            boolean showRank = (NumberUtils.parseIntSafe(eventModel.data.getData(8))) == 280;
            participantRankFiller.setShowRankInsteadOfStatus(showRank);
        }
        noDuelEventFiller.fillHolder(context, holder, noDuelEventModel);

        holder.playerName.setText(eventModel.homeName);

        boolean isRunning = false;
        // Running means a live stage together with field 8 giving -1, the default passed to
        // parseIntSafe. For example, a live event with no field 8 is running, but one with "280"
        // is not.
        if (eventModel.stageType == EventStageType.live.getId() &&
                NumberUtils.parseIntSafe(eventModel.data.getData(8),  -1) == -1) {
            isRunning = true;
        }

        // getColor turns every colour grey unless status is -1 or 280. A running row always has
        // status -1, so its rank colour is red; a row that is not running gets black, or grey for
        // any other status.
        int rankColor = getColor(context, eventModel, isRunning ? R.color.red_text_labels :  R.color.black_like);
        int gapOrMissedShotColor = ContextCompat.getColor(context, R.color.gray);
        int nameColor = getColor(context, eventModel, R.color.black_like);
        // The rank text uses the name colour; rankColor is applied only to the last configured
        // column in the loop below.
        holder.playerRank.setTextColor(nameColor);
        holder.playerName.setTextColor(nameColor);

        DataType dataType = eventModel.data;

        TextViewCustomFont[] columns = holder.getColumns();

        boolean isColoredRough = false;
        Highlighter.Type type;
        boolean isHighlighted;
        // Highlighting is used only when the holder has a content view and the event carries a
        // highlighter; otherwise every column keeps its default colour and selection is left
        // unchanged.
        boolean allSectionHighlightable = holder.contentView != null && eventModel.highlighter != null;
        int elements = types.length;
        int botsInfoColor;
        for (int i = 0; i < elements; i++) {
            TextViewCustomFont column = columns[i];
            // A null column is skipped completely, so it keeps whatever text, colour and
            // visibility it had.
            if (column != null) {
                isHighlighted = false;
                type = Highlighter.Type.COLUMNS_NONE;
                switch (types[i]) {
                    case LENGTH_SKI_JUMP_1:
                        type = Highlighter.Type.COLUMNS_JUMP1;
                        fillColumnText(context, column, dataType.getData(3));
                        break;
                    case LENGTH_SKI_JUMP_2:
                        type = Highlighter.Type.COLUMNS_JUMP2;
                        fillColumnText(context, column, dataType.getData(4));
                        break;
                    case POINTS:
                        type = Highlighter.Type.COLUMNS_POINTS;
                        fillColumnTextBoldIfFirst(context, column, dataType.getData(2), noDuelEventModel, dataModel);
                        break;
                    case TIME_GAP:
                        type = Highlighter.Type.COLUMNS_TIME_GAP;
                        fillColumnTimeOrGap(context, column, dataType.getData(5), dataType.getData(6),
                                noDuelEventModel, dataModel, isRunning);
                        break;
                    case TIME_GAP_TIME:
                        type = Highlighter.Type.COLUMNS_TIME_GAP;
                        fillColumnTimeOrGapOrTime(context, column, dataType.getData(5), dataType.getData(6),
                                noDuelEventModel, dataModel);
                        break;
                    case SHOOTING_BIATHLON:
                        type = Highlighter.Type.COLUMNS_SHOOTING;
                        fillColumnText(context, column, getMissedShot(eventModel));
                        break;
                }
                // Types left at COLUMNS_NONE are never checked. isColoredRough records whether any
                // column was highlighted and later drives the content view's selected state.
                if (allSectionHighlightable && type != Highlighter.Type.COLUMNS_NONE) {
                    isHighlighted = eventModel.highlighter.isHighlighted(type);
                    if (isHighlighted) {
                        isColoredRough = true;
                    }
                }
                // if no column color is highlighted, use default color
                if (isHighlighted) {
                    botsInfoColor = ContextCompat.getColor(context, R.color.highlighted_text);
                } else {
                    // With three types, columns 0 and 1 get grey and column 2 gets rankColor. With
                    // one type, column 0 is the last one and gets rankColor.
                    botsInfoColor = i < elements - 1 ? gapOrMissedShotColor : rankColor;
                }
                // The colour is set after the column is filled, so it overrides whatever colour
                // the applied text appearance style sets.
                column.setTextColor(botsInfoColor);
                column.setWidth(types[i].getWidth());
                column.setVisibility(View.VISIBLE);
            }
        }

        if (allSectionHighlightable) {
            holder.contentView.setSelected(isColoredRough);
        }

        // Columns past the configured count are set to GONE so they take no space; with two types,
        // only column 2 is hidden.
        for (int i = elements; i < columns.length; i++) {
            if (columns[i] != null) {
                columns[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Status comes from field 8, with -1 when it can't be parsed. -1 and 280 keep the requested
     * colour; any other value, such as "5", gives grey.
     */
    protected int getColor(Context context, EventModel eventModel, int colorRes) {
        int status = NumberUtils.parseIntSafe(eventModel.data.getData(8), -1);
        if (status == -1 || status == 280) {
            return ContextCompat.getColor(context, colorRes);
        }
        return ContextCompat.getColor(context, R.color.gray);
    }

    /**
     * Joins missed and extra missed shots: "2" and "1" give "2+1", an empty missed with "1" gives
     * "1". When missed is empty, extraMissed is returned as is, even if null or empty.
     */
    protected String getMissedShot(EventModel eventModel) {
        String missed = eventModel.data.getData(9);
        String extraMissed = eventModel.data.getData(10);
        String result;

        if (missed != null && !missed.isEmpty()) {
            result = missed;
            if (extraMissed != null && !extraMissed.isEmpty()) {
                result += "+" + extraMissed;
            }
        } else {
            result = extraMissed;
        }

        return result;
    }

    protected boolean isFirst(NoDuelEventModel noDuelEventModel, ColumnsEventModel columnsEventModel) {
        // Both conditions are needed: the row must sit first in the list and its rank field 1 must
        // be exactly "1".
        String rank = noDuelEventModel.getEventModel().data.getData(1);
        return (columnsEventModel.isFirst() && rank != null && rank.equals("1"));
    }



}
