/*
 * Builds the display rows for one league page section's event list, lazily and only once.
 * prepareData configures a data provider from the entity with a filter and sort that depend on the
 * section, then walks the provider's rows in order. Event rows become EventTabListable items
 * carrying a border flag, and every other row is wrapped with the provider and its index. getData
 * runs that preparation and returns the same list on every call, so the rows reflect the entity as
 * it was at the first call.
 */
package eu.ralravik.RalraVik_cz.data.League.page;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.event.list.EventListDataProviderSettings;
import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.data.participant.EventTabListable;
import eu.ralravik.RalraVik_cz.data.participant.WrapperTabListable;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.javalib.mvp.league.page.model.Section;
import eu.ralravik.javalib.utils.sort.ListSort;
import eu.ralravik.javalib.utils.sort.ListSortImpl;
import eu.ralravik.javalib.utils.sort.SortKeyProvider;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class EventList {

    private final Section section;
    private final boolean showMore;
    private final List<ViewFiller.ViewFill> data;
    private final EventListEntity eventListEntity;
    private boolean prepared;


    public EventList(Section section, EventListEntity entity, boolean showMore) {
        this.section = section;
        this.showMore = showMore;
        this.data = new ArrayList<>();
        this.eventListEntity = entity;
    }

    /**
     * The RESULTS section keeps only events whose isFinished rule is true; every other section
     * keeps events whose isScheduled rule is true.
     */
    private HashMap<String, Object> getFilter() {
        return section == Section.RESULTS ? new HashMap<String, Object>() {{
            put(EventListEntity.FilterType.bool.getRuleForMethod("isFinished"), true);
        }} : new HashMap<String, Object>() {{
            put(EventListEntity.FilterType.bool.getRuleForMethod("isScheduled"), true);
        }};
    }

    private ListSort<EventEntity> getListSort() {
        Comparator<String> comparator = new Comparator<String>() {
            @Override
            public int compare(String s, String s2) {
                int diff = Common.getCollator().compare(s, s2);
                // Collator order is kept only for FIXTURES and reversed for every other section,
                // so results list the greatest sort key first.
                return section != Section.FIXTURES ? diff * -1 : diff;
            }
        };
        SortKeyProvider<String, EventEntity> keyProvider = new SortKeyProvider<String, EventEntity>() {
            @Override
            public String getSortKey(EventEntity entity) {
                return entity.getSort();
            }
        };
        return new ListSortImpl<>(keyProvider, comparator);
    }


    private void prepareData() {
        // Guards against appending every row a second time to the shared data list.
        if (!prepared) {
            prepared = true;
            EventListDataProviderSettings settings = new EventListDataProviderSettings.Builder()
                    .setAddLinks(false)
                    .setEmptyMessage(Translate.get("TRANS_MATCH_LIST_NOT_FOUND"))
                    .addLeagueRow(false)
                    .addRoundRow(true)
                    .addShowMoreRow(showMore)
                    .setFilter(getFilter())
                    .setListSort(getListSort())
                    .build();
            EventListAdapter.DataProvider dataProvider = eventListEntity.getEventListDataProvider(settings);
            int cnt = dataProvider.count();
            for (int i = 0; i < cnt; i++) {
                Object row = dataProvider.getItem(i);
                if (row instanceof EventEntity) {
                    // Set when the next item is not an event, except right before the show more row
                    boolean addBorder = showMore && i + 2 == cnt ? false : (i + 1 < cnt ? !(dataProvider.getItem(i + 1) instanceof EventEntity) : false);
                    data.add(new EventTabListable((EventEntity) row, addBorder));
                } else {
                    // Non-event rows are handed over as the provider plus their index rather than
                    // as the row object.
                    data.add(new WrapperTabListable(dataProvider, i));
                }
            }
        }
    }

    public List<? extends ViewFiller.ViewFill> getData() {
        prepareData();
        return data;
    }

}
