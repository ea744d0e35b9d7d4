/*
 * Wraps one ViewFill as a list adapter row. It builds the fill settings once at construction. On
 * each getView it recycles those settings with the offered convert view, parent and inflater, then
 * lets the fill draw itself. Rows are never sticky, all share view type 0, and the id is the list
 * position.
 */
package eu.ralravik.RalraVik_cz.mvp.league.page.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.FakeAdapter;
import eu.ralravik.RalraVik_cz.view.DrawViewFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.RalraVik_cz.view.list.DataAdapter;

public final class ContentViewListItem implements DataAdapter.AdapterItem {

    private final long position;
    private final ViewFiller.ViewFill data;
    private final ViewFiller.BaseSettings settings;

    ContentViewListItem(int position, ViewFiller.ViewFill data, Context context, FakeAdapter fakeAdapter, int screenWidth, DrawViewFiller.OnMatchPointerClickedListener listener) {
        this.position = position;
        this.data = data;
        
        // Only context, position, fakeAdapter, listener and screenWidth are filled in. The other
        // slots are null or 0.
        this.settings = new TabFragment.DetailTabSettings(
                null,
                null,
                context,
                position,
                null,
                fakeAdapter,
                listener,
                null,
                0,
                screenWidth
        );
    }

    @Override
    public boolean isSticky() {
        return false;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public long getId() {
        return position;
    }

    /**
     * Data that implements ItemWrapper is unwrapped, so callers get the inner object. Any other
     * fill is returned as it is.
     */
    public Object getItem() {
        if (data instanceof ItemWrapper) {
            return ((ItemWrapper) data).getWrappedItem();
        }
        return data;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // recycle has to come first, so that fillView works with this call's convert view, parent
        // and inflater.
        settings.recycle(convertView, parent, inflater);
        return data.fillView(settings);
    }


    public interface ItemWrapper {
        Object getWrappedItem();
    }
}
