/*
 * Fills a racing stage header row. It sets the odds spacer's visibility and clears its text. When
 * the model is filled, it writes a stage line built from the start and end times plus optional
 * info, and fills up to three text columns. fillHolder calls fillColumns only for filled models,
 * so the columns of an unfilled row keep whatever state they had.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.utils.TimeUtils;

public class ColumnsEventHeaderFiller implements ViewHolderFiller<ColumnsEventHeaderHolder, RacingHeaderRowModel> {

    private final ViewHolderFiller<View, ?> oddSpacerFiller;

    public ColumnsEventHeaderFiller(ViewHolderFiller<View, ?> oddSpacerFiller) {
        this.oddSpacerFiller = oddSpacerFiller;
    }

    /**
     * Texts and widths are matched to the holder's columns by index. The model must give no more
     * texts than there are columns, and at least as many widths as texts. For example, two texts
     * with three columns show columns 0 and 1 and hide column 2.
     */
    protected void fillColumns(ColumnsEventHeaderHolder holder, final RacingHeaderRowModel model) {

        TextViewCustomFont[] columns = holder.getColumns();
        String[] texts = model.textsColumns();
        int textsCount = texts.length;
        for(int i = 0; i < textsCount; i++){
            TextViewCustomFont column = columns[i];
            if (column != null) {
                column.setText(texts[i]);
                column.setWidth(model.textsWidth()[i]);
                column.setVisibility(View.VISIBLE);
            }
        }

        // hide columns without text
        for(int i = textsCount; i < columns.length; i++){
            if (columns[i] != null) {
                columns[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void fillHolder(Context context, ColumnsEventHeaderHolder holder, RacingHeaderRowModel model) {

        // The spacer filler's model type is a wildcard, so null is the only argument it can be
        // passed.
        oddSpacerFiller.fillHolder(context, holder.headerViewOdd, null);


        holder.headerViewOdd.setText(null);

        if(!model.isFilled()){
            holder.stageInfo.setVisibility(View.GONE);
        }else{
            holder.stageInfo.setVisibility(View.VISIBLE);
            String extraInfo = model.info();
            if(extraInfo != null){
                extraInfo = extraInfo.toUpperCase();
            }
            String stageText;
            Resources r = context.getResources();
            // A main stage with a positive end time shows a day-month start and a full end date.
            // Otherwise only the start is shown, with date and time.
            if(model.isMain() && model.endTime() > 0){
                String startDate = TimeUtils.getFormattedDate(model.startTime(), "dd.MM.");
                String endDate = TimeUtils.getFormattedDate(model.endTime(), "dd.MM.yyyy");
                if (extraInfo == null){
                    stageText = r.getString(R.string.race_stage_header_info_main_no_info, startDate, endDate);
                }else{
                    stageText = r.getString(R.string.race_stage_header_info_main, startDate, endDate, extraInfo);
                }
            }else{
                String startDate = TimeUtils.getFormattedDate(model.startTime(), "dd.MM.yyyy HH:mm");
                // Unlike the main branch, an empty info here also picks the no-info string.
                if(extraInfo == null || extraInfo.isEmpty()){
                    stageText = r.getString(R.string.race_stage_header_info_no_info, startDate);
                }else{
                    stageText = r.getString(R.string.race_stage_header_info, startDate, extraInfo);
                }
            }
            holder.stageInfo.setText(stageText);

            fillColumns(holder, model);
        }
    }
}
