/*
 * Pages head-to-head rows per menu tab. updateList stores the full map of rows per tab, and
 * getDataList builds and caches the visible list for one tab. That list keeps at most a per-group
 * limit of rows, puts one ShowMoreRow in place of the first hidden row and drops the rest.
 * incrementMaxItems raises a group's limit and rebuilds the cached list at once, which is how
 * ShowMoreRow clicks take effect.
 */
package eu.ralravik.RalraVik_cz.data.event.h2h;

import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.ArrayList;
import java.util.HashMap;

public class ListDataProvider {

    /**
     *  - Max matches count per groupByMap to be showed
     */
    private static final int INITIAL_ITEMS_COUNT = 5;

    /**
     *  - Items number which are added to the list if user clicked on 'Show more' row
     */
    private static final int INCREMENT_ITEMS_COUNT = 15;

    /**
     * HashMap containing full data set
     */
    private HashMap<Tab, ArrayList<TabFragment.TabListableInterface>> dataMenuList;

    /**
     * Final data set to be displayed
     */
    private ArrayList<TabFragment.TabListableInterface> currentDataList;

    /**
     * empty list, when no data set
     */
    private final ArrayList<TabFragment.TabListableInterface> emptyList = new ArrayList<TabFragment.TabListableInterface>();

    /**
     * Menu tab to which belongs actual data set
     */
    private Tab currentTab;

    /**
     * Limits are keyed by row ident only, so a group keeps its raised limit across tabs and across
     * new data from updateList.
     */
    private HashMap<String, Integer> currentMaxShowedItems = new HashMap<String, Integer>();

    private int getMaxItems(String ident) {
        if (!currentMaxShowedItems.containsKey(ident)) {
            currentMaxShowedItems.put(ident, INITIAL_ITEMS_COUNT);
        }
        return currentMaxShowedItems.get(ident);
    }

    private TabFragment.TabListableInterface getShowMoreRow(String ident) {
        return new ShowMoreRow(ident, this);
    }

    private void prepareList() {
        // A missing map, an empty map or an unknown tab all yield the shared empty list.
        if (dataMenuList == null || dataMenuList.isEmpty() || !dataMenuList.containsKey(currentTab)) {
            currentDataList = emptyList;
            return;
        }
        ArrayList<TabFragment.TabListableInterface> list = new ArrayList<TabFragment.TabListableInterface>();
        ArrayList<TabFragment.TabListableInterface> rawList = dataMenuList.get(currentTab);
        int maxItems = 0;
        String currentIdent = "";
        int count = 0;
        for (int i = 0; i < rawList.size(); i++) {
            TabFragment.TabListableInterface data = rawList.get(i);
            if (data instanceof DataModel.Row) {
                DataModel.Row row = (DataModel.Row) data;
                if (!currentIdent.equals(row.ident)) {
                    count = 0;
                    currentIdent = row.ident;
                    maxItems = getMaxItems(currentIdent);
                }
                count++;
                // Example with limit 5 and a group of 8 rows: rows 1 to 5 are added, row 6 becomes
                // the ShowMoreRow, and rows 7 and 8 are dropped. After one click the limit is 20,
                // so all 8 rows show and there is no ShowMoreRow.
                if (count == maxItems + 1) {
                    list.add(getShowMoreRow(currentIdent));
                } else if (count <= maxItems) {
                    list.add(data);
                }
            } else {
                // A non-row item ends the current group, so the next row starts counting from one
                // even if its ident matches the previous group, unless that ident is empty.
                currentIdent = "";
                list.add(data);
            }
        }
        updateLastShowMoreItem(list);
        currentDataList = list;
    }

    private void updateLastShowMoreItem(ArrayList<TabFragment.TabListableInterface> list) {
        int size = list.size();
        // Only a ShowMoreRow in the very last position is flagged; one that ends an earlier group
        // is not.
        if (size > 0 && list.get(size - 1) instanceof ShowMoreRow) {
            ShowMoreRow showMoreRow = (ShowMoreRow) list.get(size - 1);
            showMoreRow.setIsLastInDataList(true);
        }
    }

    ArrayList<TabFragment.TabListableInterface> getDataList(Tab tab) {
        // Tabs are compared by reference, and asking again for the current tab returns the cached
        // list without rebuilding it.
        if (currentDataList == null || tab != currentTab) {
            currentTab = tab;
            prepareList();
        }
        return currentDataList;
    }

    public void incrementMaxItems(String ident) {
        incrementMaxItems(ident, INCREMENT_ITEMS_COUNT);
    }

    public void incrementMaxItems(String ident, int incrementCount) {
        currentMaxShowedItems.put(ident, getMaxItems(ident) + incrementCount);
        prepareList();
    }

    public void updateList(HashMap<Tab, ArrayList<TabFragment.TabListableInterface>> dataMenuList) {
        this.dataMenuList = dataMenuList;
    }

}
