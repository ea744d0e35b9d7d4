package eu.ralravik.RalraVik_cz.view.settings.notifications;

import eu.ralravik.RalraVik_cz.view.list.DataAdapter;

import java.util.List;

/**
 * Appends the per-sport rows to a settings list.
 */
public interface SettingsSubListFiller {
    /**
     * Adds rows to the end of the given list, changing it in place.
     */
    void fill(List<DataAdapter.AdapterItem> list);
}
