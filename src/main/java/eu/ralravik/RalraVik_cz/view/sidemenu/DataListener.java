/*
 * Callback through which a side-menu data provider hands over a freshly built adapter of menu
 * items.
 */
package eu.ralravik.RalraVik_cz.view.sidemenu;

import eu.ralravik.RalraVik_cz.view.list.DataAdapter;

interface DataListener {
    void onLoaded(DataAdapter<ListDataItem> dataAdapter);
}
