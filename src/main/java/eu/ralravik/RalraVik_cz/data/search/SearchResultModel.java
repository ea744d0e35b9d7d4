/*
 * One search hit as JSON, with its sport and a list row that depends on being last.
 */
package eu.ralravik.RalraVik_cz.data.search;

import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.view.list.DataAdapter;

import org.json.JSONObject;

/**
 * One search hit.
 */
public interface SearchResultModel {
    JSONObject getAsJson();

    DataAdapter.AdapterItem getSearchAdapterItem(boolean isLast);

    Sport getSport();
}
