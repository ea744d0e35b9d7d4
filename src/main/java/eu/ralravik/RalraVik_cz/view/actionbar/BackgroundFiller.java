/*
 * Takes the colour from an ActionBarConfig; package-private to the action-bar view.
 */
package eu.ralravik.RalraVik_cz.view.actionbar;

import eu.ralravik.javalib.mvp.actionbar.view.ActionBarConfig;

/**
 * Paints the action-bar background.
 */
interface BackgroundFiller {
	void setColor(ActionBarConfig config);
}
