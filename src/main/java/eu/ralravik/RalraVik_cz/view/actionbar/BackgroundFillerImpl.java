/*
 * Applies a screen config to the action bar: its image resource goes to the background image view
 * and its color resource becomes the layout's background. A color id of 0 removes the background.
 */
package eu.ralravik.RalraVik_cz.view.actionbar;

import android.view.View;
import android.widget.ImageView;

import eu.ralravik.javalib.mvp.actionbar.view.ActionBarConfig;

final class BackgroundFillerImpl implements BackgroundFiller {
		private final View actionBarLayout;
		private final ImageView view;

		BackgroundFillerImpl(View actionBarLayout, ImageView view) {
			this.actionBarLayout = actionBarLayout;
			this.view = view;
		}

		public void setColor(ActionBarConfig config) {
			view.setImageResource(config.getImageResourceId());
			actionBarLayout.setBackgroundResource(config.getColor());
		}
	}
