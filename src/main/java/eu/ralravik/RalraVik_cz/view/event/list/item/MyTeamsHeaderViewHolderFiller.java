/*
 * Fills a team header row and picks its background from two switches. The participant page config
 * flag selects the hover drawables, and whether the model has events selects the normal or the
 * last variant. For example, with the flag on and no events, the root gets
 * event_list_bg_all_leagues_header_last_hover.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.content.Context;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

public class MyTeamsHeaderViewHolderFiller implements ViewHolderFiller<MyTeamsHeaderViewHolder,
        MyTeamsHeaderViewModel> {
    @Override
    public void fillHolder(Context context, MyTeamsHeaderViewHolder holder, MyTeamsHeaderViewModel
            model) {
        EventListViewFiller.fillTeamHeaderView(model.getParticipant(), holder, model.getSportId());

        int bg = R.drawable.event_list_bg_all_leagues_header;
        int bgLast = R.drawable.event_list_bg_all_leagues_header_last;

        if(Config.getBool(Keys.PARTICIPANT_PAGE_ENABLED)){
            bg = R.drawable.event_list_bg_all_leagues_header_hover;
            bgLast = R.drawable.event_list_bg_all_leagues_header_last_hover;
        }

        if (model.hasEvents()) {
            Common.setBackgroundResource(holder.root, bg);
        } else {
            Common.setBackgroundResource(holder.root, bgLast);
        }
    }
}
