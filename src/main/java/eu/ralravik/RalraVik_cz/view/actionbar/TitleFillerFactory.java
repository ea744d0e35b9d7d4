/*
 * Returns a new TitleFillerImpl for the given view on each call.
 */
package eu.ralravik.RalraVik_cz.view.actionbar;

import android.view.View;

final class TitleFillerFactory {
	static TitleFiller make(View view) {
		return new TitleFillerImpl(view);
	}
}
