/*
 * Wraps the first lineup section header so that it is filled like any other tab list item, with
 * one background change applied first.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup;

import android.view.View;

import eu.ralravik.RalraVik_cz.view.event.detail.TabFragmentListableWrapper;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;

public class FirstSectionHeaderListableWrapper<M> extends TabFragmentListableWrapper<M> {

	public FirstSectionHeaderListableWrapper(M model, ConvertViewManager<M> convertViewManager, TabFragment.TabListableInterface.ViewType viewType) {
		super(model, convertViewManager, viewType);
	}

	@Override
	public View fillView(TabFragment.DetailTabSettings detailTabSettings) {
		// Runs before the parent fill, so the background setting is already in place when the
		// parent's fillView builds the view.
		detailTabSettings.fakeListItemController().setTransparentBackgroundResource(false);
		return super.fillView(detailTabSettings);
	}
}
