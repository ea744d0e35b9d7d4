/*
 * Fills a horse racing header row. It sets the odds spacer's visibility and a fixed text, and puts
 * a translated label on the result column. When the model is filled, it shows one upper-cased line
 * joining horse age, race length, going and prize money, in that order.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

import android.content.Context;
import android.view.View;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.utils.StringUtils;

import java.util.EnumSet;

public class HorseRacingHeaderRowFiller implements ViewHolderFiller<RacingHeaderRowHolder, HorseRacingHeaderRowModel> {

    private final ViewHolderFiller<View, ?> oddSpacerFiller;

    public HorseRacingHeaderRowFiller(ViewHolderFiller<View, ?> oddSpacerFiller) {
        this.oddSpacerFiller = oddSpacerFiller;
    }

    @Override
    public void fillHolder(Context context, RacingHeaderRowHolder holder, HorseRacingHeaderRowModel model) {
        oddSpacerFiller.fillHolder(context, holder.headerViewOdd, null);

        holder.resultLabel.setText(Translate.get("TRANS_HORSE_RACING_DIST"));

        holder.headerViewOdd.setText("E/W");

        // Unfilled rows only hide the info line, and no model values are read.
        if(!model.isFilled()){
            holder.stageInfo.setVisibility(View.GONE);
        }else{
            holder.stageInfo.setVisibility(View.VISIBLE);
            String infoText = StringUtils.join(", ", new String[]{
                    model.horseAge(),
                    model.raceLength(),
                    model.going(),
                    model.prizeMoney()
            }, EnumSet.of(StringUtils.JoinFlag.SKIP_EMPTY)).toUpperCase();

            holder.stageInfo.setText(infoText);
        }
    }
}
