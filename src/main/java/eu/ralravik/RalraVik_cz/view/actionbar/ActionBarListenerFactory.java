package eu.ralravik.RalraVik_cz.view.actionbar;

import eu.ralravik.RalraVik_cz.EventListActivity;

public class ActionBarListenerFactory {
	/**
	 * The left button opens or closes the side menu.
	 */
	public static ActionBarListener makeInstance(final EventListActivity activity) {
		// The listener keeps a reference to the activity, so it must not outlive that activity.
		return new ActionBarListener() {
			@Override
			public void onLeftButtonClicked() {
				activity.toggleMenu();
			}
		};
	}
}
