/*
 * Presents data in a StickyListHeadersListView found in the given layout and builds or reuses its
 * adapter through a ListAdapterFactory. Item clicks reach the presenter's FragmentActionListener
 * only while listViewProxy has installed the click listener and a listener was set. The wrapped
 * list's scroll state is written to and read from the State storage bundle under one key.
 */
package eu.ralravik.RalraVik_cz.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.javalib.dependency.State;
import eu.ralravik.javalib.mvp.fragment.view.FragmentActionListener;
import eu.ralravik.javalib.mvp.fragment.view.FragmentListViewProxy;
import eu.ralravik.javalib.mvp.fragment.view.FragmentView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public final class StickyListFragmentViewViewImpl<A extends StickyListHeadersAdapter, D> implements FragmentView<Bundle, D> {

    private final Context context;
    private final ListAdapterFactory<A, D> listAdapterFactory;
    private final String ARG_LISTVIEW_STATE = "ARG_LISTVIEW_STATE";
    private final StickyListHeadersListView listView;
    private FragmentActionListener presenterOnItemClickListener;
    /**
     * The clicked item is looked up on the parent's adapter at the clicked position; clicks are
     * ignored without an adapter or presenter listener.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Adapter adapter = parent.getAdapter();
            if (adapter != null && presenterOnItemClickListener != null) {
                presenterOnItemClickListener.onItemSelected(adapter.getItem(position));
            }
        }
    };
    private FragmentListViewProxy listViewProxy = new FragmentListViewProxy() {
        @Override
        public boolean hasListView() {
            // This proxy always reports a list view, since the constructor requires one.
            return true;
        }

        @Override
        public void setListViewClickListener() {
            listView.setOnItemClickListener(onItemClickListener);
        }

        @Override
        public void unsetListViewClickListener() {
            listView.setOnItemClickListener(null);
        }
    };
    private A adapter;

    /**
     * The layout must contain listLeagueStages as a StickyListHeadersListView; headers stay sticky
     * with the list drawn beneath them and no divider.
     */
    public StickyListFragmentViewViewImpl(View v, ListAdapterFactory<A, D> listAdapterFactory) {
        context = v.getContext();
        this.listAdapterFactory = listAdapterFactory;
        this.listView = (StickyListHeadersListView) v.findViewById(R.id.listLeagueStages);
        this.listView.setSelector(R.drawable.listview_selector);
        this.listView.setDrawingListUnderStickyHeader(true);
        this.listView.setAreHeadersSticky(true);
        this.listView.setDivider(null);
    }

    public FragmentListViewProxy getListViewProxy() {
        return listViewProxy;
    }

    @Override
    public void hideContent() {
        // INVISIBLE keeps the list's layout space while its content is hidden.
        listView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void restoreState(State<Bundle> state) {
        // A storage bundle without the key yields null and the list keeps its current state.
        final Parcelable lvState = state.getStorage().getParcelable(ARG_LISTVIEW_STATE);
        if (lvState != null) {
            listView.getWrappedList().onRestoreInstanceState(lvState);
        }
    }

    @Override
    public void saveState(State<Bundle> state) {
        state.getStorage().putParcelable(ARG_LISTVIEW_STATE, listView.getWrappedList().onSaveInstanceState());
    }

    @Override
    public void setListener(FragmentActionListener listener) {
        presenterOnItemClickListener = listener;
    }

    @Override
    public void update(D data) {
        // Makes the list visible again after hideContent.
        listView.setVisibility(View.VISIBLE);
        final A tmp = adapter;
        // The factory receives the previous adapter; if it returns the same BaseAdapter it is only
        // notified, otherwise the result is set on the list, e.g. on the first call tmp is null
        // and the new adapter is attached.
        adapter = listAdapterFactory.makeAdapter(adapter, context, data);
        if (tmp == adapter && adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        } else {
            listView.setAdapter(adapter);
        }
    }
}
