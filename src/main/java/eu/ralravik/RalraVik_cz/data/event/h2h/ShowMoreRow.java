/*
 * A list row that reveals more rows of one head-to-head group when clicked. Each fillView installs
 * a fresh click listener on the row's single ShowMoreViewModel. A click raises its ident's limit
 * in the owning ListDataProvider, which rebuilds that provider's list. It then notifies the
 * settings' show-more listener when one is set.
 */
package eu.ralravik.RalraVik_cz.data.event.h2h;

import android.view.View;

import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.RalraVik_cz.view.showMore.ShowMoreClickedListener;
import eu.ralravik.RalraVik_cz.view.showMore.ShowMoreViewModel;

public class ShowMoreRow implements TabFragment.TabListableInterface {

    private final ShowMoreViewModel viewFiller = new ShowMoreViewModel();

    private boolean isLastInDataList;

    private final String ident;

    private final ListDataProvider dataProvider;

    public ShowMoreRow(String ident, ListDataProvider dataProvider) {
        this.ident = ident;
        this.dataProvider = dataProvider;
    }

    private void incrementMaxItems() {
        dataProvider.incrementMaxItems(ident);
    }

    @Override
    public View fillView(final TabFragment.DetailTabSettings settings) {
        ShowMoreClickedListener listener = new ShowMoreClickedListener() {
            @Override
            public void onShowMoreClickedListener() {
                incrementMaxItems();
                if (settings.getH2hShowMoreClickedListener() != null) {
                    settings.getH2hShowMoreClickedListener().onShowMoreClickedListener();
                }
            }
        };

        // The last-in-list flag, which the provider sets after building the list, is copied to the
        // view model on every fill.
        viewFiller.setIsLastInDataList(isLastInDataList);
        viewFiller.setOnClickListener(listener);
        return viewFiller.getView(settings);
    }

    @Override
    public TabFragment.TabListableInterface.ViewType getViewType() {
        return TabFragment.TabListableInterface.ViewType.DEFAULT;
    }

    public void setIsLastInDataList(boolean isLastInDataList) {
        this.isLastInDataList = isLastInDataList;
    }

    @Override
    public ViewFiller.ViewModel viewModel() {
        // Unlike the other head-to-head rows, this one returns its view model instead of throwing.
        return viewFiller;
    }
}
