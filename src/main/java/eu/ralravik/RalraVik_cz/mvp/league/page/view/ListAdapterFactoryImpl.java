/*
 * Builds or refills a LeaguePageListAdapter from a list of view fills, always placing two
 * placeholder rows ahead of the data: one of zero height and one as tall as the height reported by
 * MenuHeightProvider. makeAdapter reuses the old adapter when one is given, wraps it in a new
 * FakeAdapter and passes that wrapper to every data item. getDataItems adds the placeholders first
 * and then numbers the data items consecutively after them, so each item's index equals its list
 * position.
 */
package eu.ralravik.RalraVik_cz.mvp.league.page.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.FakeAdapter;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.mvp.view.ListAdapterFactory;
import eu.ralravik.RalraVik_cz.view.DrawViewFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;

import java.util.ArrayList;
import java.util.List;

public final class ListAdapterFactoryImpl implements ListAdapterFactory<LeaguePageListAdapter, List<? extends ViewFiller.ViewFill>> {

    private final DrawViewFiller.OnMatchPointerClickedListener drawMatchPointerListener;

    private final int sportId;

    /**
     * Supplies the height given to the second placeholder row's layout params; it is queried each
     * time that row's view is filled, not once at construction.
     */
    interface MenuHeightProvider {
        int getHeight();
    }

    private final MenuHeightProvider menuHeightProvider;

    public ListAdapterFactoryImpl(int sportId, MenuHeightProvider menuHeightProvider, DrawViewFiller.OnMatchPointerClickedListener drawMatchPointerListener) {
        this.sportId = sportId;
        this.menuHeightProvider = menuHeightProvider;
        this.drawMatchPointerListener = drawMatchPointerListener;
    }

    @Override
    public LeaguePageListAdapter makeAdapter(LeaguePageListAdapter oldAdapter, Context context, List<? extends ViewFiller.ViewFill> data) {

        final LeaguePageListAdapter adapter;
        final FakeAdapter fakeAdapter;
        // A null old adapter means a first build; the new adapter starts empty and gets its rows
        // from the same setItems call a reused adapter gets.
        if(oldAdapter == null) {
            adapter = new LeaguePageListAdapter(context, new ArrayList<>(), 0);
        } else {
            adapter = oldAdapter;
        }

        // The getItem override returns the inner item of a ContentViewListItem instead of the row
        // itself, and passes any other object through unchanged.
        fakeAdapter = new FakeAdapter(adapter) {

            @Override
            public Object getItem(int position) {
                Object item = super.getItem(position);
                if(item instanceof ContentViewListItem) {
                    return ((ContentViewListItem) item).getItem();
                }
                return item;
            }

        };


        // Replaces the adapter's whole item list, placeholders included.
        adapter.setItems(getDataItems(context, data, fakeAdapter));
        return adapter;
    }

    /**
     * Creates placeholder items at the top of the list; the second one has the menu height.
     */
    private void addPlaceHolderItems(List<ContentViewListItem> list) {

        final ViewFiller.ViewFill placeholderFill = new ViewFiller.ViewFill() {
            @Override
            public View fillView(ViewFiller.Settings settings) {
                final View view = settings.inflater().inflate(R.layout.fragment_event_detail_tab_list_fake_row, settings.parent(), false);
                final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Zero height keeps this first row in the list without it taking up any space.
                layoutParams.height = 0;
                return view;
            }

            @Override
            public ViewFiller.ViewModel viewModel() {
                // Placeholders only support fillView; asking either of them for a view model
                // throws.
                throw new RuntimeException();
            }
        };

        final ViewFiller.ViewFill menuPlaceholderFill = new ViewFiller.ViewFill() {
            @Override
            public View fillView(ViewFiller.Settings settings) {
                final View view = settings.inflater().inflate(R.layout.fragment_event_detail_tab_list_fake_row, settings.parent(), false);
                final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Read during fillView, so a re-filled row picks up the height current at that
                // moment.
                layoutParams.height = menuHeightProvider.getHeight();
                return view;
            }

            @Override
            public ViewFiller.ViewModel viewModel() {
                throw new RuntimeException();
            }
        };

        //empty is add to position 0, index 1 is to compensate for this item
        list.add(0, new ContentViewListItem(0, placeholderFill, null, null, sportId, drawMatchPointerListener));
        // Both placeholders get a null context and a null adapter, unlike the data rows.
        list.add(1, new ContentViewListItem(1, menuPlaceholderFill, null, null, sportId, drawMatchPointerListener));
    }

    private List<ContentViewListItem> getDataItems(Context context, List<? extends ViewFiller.ViewFill> data, FakeAdapter adapter) {
        final List<ContentViewListItem> list = new ArrayList<>();

        addPlaceHolderItems(list);
        // Always 2 here. With three data fills, they get indexes 2, 3 and 4, matching their
        // positions after the placeholders.
        int index = list.size();

        // Empty data still yields the two placeholder rows.
        for (ViewFiller.ViewFill item : data) {
            list.add(new ContentViewListItem(index++, item, context, adapter, sportId, drawMatchPointerListener));

        }

        return list;
    }

}
