/*
 * Fills the header row of a racing stage list. The result column label always gets the translated
 * cycling-time text, and the odd spacer cell is handed to a delegate filler and then cleared. The
 * stage info line is either hidden or built from the model. A main stage shows a date range from
 * start to end, while any other stage shows one start date and time; both add the upper-cased info
 * text when there is one.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.utils.TimeUtils;

public class RacingHeaderRowFiller implements ViewHolderFiller<RacingHeaderRowHolder, RacingHeaderRowModel> {

    /**
     * Delegate that prepares the odd spacer view; it is always passed null data, not the header
     * model.
     */
    private final ViewHolderFiller<View , ?> oddSpacerFiller;

    public RacingHeaderRowFiller(ViewHolderFiller<View, ?> oddSpacerFiller) {
        this.oddSpacerFiller = oddSpacerFiller;
    }

    @Override
    public void fillHolder(Context context, RacingHeaderRowHolder holder, RacingHeaderRowModel data) {
        // Runs before the setText below, so any text the delegate puts in this view is replaced by
        // the empty value.
        oddSpacerFiller.fillHolder(context, holder.headerViewOdd, null);
        holder.resultLabel.setText(Translate.get("TRANS_CYCLING_TIME"));

        String extra = null;

        // odd column header stays empty
        holder.headerViewOdd.setText(extra);

        // result header
        if ( !data.isFilled() ) {
            // The time and isMain getters are only read in the filled branch, because they read
            // the stage info, which an unfilled model lacks.
            holder.stageInfo.setVisibility(View.GONE);
        } else {
            holder.stageInfo.setVisibility(View.VISIBLE);

            // set info string upper case
            String upperCaseInfo = data.info();
            if (upperCaseInfo != null) {
                upperCaseInfo = upperCaseInfo.toUpperCase();
            }

            Resources res = context.getResources();
            String text;
            // A main stage shows a range: day and month for the start, full date for the end.
            if (data.isMain()) {
                String start = TimeUtils.getFormattedDate(data.startTime(), "dd.MM.");
                String end = TimeUtils.getFormattedDate(data.endTime(), "dd.MM.yyyy");

                // Only null selects the no-info text here; an empty info string still goes into
                // the format, unlike the branch below, which treats empty like null.
                if (upperCaseInfo == null) {
                    text = res.getString(R.string.race_stage_header_info_main_no_info, start, end);
                } else {
                    text = res.getString(R.string.race_stage_header_info_main, start, end, upperCaseInfo);
                }
            } else {
                String start = TimeUtils.getFormattedDate(data.startTime(), "dd.MM.yyyy HH:mm");

                if (upperCaseInfo == null || upperCaseInfo.isEmpty()) {
                    text = res.getString(R.string.race_stage_header_info_no_info, start);
                } else {
                    text = res.getString(R.string.race_stage_header_info, start, upperCaseInfo);
                }

            }
            holder.stageInfo.setText(text);
        }
    }
}
