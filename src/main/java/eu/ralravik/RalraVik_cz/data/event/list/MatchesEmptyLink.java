/*
 * Lazily builds one convert-view manager for the empty-matches link row. It wires together the
 * filler, a holder factory for MatchesEmptyListHolder and an inflater factory for the footer
 * layout, and every later call returns that same manager.
 */
package eu.ralravik.RalraVik_cz.data.event.list;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.util.ClassViewHolderFactory;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManagerImpl;
import eu.ralravik.RalraVik_cz.view.util.InflaterViewFactory;

public class MatchesEmptyLink {

    private ConvertViewManager<MatchesEmptyLinkModel> matchesEmptyLinkConvertView;

    public ConvertViewManager<MatchesEmptyLinkModel> getMatchesConvertViewManager() {

        // Null until the first call; after that the same manager and factories are reused instead
        // of being rebuilt.
        if (matchesEmptyLinkConvertView == null) {
            MatchesEmptyLinkFiller filler = new MatchesEmptyLinkFiller();
            ClassViewHolderFactory viewHolderFactory = new ClassViewHolderFactory<>(MatchesEmptyListHolder.class);
            InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.fragment_event_list_table_foooter_layout);

            matchesEmptyLinkConvertView = new ConvertViewManagerImpl<>(filler, viewHolderFactory, viewFactory);
        }

        return matchesEmptyLinkConvertView;
    }
}
