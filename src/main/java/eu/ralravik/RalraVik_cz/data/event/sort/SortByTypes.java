/*
 * Lists the two available list orderings, each with a settings id, a translated label and a SortBy
 * value, and caches which one is selected. The selection is read lazily from settings and written
 * back on each setSelected. A listener registered by init drops the cache, so init must run before
 * settings changes made elsewhere are picked up.
 */
package eu.ralravik.RalraVik_cz.data.event.sort;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.javalib.data.event.sort.SortBy;

public enum SortByTypes {
    START_TIME("start_time", Translate.get("TRANS_SETTINGS_LIVESCORE_ORDER_BY_MATCH_START_TIME"), SortBy.START_TIME),
    LEAGUE_NAME("league_name", Translate.get("TRANS_SETTINGS_LIVESCORE_ORDER_BY_LEAGUE_NAME"), SortBy.LEAGUE_NAME);

    private final String id;
    private final String label;
    private final SortBy sortBy;
    private static SortByTypes selected;

    SortByTypes(String id, String label, SortBy sortBy) {
        this.id = id;
        this.label = label;
        this.sortBy = sortBy;
    }

    private static SortByTypes getById(String id) {
        for (SortByTypes type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }

    public static SortByTypes getSelected() {
        if (selected == null) {
            // A missing or unknown stored id falls back to LEAGUE_NAME, which is also written to
            // settings so that later reads find a valid id.
            SortByTypes sorBy = getById(Settings.getString(Settings.Keys.EVENTS_SORT));
            if (sorBy == null) {
                sorBy = SortByTypes.LEAGUE_NAME;
                sorBy.setSelected();
            }
            // This assignment comes after setSelected, so the cache holds the result even if the
            // settings write cleared it through the change listener.
            selected = sorBy;
        }
        return selected;
    }

    public static void init() {
        Settings.Keys.EVENTS_SORT.addOnChangeListener(new eu.ralravik.RalraVik_cz.utils.settings.Settings.Keys.OnChangeListener() {
            @Override
            public void onChange() {
                SortByTypes.selected = null;
            }
        });
    }

    public static void setSelected(SortBy sortBy) {
        for (SortByTypes type : SortByTypes.values()) {
            if (type.sortBy.equals(sortBy)) {
                type.setSelected();
                break;
            }
        }
    }

    public String getLabel() {
        return label;
    }

    public SortBy getSortBy() {
        return sortBy;
    }

    public void setSelected() {
        selected = this;
        Settings.setString(Settings.Keys.EVENTS_SORT, id);
    }
}
