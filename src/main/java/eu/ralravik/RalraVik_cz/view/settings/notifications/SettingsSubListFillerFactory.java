/*
 * Builds a SettingsSubListFillerImpl from the given sport list entity and sport filter and returns
 * it as a SettingsSubListFiller.
 */
package eu.ralravik.RalraVik_cz.view.settings.notifications;

import android.app.Activity;

import eu.ralravik.RalraVik_cz.data.SportListEntity;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.view.settings.SettingsListviewItems;

public class SettingsSubListFillerFactory {

    public static SettingsSubListFiller makeInstance(SportListEntity sportListEntity, SettingsListviewItems.SportFilter sportFilter, NotificationCheckItem.DataChangeListener dataChangeListener, Activity activity, Sport sport) {
        return new SettingsSubListFillerImpl(sportListEntity, sportFilter);
    }

}
