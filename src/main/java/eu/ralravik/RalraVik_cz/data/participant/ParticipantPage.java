/*
 * Builds the contents of the participant page's tabs. getDataForTab merges the tab's fixed filter
 * with a sport id rule and sorts events by start time in a direction that depends on the tab. It
 * then asks the EventListEntity for a data provider with those settings and turns each provider
 * item into a row object: an event, a league header, or a wrapper for anything else. The Tabs enum
 * defines the two tabs with their identifiers, translated titles and filters, and
 * getSortedDetailTabs fixes their order.
 */
package eu.ralravik.RalraVik_cz.data.participant;

import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.data.event.list.EventListDataProviderSettings;
import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.view.fragment.detail.Tab;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.utils.sort.ListSort;
import eu.ralravik.javalib.utils.sort.ListSortImpl;
import eu.ralravik.javalib.utils.sort.SortKeyProvider;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class ParticipantPage {

    private final EventListEntity eventListEntity;
    private final ParticipantModel participantModel;

    public ParticipantPage(EventListEntity eventListEntity, ParticipantModel participantModel) {
        this.eventListEntity = eventListEntity;
        this.participantModel = participantModel;
    }

    public static boolean enabled(Sport sport) {
        // Both the global config switch and the sport's own flag must be on.
        return Config.getBool(Keys.PARTICIPANT_PAGE_ENABLED) && sport.participantPageEnabled();
    }

    private ListSort<EventEntity> getEventListComparator(final Tabs tab) {
        Comparator<Integer> comparator = new Comparator<Integer>() {
            @Override
            public int compare(Integer lft, Integer rgt) {
                // For RESULTS the subtraction orders later start times first; other tabs flip the
                // sign to get earliest first. Example: lft 100 and rgt 200 give 100 for RESULTS,
                // which places the later event first, and -100 for FIXTURES, which places the
                // earlier one first.
                int res = rgt - lft;
                if (tab != Tabs.RESULTS) {
                    res *= -1;
                }
                return res;
            }
        };

        SortKeyProvider<Integer, EventEntity> keyProvider = new SortKeyProvider<Integer, EventEntity>() {
            @Override
            public Integer getSortKey(EventEntity object) {
                return object.getStartTime();
            }
        };

        return new ListSortImpl<>(keyProvider, comparator);
    }

    /**
     * @return list of event, league and wrapper items for the given tab and sport
     */
    public ArrayList<TabFragment.TabListableInterface> getDataForTab(Tabs tab, int sportIconId) {
        ArrayList<TabFragment.TabListableInterface> ret = new ArrayList<>();

        // The tab's map is copied so that adding the sport rule does not change the filter that
        // the enum constant shares across calls.
        Map<String, Object> f = new HashMap<>(tab.getFilter());
        f.put(EventListEntity.FilterType.integer.getRuleForMethod("getSportId"), sportIconId);

        EventListDataProviderSettings settings = new EventListDataProviderSettings.Builder()
                .setFilter(f)
                .setEmptyMessage(Translate.get("TRANS_MATCH_LIST_NOT_FOUND"))
                .setListSort(getEventListComparator(tab))
                .build();

        EventListAdapter.DataProvider eventListDataProvider = eventListEntity.getEventListDataProvider(settings);
        int size = eventListDataProvider.count();

        for (int i = 0; i < size; ++i) {
            Object item = eventListDataProvider.getItem(i);
            if (item instanceof EventEntity) {
                boolean lastInGroup = false;
                // An event closes its group when the next item is not an event; the final item is
                // never marked. Example: items league, event, event, league, event mark only index
                // 2.
                if (i + 1 < size) {
                    lastInGroup = !(eventListDataProvider.getItem(i + 1) instanceof EventEntity);
                }
                ret.add(new EventTabListable((EventEntity) item, lastInGroup, participantModel));
            } else if (item instanceof LeagueEntity) {
                // Only a league at index 0 counts as first and gets the first-header view.
                boolean isFirst = i == 0;
                ret.add(new LeagueTabListable((LeagueEntity) item, isFirst));
            } else {
                // Other items keep the provider and their index, so the provider itself draws them
                // later.
                ret.add(new WrapperTabListable(eventListDataProvider, i));
            }
        }

        return ret;
    }


    public EventListEntity getEventListEntity() {
        return eventListEntity;
    }

    public ParticipantModel getParticipantModel() {
        return participantModel;
    }

    public ArrayList<? extends Tab> getSortedDetailTabs() {
        ArrayList<Tab> ret = new ArrayList<>();
        // Results always come before fixtures.
        ret.add(Tabs.RESULTS);
        ret.add(Tabs.FIXTURES);
        return ret;
    }


    public enum Tabs implements Tab{

        /**
         * Titles are translated once, when the enum is first loaded, and stay fixed after that.
         */
        RESULTS("results", Translate.get("TRANS_TOURNAMENT_PAGE_RESULTS"), new HashMap<String, Object>(){
            {
                put(EventListEntity.FilterType.bool.getRuleForMethod("isFinished"), true);
            }
        }),

        FIXTURES("fixtures", Translate.get("TRANS_TOURNAMENT_PAGE_FIXTURES"), new HashMap<String, Object>(){
            {
                put(EventListEntity.FilterType.bool.getRuleForMethod("isScheduled"), true);
            }
        })

        ;

        private final String ident;
        private final String title;
        private final Map<String, Object> filter;

        Tabs(String ident, String title, Map<String, Object> filter) {
            this.ident = ident;
            this.title = title;
            this.filter = filter;
        }

        /**
         * Linear scan over the constants; returns null when no identifier matches.
         */
        public static Tabs getByIdent(String ident) {
            for (Tabs type : Tabs.values()) {
                if (type.ident.equals(ident)) {
                    return type;
                }
            }
            return null;
        }

        /**
         * Compares against the titles translated at enum load, returning null when none matches.
         */
        public static Tabs getByTitle(String title) {
            for (Tabs tab : Tabs.values()) {
                if (tab.title.equals(title)) {
                    return tab;
                }
            }
            return null;
        }

        public Map<String, Object> getFilter() {
            return filter;
        }

        @Override
        public String getIdent() {
            return ident;
        }

        @Override
        public String getTitle(Sport sport) {
            return title;
        }
    }
}
