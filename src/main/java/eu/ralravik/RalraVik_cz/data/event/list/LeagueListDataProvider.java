/*
 * Serves a fixed list of league rows to the event list adapter, answering count, item, view type
 * and emptiness straight from that list. Each getView call builds a fresh settings object, gives
 * it the recycled view, parent and inflater, and lets the row at that position fill the view. The
 * rebuildNeeded flag starts false and is raised by restore.
 */
package eu.ralravik.RalraVik_cz.data.event.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.EventListAdapter;

import java.util.List;

final class LeagueListDataProvider implements EventListAdapter.DataProvider {
    /**
     * Kept by reference, so changes the caller makes to the list show up in count and getItem.
     */
    private final List<EventListAdapter.EventListViewListable> leagues;

    boolean rebuildNeeded;

    public LeagueListDataProvider(List<EventListAdapter.EventListViewListable> leagues) {
        this.leagues = leagues;
    }

    @Override
    public int count() {
        return leagues.size();
    }

    @Override
    public EventListAdapter.EventListViewListable getItem(int i) {
        return leagues.get(i);
    }

    @Override
    public View getView(int i, Context context, ViewGroup parent, View v) {
        // Only the inflater, resources and context are real values here; the remaining constructor
        // arguments are null, zero or false.
        EventListAdapter.EventListSettings settings = new EventListAdapter.EventListSettings(LayoutInflater.from(context), context.getResources(),
                context, null, 0, false, null, null
        );
        // The rows' fillView reads the view to reuse, the parent and the inflater back from these
        // settings.
        settings.recycle(v, parent, LayoutInflater.from(context));
        return leagues.get(i).fillView(settings);
    }

    @Override
    public EventListAdapter.ViewType getViewType(int i) {
        return leagues.get(i).getViewType();
    }

    @Override
    public boolean hasContent() {
        throw new RuntimeException("Not implemented!");
    }

    @Override
    public boolean isEmpty() {
        return leagues.isEmpty();
    }

    @Override
    public boolean rebuildNeeded() {
        return rebuildNeeded;
    }

    /**
     * Only raises the flag; nothing in this class lowers it again.
     */
    public void restore() {
        rebuildNeeded = true;
    }
}
