/*
 * Serves a fixed list of stage rows to the event list adapter, with count, item, view type and
 * emptiness read straight from that list. getView creates new settings on every call, gives them
 * the view to reuse, the parent and an inflater, and then delegates to the row's fillView. restore
 * raises rebuildNeeded, which starts false.
 */
package eu.ralravik.RalraVik_cz.data.event.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.EventListAdapter;

import java.util.List;

class StageListDataProvider implements EventListAdapter.DataProvider {
    /**
     * Stored as given rather than copied, so the caller's later edits to the list are visible
     * here.
     */
    private final List<EventListAdapter.EventListViewListable> stages;

    boolean rebuildNeeded;

    public StageListDataProvider(List<EventListAdapter.EventListViewListable> stages) {
        this.stages = stages;
    }

    @Override
    public int count() {
        return stages.size();
    }

    @Override
    public EventListAdapter.EventListViewListable getItem(int i) {
        return stages.get(i);
    }

    @Override
    public View getView(int i, Context context, ViewGroup parent, View v) {
        // Apart from the inflater, resources and context, every constructor argument is null, zero
        // or false.
        EventListAdapter.EventListSettings settings = new EventListAdapter.EventListSettings(LayoutInflater.from(context), context.getResources(),
                context, null, 0, false, null, null
        );
        // The rows read their convert view, parent and inflater from these settings inside
        // fillView.
        settings.recycle(v, parent, LayoutInflater.from(context));
        return stages.get(i).fillView(settings);
    }

    @Override
    public EventListAdapter.ViewType getViewType(int i) {
        return stages.get(i).getViewType();
    }

    @Override
    public boolean hasContent() {
        throw new RuntimeException("Not implemented!");
    }

    @Override
    public boolean isEmpty() {
        return stages.isEmpty();
    }

    @Override
    public boolean rebuildNeeded() {
        return rebuildNeeded;
    }

    /**
     * Sets the flag only; this class never resets it to false.
     */
    public void restore() {
        rebuildNeeded = true;
    }
}
