package eu.ralravik.RalraVik_cz.view;

import eu.ralravik.RalraVik_cz.RightPaneFragment;

/**
 * Marks right-pane fragments shown with the default tab menu.
 */
public interface RightPaneFragmentWithTabMenu extends RightPaneFragment {
}
