/*
 * Action bar filler for screens without a custom action bar. Every setter ignores its argument and
 * returns this, so chained calls still work. The buttons manager it hands out is an equally inert
 * EmptyButtonsManagerImpl, created once per filler instance.
 */
package eu.ralravik.RalraVik_cz.view.actionbar;

import eu.ralravik.javalib.mvp.actionbar.view.ActionBarConfig;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.actionbar.view.ButtonsManager;
import eu.ralravik.javalib.mvp.actionbar.view.icon.ShareIconView;

class EmptyActionBarFiller implements ActionBarFiller {

		private ButtonsManager buttonsManager = new EmptyButtonsManagerImpl();

		public ButtonsManager getButtonsManager() {
			return buttonsManager;
		}

		public ActionBarFiller setBackground(ActionBarConfig config) {
			return this;
		}

		public ActionBarFiller setTitle(String sport) {
			return this;
		}
		
		public ActionBarFiller setTitle(Sport sport) {
			return this;
		}
		
		public ActionBarFiller setSubTitle(String subTitle) {
			return this;
		}

		public ActionBarFiller setupSport(Sport sport) {
			return this;
		}

		@Override
		public ActionBarFiller clearShareButton() {
			return this;
		}

		@Override
		public ActionBarFiller setShareButtonInfo(ShareIconView.ShareInfo info) {
			return this;
		}

		@Override
		public ActionBarFiller setBackground(Sport sport) {
			return this;
		}


}
