/*
 * Turns clicks on match pointers in a draw view into list navigation. It asks the tab listener to
 * select the round's tab, then scrolls the list to the pair's dataListOrder. Cancelling a
 * highlight only redraws the list's views.
 */
package eu.ralravik.RalraVik_cz.mvp.league.page.view;

import eu.ralravik.RalraVik_cz.data.DrawModel;
import eu.ralravik.RalraVik_cz.mvp.view.TabListContentView;
import eu.ralravik.RalraVik_cz.view.DrawViewFiller;
import eu.ralravik.javalib.mvp.menu.view.TabsContentViewListener;

public class DrawMatchPointerListener implements DrawViewFiller.OnMatchPointerClickedListener {

    private final TabListContentView listView;

    public DrawMatchPointerListener(TabListContentView listView) {
        this.listView = listView;
    }

    @Override
    public void onMatchPointerClicked(DrawModel.Round round, DrawModel.RoundItem item) {
        final TabsContentViewListener listener = listView.getListener();
        // Without a listener nothing happens, not even the scroll.
        if(listener != null) {
            listener.onSelectTabInMenu(round.getPosition());
            // A single round item is located through its pair, so both overloads scroll by the
            // same dataListOrder value.
            listView.setSelection(item.roundItemPair.dataListOrder);
        }
    }

    @Override
    public void onCancelMatchHighlight() {
        listView.invalidateViews();
    }

    @Override
    public void onMatchPointerClicked(DrawModel.Round round, DrawModel.RoundItemPair item) {
        final TabsContentViewListener listener = listView.getListener();
        if(listener != null) {
            listener.onSelectTabInMenu(round.getPosition());
            listView.setSelection(item.dataListOrder);
        }
    }
}
