/*
 * Holds the rows of an event list in three parallel structures filled by add: a view type list, a
 * model list, and a map from row position to the ConvertViewManager that renders the row. Index i
 * means the same row in each, so getItem, getViewType and getView can serve an adapter by
 * position. Event ids are collected in a set alongside, and rebuildNeeded tells the owner to
 * rebuild the list.
 */
package eu.ralravik.RalraVik_cz.data.event.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Data provider for event list.
 */
final class EventListDataProvider implements EventListAdapter.DataProvider {

	/**
	 * Set only through setHasContent and independent of whether any rows were added.
	 */
	private boolean hasContent;
	private List<Object> modelList = new ArrayList<>();

	private Map<Integer, ConvertViewManager> convertViewManagerMap = new HashMap<>();
	private List<EventListAdapter.ViewType> viewTypes = new ArrayList<>();
	/**
	 * A set, so adding the same id twice keeps one entry.
	 */
	final Set<String> eventIds = new HashSet<>();
	boolean rebuildNeeded;

	public <M> void add(EventListAdapter.ViewType viewType,
						M granularModel,
						ConvertViewManager<M> convertViewManager) {
		viewTypes.add(viewType);
		modelList.add(granularModel);
		// Index of the new row, used as the key for its view manager.
		int position = modelList.size() - 1;
		// A null manager is logged with context but still stored, so getView later finds null for
		// that position.
		if (convertViewManager == null) {
			Kocka.log("Added ConvertViewManager is null on position: '" + position + "', map size: '"
							+ convertViewManagerMap.size() + "' event ids: '" + eventIds
							+ "' view type: '" + viewType + "'",
					Kocka.Type.ERROR);
		}
		convertViewManagerMap.put(position, convertViewManager);
	}

	public void addEventId(String eventId) {
		eventIds.add(eventId);
	}

	@Override
	public int count() {
		return modelList.size();
	}

	@Override
	public Object getItem(int i) {
		return modelList.get(i);
	}

	@Override
	public EventListAdapter.ViewType getViewType(int i) {
		return viewTypes.get(i);
	}

	@Override
	public boolean hasContent() {
		return hasContent;
	}

	@Override
	public boolean isEmpty() {
		return modelList.isEmpty();
	}

	public void setHasContent(boolean hasContent) {
		this.hasContent = hasContent;
	}

	@Override
	public View getView(int position, Context context, ViewGroup parent, View convertView) {
		ConvertViewManager cvm = convertViewManagerMap.get(position);
		if (cvm == null) {
			Kocka.log("ConvertViewManager is null on position: '" + position + "', map size: '"
							+ convertViewManagerMap.size() + "' event ids: '" + eventIds
							+ "'",
					Kocka.Type.ERROR);
		}
		return cvm.getView(context, parent, convertView, modelList.get(position));
	}

	@Override
	public boolean rebuildNeeded() {
		return rebuildNeeded;
	}

	/**
	 * Nothing in this class clears the flag once it is set.
	 */
	void restore() {
		rebuildNeeded = true;
	}
}
