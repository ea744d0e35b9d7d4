/*
 * ListView that shows a tab's data as list content. update applies the tab's background, builds or
 * refreshes the adapter through the factory given to setListAdapterFactory, which must be set
 * before the first update, and then shows the list; clearList hides it. The listener is only
 * stored and returned.
 */
package eu.ralravik.RalraVik_cz.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import eu.ralravik.javalib.mvp.menu.model.TabData;
import eu.ralravik.javalib.mvp.menu.view.TabsContentView;
import eu.ralravik.javalib.mvp.menu.view.TabsContentViewListener;
import eu.ralravik.javalib.tabMenu.Tab;

public class TabListContentView extends ListView implements TabsContentView {

    private ListAdapter adapter;
    private ListAdapterFactory<ListAdapter, Object> listAdapterFactory;
    private TabsContentViewListener listener;

    public TabListContentView(Context context) {
        super(context);
    }

    public TabListContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabListContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Without a tab the current background is left unchanged.
     */
    private void setBackground(TabData<Tab, ?> blockData) {
        final Tab topTab = blockData.tab();
        if (topTab != null) {
            setBackgroundResource(topTab.getBackground());
        }
    }

    @Override
    public void clearList() {
        this.setVisibility(View.INVISIBLE);
    }

    public TabsContentViewListener getListener() {
        return listener;
    }

    /**
     * Takes the factory as a raw type and stores it unchecked as a factory for ListAdapter and
     * Object data.
     */
    public void setListAdapterFactory(ListAdapterFactory listAdapterFactory) {
        this.listAdapterFactory = listAdapterFactory;
    }

    @Override
    public void setListener(TabsContentViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void update(TabData<Tab, ?> blockData) {
        setBackground(blockData);
        // A factory returning the same BaseAdapter only triggers notifyDataSetChanged; any other
        // result, including the first adapter, is attached with setAdapter.
        ListAdapter tmp = adapter;
        adapter = listAdapterFactory.makeAdapter(adapter, getContext(), blockData.data());
        if (tmp == adapter && adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        } else {
            setAdapter(adapter);
        }

        // Visibility is restored after the adapter is updated, so a list hidden by clearList
        // reappears with the new data.
        this.setVisibility(View.VISIBLE);
    }
}
