/*
 * Writes a LeagueViewModel into a LeagueHeaderViewHolder: it picks the row background, the country
 * flag, the country text and a league title built from the model's name options.
 */
package eu.ralravik.RalraVik_cz.view.league;

import android.content.Context;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.utils.TimeUtils;

public class LeagueHeaderViewFiller implements ViewHolderFiller<LeagueHeaderViewHolder, LeagueViewModel> {
    @Override
    public void fillHolder(Context context, LeagueHeaderViewHolder holder, LeagueViewModel leagueViewModel) {
        // Selected state follows isTopLeague on every fill, so a reused holder is cleared again
        // for a league that is not top.
        holder.countryName.setSelected(leagueViewModel.isTopLeague());
        holder.leagueName.setSelected(leagueViewModel.isTopLeague());

        // The borderless background wins over the popular one, and the popular background needs a
        // top league that does not ignore popularity.
        if(leagueViewModel.useBackgroundWithoutTopBorder()) {
            Common.setBackgroundResource(holder.root, R.drawable.event_list_bg_all_leagues_header_first);
        } else if(leagueViewModel.isTopLeague() && !leagueViewModel.ignorePopular()){
            Common.setBackgroundResource(holder.root, R.drawable.event_list_bg_popular_leagues_header);
        } else {
            Common.setBackgroundResource(holder.root, R.drawable.event_list_bg_all_leagues_header);
        }

        String packageName = context.getPackageName();
        // Looks up the drawable named country_flag_ plus the id, for example country_flag_42; a
        // name with no matching resource yields 0.
        int resID = context.getResources().getIdentifier("country_flag_" + leagueViewModel.countryId() , "drawable", packageName);
        holder.countryFlag.setBackgroundResource(resID);
        holder.countryName.setText(leagueViewModel.countryName());


        String leagueName = leagueViewModel.leagueName();
        if(leagueViewModel.isUseShortName()) {
            leagueName = leagueViewModel.leagueShortName();
        }

        // A stage time of 0 counts as unset. Example: name Cup, round Final and no stage time give
        // "Cup - Final", while a null round leaves just "Cup".
        if(leagueViewModel.isUseStageTime() && leagueViewModel.stageTime() != 0) {
            String format = leagueViewModel.getStageTimeFormat();
            if(format == null) {
                format = "HH:mm";
            }

            String st = TimeUtils.getFormattedDate(leagueViewModel.stageTime(), format);
            leagueName = String.format("%s - %s", leagueName, st);
        } else {
            String roundName = leagueViewModel.roundName();
            if(roundName != null) {
                leagueName = String.format("%s - %s", leagueName, roundName);
            }
        }

        holder.leagueName.setText(leagueName);

    }

}
