/*
 * Builds action bar fillers that bind button, background and title handling to a custom action bar
 * view. The single-pane variant works on the whole view with a placeholder manager that does
 * nothing. The fragment variant narrows everything to the right or left part wrapper and balances
 * empty placeholders there. A no-op filler is also available for screens without a custom bar.
 */
package eu.ralravik.RalraVik_cz.view.actionbar;

import android.view.View;
import android.widget.ImageView;

import eu.ralravik.RalraVik_cz.LsFragment;
import eu.ralravik.RalraVik_cz.LsFragmentActivity;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.RightPaneFragment;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;

public class ActionBarFillerFactory {

	/**
	 * The buttons manager gets a no-op placeholder manager, so no empty placeholders are shown or
	 * hidden in this layout.
	 */
	public static ActionBarFiller makeActionBarFiller(View abCustomView,
			LsFragmentActivity activity) {
		
		ImageView icon = (ImageView) abCustomView
				.findViewById(R.id.actionbarBackground);
		
		final ButtonsManagerImpl impl = new ButtonsManagerImpl(abCustomView, activity, new EmptyButtonsPlaceHolderManager());
		ActionBarFiller ret = new LsActivityActionBarFiller(impl, new BackgroundFillerImpl(
				abCustomView, icon), TitleFillerFactory.make(abCustomView), activity, abCustomView);
		return ret;
	}
	
	/**
	 * A RightPaneFragment uses the right part wrapper and its background image. Any other
	 * fragment, or a layout missing the right wrapper, uses the left wrapper, and the image falls
	 * back to actionbarBackground. Example: a RightPaneFragment in a layout without rightPartWrap
	 * still gets leftPartWrap, together with rightActionbarBackground if that view exists.
	 */
	public static ActionBarFiller makeActionBarFiller(View abCustomView,
			LsFragmentActivity activity, LsFragment fragment) {
		
		final View rightPartWrap;
		ImageView icon = null;
		
		// full custom background
		// find for right portion
		if (fragment instanceof RightPaneFragment) {
			rightPartWrap = abCustomView.findViewById(R.id.rightPartWrap);
			icon = (ImageView) abCustomView
					.findViewById(R.id.rightActionbarBackground);
		} else
			rightPartWrap = null;
		
		// find for left portion
		final View partWrap = rightPartWrap != null ? rightPartWrap : abCustomView
				.findViewById(R.id.leftPartWrap);
		
		// fallback - no custom background
		icon = icon != null ? icon : (ImageView) abCustomView
				.findViewById(R.id.actionbarBackground);

		
		// The placeholder manager is built first because the buttons manager's constructor
		// registers every button it finds with it. The layout listener is registered only after
		// that.
		ButtonsPlaceHolderManagerImpl buttonsPlaceHolderManager = new ButtonsPlaceHolderManagerImpl(partWrap);
		ButtonsManagerImpl buttonsManager = new ButtonsManagerImpl(partWrap, activity, buttonsPlaceHolderManager);
		 buttonsPlaceHolderManager.registerOnLayoutChangeListener();
		
		// Background and title work inside the part wrapper, while the whole custom view is still
		// passed on.
		ActionBarFiller ret = new LsActivityActionBarFiller(buttonsManager, new BackgroundFillerImpl(
				partWrap, icon), TitleFillerFactory.make(partWrap), activity, abCustomView);
		return ret;
	}	
	
	public static ActionBarFiller makeEmptyActionBarFiller(){
		return new EmptyActionBarFiller();
	}

	private static class EmptyButtonsPlaceHolderManager implements ButtonsPlaceHolderManager {

		@Override
		public void registerButton(View button, Side side) {
			//nothing
		}

		@Override
		public void updatePlaceHoldersVisibility() {
			//nothing
		}

		@Override
		public void registerOnLayoutChangeListener() {
			//nothing
		}

	}

}
