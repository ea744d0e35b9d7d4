package eu.ralravik.RalraVik_cz.view.actionbar;

/**
 * Told when the action-bar left button is pressed in a tab's base state.
 */
public interface ActionBarListener {
	void onLeftButtonClicked();
}
