package eu.ralravik.RalraVik_cz.view.actionbar;

import android.view.View;

/**
 * Balances the left and right action-bar buttons with empty placeholders.
 */
interface ButtonsPlaceHolderManager {
	enum Side {
		LEFT, RIGHT
	}

	void registerButton(View button, Side side);

	void updatePlaceHoldersVisibility();

	void registerOnLayoutChangeListener();
}
