/*
 * Groups search results by sport in the shared sorted sport order and flattens them into adapter
 * items. Each sport that has results gets a sport header followed by its results, and a single
 * no-results message is shown when no sport has any. Results live in a merging list keyed by sport
 * that receives every sport up front, so the display order follows the sport list rather than the
 * order in which results arrive.
 */
package eu.ralravik.RalraVik_cz.data.search;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.SportEntity;
import eu.ralravik.RalraVik_cz.data.SportListEntity;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.utils.MergingList;
import eu.ralravik.RalraVik_cz.view.list.DataAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchResultListImpl implements SearchResultFiller, SearchResultList {

    private Sport lastSportWithItems;

    private MergingList<Sport, SearchResultModel> results = new MergingList<Sport, SearchResultModel>();

    public SearchResultListImpl() {
        List<SportEntity> sportEntityies = SportListEntity.getSharedInstance().getSortedSports();
        for (SportEntity entity: sportEntityies) {
            // Each sport from the shared sorted list is added with no model, ahead of any result.
            results.add(entity.getSport(), null);
        }
    }

    @Override
    public void add(SearchResultModel model) {
        results.add(model.getSport(), model);
    }

    @Override
    public ArrayList<SearchResultModel> getResults() {
        return null;
    }

    @Override
    public List<DataAdapter.AdapterItem> getAdapterItems() {
        List<DataAdapter.AdapterItem> out = new ArrayList<DataAdapter.AdapterItem>();
        Sport lastSport = null;
        Sport lastSportWithItems = getLastSportWithItems();
        for(Map.Entry<Sport, List<SearchResultModel>> sportEntry : results.entryList()) {
            List<SearchResultModel> resultModels = sportEntry.getValue();
            if(!resultModels.isEmpty()) {
                Sport currentSport = sportEntry.getKey();
                // The reference comparison adds a header only when the sport changes from the
                // previous non-empty entry.
                if(lastSport != currentSport) {
                    out.add(new SportAdapterItem(currentSport));
                    lastSport = currentSport;
                }
                int last = resultModels.size() - 1;
                int i = 0;
                for (SearchResultModel m : resultModels) {
                    // Example: with sport A holding 2 results and B holding 1, where B is the last
                    // sport with items, A's second result gets true, while B's only result gets
                    // false because B is the final sport with items.
                    out.add(m.getSearchAdapterItem(i == last &&
                            lastSportWithItems != currentSport));
                    i ++;
                }
            }
        }
        // The list can be empty only when no entry had results, since any non-empty entry adds at
        // least a sport header.
        if(out.isEmpty()) {
            out.add(new SearchMsgAdapterItem(Translate.get("TRANS_SEARCH_NO_RESULTS")));
        }
        return out;
    }

    @Override
    public SearchResultList getSearchResultList() {
        return this;
    }

    /**
     * Scans the entries from the end and returns the key of the last one holding results, or null
     * when none do.
     */
    public Sport getLastSportWithItems() {
        for(int i = results.entryList().size() - 1; i >= 0; i --) {
            Map.Entry<Sport, List<SearchResultModel>> entry = results.entryList().get(i);
            if(!entry.getValue().isEmpty()) {
                return entry.getKey();
            }
        }
        return null;
    }
}
