/*
 * Shows the given view only when both the odds-in-list user setting and the odds-enabled config
 * flag are true, and hides it with GONE otherwise. No model value is read, so callers pass null.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

import android.content.Context;
import android.view.View;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

public class OddSpacerFiller implements ViewHolderFiller<View, Void> {

    @Override
    public void fillHolder(Context context, View holder, Void model) {
        if (Settings.getBool(Settings.Keys.ODDS_IN_LIST) && Config.getBool(Keys.ODDS_ENABLE)) {
            holder.setVisibility(View.VISIBLE);
        } else {
            holder.setVisibility(View.GONE);
        }
    }
}
