package eu.ralravik.RalraVik_cz.view.sidemenu;

import eu.ralravik.RalraVik_cz.view.list.DataAdapter;

/**
 * Item of side menu list
 */
interface ListDataItem extends DataAdapter.AdapterItem {
    void onClick();
    /**
     * Called to release resources held by the item.
     */
    void recycle();

}
