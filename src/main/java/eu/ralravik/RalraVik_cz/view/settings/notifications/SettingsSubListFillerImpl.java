/*
 * Fills a settings list with one SportItem row per sport and leaves the grouping and filtering to
 * SettingsListviewItems.fillListWithSports. The getter object it passes in makes a translated
 * header for the popular sports and another for the other sports. Each sport in either group is
 * wrapped in the same SportItem type.
 */
package eu.ralravik.RalraVik_cz.view.settings.notifications;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.SportEntity;
import eu.ralravik.RalraVik_cz.data.SportListEntity;
import eu.ralravik.RalraVik_cz.view.list.DataAdapter;
import eu.ralravik.RalraVik_cz.view.settings.SettingsListviewItems;

import java.util.List;

public class SettingsSubListFillerImpl implements SettingsSubListFiller {

    private final SportListEntity sportListEntity;
    private final SettingsListviewItems.SportFilter sportFilter;

    public SettingsSubListFillerImpl(SportListEntity sportListEntity, SettingsListviewItems.SportFilter sportFilter) {
        this.sportListEntity = sportListEntity;
        this.sportFilter = sportFilter;
    }

    @Override
    public void fill(final List<DataAdapter.AdapterItem> settingItemsList) {
        SettingsListviewItems.fillListWithSports(settingItemsList, sportListEntity, new SettingsListviewItems.ListItemGetters() {
            @Override
            public DataAdapter.AdapterItem getHeader() {
                // The fixed ids 1001 and 1002 give the two headers stable adapter ids that differ
                // from each other.
                return SettingsListviewItems.makeHeader(1001L, Translate.get("TRANS_PORTABLE_POPULAR_SPORTS"));
            }

            @Override
            public DataAdapter.AdapterItem getItem(SportEntity sportEntity) {
                return new SportItem(sportEntity);
            }

            @Override
            public DataAdapter.AdapterItem getOtherHeader() {
                return SettingsListviewItems.makeHeader(1002L, Translate.get("TRANS_PORTABLE_OTHER_SPORTS_AZ"));
            }

            @Override
            public DataAdapter.AdapterItem getOtherItem(SportEntity sportEntity) {
                return new SportItem(sportEntity);
            }

        }, sportFilter);
    }
}
