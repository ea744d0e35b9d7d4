package eu.ralravik.RalraVik_cz.mvp.league.page.view;

import android.view.View;
import android.widget.AdapterView;

import eu.ralravik.RalraVik_cz.data.event.list.ShowMoreRow;

/**
 * Click handler of the league page list: a click on the show-more row asks for the next page.
 */
final class ContentViewOnItemClickListener implements AdapterView.OnItemClickListener {

    interface ShowMoreListener {
        void showMore();
    }

    private final ShowMoreListener showMoreListener;

    ContentViewOnItemClickListener(ShowMoreListener showMoreListener) {
        this.showMoreListener = showMoreListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taken from the AdapterView, not the adapter, so ListView header rows do not shift
        // positions.
        Object item = parent.getItemAtPosition(position);
        // Any other item, including null, is ignored.
        if (item instanceof ContentViewListItem && ((ContentViewListItem) item).getItem() instanceof ShowMoreRow) {
            showMoreListener.showMore();
        }
    }
}
