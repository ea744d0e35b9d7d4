/*
 * Adapts a model and the ConvertViewManager that renders it into an event list row with a fixed
 * view type. fillView passes the adapter's context, parent and recycled view straight to the
 * manager.
 */
package eu.ralravik.RalraVik_cz.data.event.list;

import android.view.View;

import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;

public class EventListViewListableWrapper<M> implements EventListAdapter.EventListViewListable {
	private final EventListAdapter.ViewType type;
	private final ConvertViewManager<M> convertViewManager;
	private final M model;

	@Override
	public EventListAdapter.ViewType getViewType() {
		return type;
	}

	@Override
	public View fillView(EventListAdapter.EventListSettings settings) {
		return convertViewManager.getView(settings.context(), settings.parent(), settings.convertView(), model);
	}

	public EventListViewListableWrapper(EventListAdapter.ViewType type, final ConvertViewManager<M> convertViewManager, M model) {
		this.type = type;
		this.convertViewManager = convertViewManager;
		this.model = model;
	}

	public M getModel() {
		return model;
	}

	/**
	 * Always reports not updated, and setUpdated ignores its argument, so the row keeps no update
	 * state.
	 */
	@Override
	public boolean isUpdated() {
		return false;
	}

	@Override
	public void setUpdated(boolean isUpdated) {
	}

	/**
	 * Throws on every call, so this row offers no view model.
	 */
	@Override
	public ViewFiller.ViewModel viewModel() {
		throw new RuntimeException("Not implemented!!!");
	}
}
