/*
 * Lets an event-list provider item that is neither an event nor a league appear in a tab list. It
 * stores the provider and an index, hands drawing to the provider's getView, and exposes the
 * underlying item through the ContentViewListItem wrapper interface.
 */
package eu.ralravik.RalraVik_cz.data.participant;

import android.view.View;

import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.mvp.league.page.view.ContentViewListItem;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

public class WrapperTabListable implements ContentViewListItem.ItemWrapper, TabFragment.TabListableInterface {

    private final EventListAdapter.DataProvider dataProvider;
    private final int dataIndex;

    public WrapperTabListable(EventListAdapter.DataProvider dataProvider, int dataIndex) {
        this.dataProvider = dataProvider;
        this.dataIndex = dataIndex;
    }

    @Override
    public View fillView(TabFragment.DetailTabSettings detailTabSettings) {
        return dataProvider.getView(dataIndex,
                detailTabSettings.context(),
                detailTabSettings.parent(),
                detailTabSettings.convertView()
        );
    }

    @Override
    public ViewType getViewType() {
        return ViewType.DEFAULT;
    }

    @Override
    public Object getWrappedItem() {
        // The item is looked up by index on each call, so the result reflects what the provider
        // holds at that position now, not when the wrapper was made.
        return dataProvider.getItem(dataIndex);
    }

    @Override
    public ViewFiller.ViewModel viewModel() {
        throw new RuntimeException("Unimplemented");
    }
}
