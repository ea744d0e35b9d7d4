/*
 * List row wrapper that renders like its parent and reports one fixed height for every row, taken
 * from the league list row dimension.
 */
package eu.ralravik.RalraVik_cz.data.event.list;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;

public class EventListViewListableResizeAbleWrapper<M> extends EventListViewListableWrapper<M> implements EventListAdapter.ResizeAble {

	/**
	 * Read once when the class loads, so App.getContext() must already be available by then.
	 */
	private static final int height = App.getContext().getResources()
			.getDimensionPixelOffset(R.dimen.leagueListRowHeight);

	public EventListViewListableResizeAbleWrapper(EventListAdapter.ViewType type, final ConvertViewManager<M> convertViewManager, M model) {
		super(type, convertViewManager, model);
	}

	@Override
	public int getRowHeight(boolean isVisible) {
		return height;
	}
}
