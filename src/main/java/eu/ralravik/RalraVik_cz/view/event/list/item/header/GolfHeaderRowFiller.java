/*
 * Fills a golf stage header row. It sets the odds spacer and hands the subheader to a second
 * filler. For a filled model it then shows one upper-cased line joining the stage dates, the par
 * and the prize money. The two private helpers turn par and prize money into translated
 * label-value pairs, or into null when the value is missing.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.utils.StringUtils;
import eu.ralravik.javalib.utils.TimeUtils;

import java.util.EnumSet;

public class GolfHeaderRowFiller implements ViewHolderFiller<GolfHeaderRowHolder, GolfHeaderRowModel> {


    private final ViewHolderFiller<View, ?> oddSpacerFiller;
    private final ViewHolderFiller<GolfHeaderRowHolder, GolfHeaderRowModel> subheaderNoduelFiller;

    public GolfHeaderRowFiller(ViewHolderFiller<View, ?> oddSpacerFiller, ViewHolderFiller<GolfHeaderRowHolder, GolfHeaderRowModel> subheaderNoduelFiller) {
        this.oddSpacerFiller = oddSpacerFiller;
        this.subheaderNoduelFiller = subheaderNoduelFiller;
    }

    @Override
    public void fillHolder(Context context, GolfHeaderRowHolder holder, GolfHeaderRowModel model) {

        // Null is the only value the wildcard-typed spacer filler accepts as its model.
        oddSpacerFiller.fillHolder(context, holder.headerViewOdd, null);

        subheaderNoduelFiller.fillHolder(context, holder, model);

        // An unfilled model has no stage info behind its time getters, so they are read only in
        // the filled branch.
        if(!model.isFilled()){
            holder.stageInfo.setVisibility(View.GONE);
        }else{
            holder.stageInfo.setVisibility(View.VISIBLE);
            String stageText;
            // A positive end time gives a day-month start and a full end date; zero or less shows
            // the start with date and time.
            if(model.endTime() > 0){
                String startDate = TimeUtils.getFormattedDate(model.startTime(), "dd.MM.");
                String endDate = TimeUtils.getFormattedDate(model.endTime(), "dd.MM.yyyy");
                Resources r = context.getResources();
                stageText = r.getString(R.string.race_stage_header_info_main_no_info, startDate, endDate);
            }else{
                String startDate = TimeUtils.getFormattedDate(model.startTime(), "dd.MM.yyyy HH:mm");
                Resources r = context.getResources();
                stageText = r.getString(R.string.race_stage_header_info_no_info, startDate);
            }

            String prizeMoneyText = getPrizeMoneyText(model);

            String parText = getParText(model);


            // Parts are joined with a comma and a space under the SKIP_EMPTY flag, and the whole
            // line, translated labels included, is upper-cased.
            String infoText = StringUtils.join(", ", new String[]{
                    stageText,
                    parText,
                    prizeMoneyText
            }, EnumSet.of(StringUtils.JoinFlag.SKIP_EMPTY)).toUpperCase();

            holder.stageInfo.setText(infoText);
        }
    }

    /**
     * Returns the translated par label and the value as label, colon, value, or null for a null or
     * empty par.
     */
    private String getParText(GolfHeaderRowModel model) {
        String parText=null;
        final String par = model.par();
        if(par!=null && !par.isEmpty()){
            parText = String.format("%s: %s",
                    Translate.get("TRANS_GOLF_INFO_PAR"),
                    par
            );
        }
        return parText;
    }

    private String getPrizeMoneyText(GolfHeaderRowModel model) {
        String prizeMoneyText=null;
        String prizeMoney = model.prizeMoney();
        if(prizeMoney!=null && !prizeMoney.isEmpty()) {
            prizeMoneyText = String.format("%s: %s",
                    Translate.get("TRANS_GOLF_INFO_PRIZE_MONEY"),
                    prizeMoney
            );
        }
        return prizeMoneyText;
    }
}
