package eu.ralravik.RalraVik_cz;

import android.os.Bundle;
import android.widget.ListView;

import eu.ralravik.RalraVik_cz.view.SportSettingsDataHolderFactory;
import eu.ralravik.RalraVik_cz.view.actionbar.ActionBarActivityConfig;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.utils.ViewListener;

/**
 * Base of the sport settings screens: the intent's setting type picks the layout and the
 * action-bar titles, then the subclass sets up its list.
 */
public abstract class SettingsSportAbstractActivity extends LsFragmentActivity {

	@Override
	public boolean actionBarAccessPermitted(Object argument) {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The holder comes from the launching intent and chooses both the titles and the layout.
		SportSettingsDataHolderFactory.SportSettingsDataHolder holder = SportSettingsDataHolderFactory.factory(getIntent());
		getActionBarFiller()
				.setTitle(holder.getActionBarTitle()).setSubTitle(holder.getActionBarSubTitle())
				.setBackground(ActionBarActivityConfig.SETTINGS_SPORT)
				.getButtonsManager().setLeftButtonListener(abListener)
				.setButtonState(ActionBarFiller.ButtonState.HIDE_ALL);
		setContentView(holder.getLayoutResource());
		// Runs after setContentView, so the subclass can find its list view.
		setupListView();
	}

	protected abstract void setupListView();

	/**
	 * Rows hold switches and toggles, so their children may take focus.
	 */
	protected void prepareListView(ListView listView) {
		listView.setItemsCanFocus(true);
	}

	/**
	 * Field initializers run before onCreate, so the listener is set when the action bar takes it.
	 */
	private final ViewListener.OnClickListener abListener = new ViewListener.OnClickListener() {
		@Override
		public void onClick(int buttonId) {
			finish();
		}
	};
}
