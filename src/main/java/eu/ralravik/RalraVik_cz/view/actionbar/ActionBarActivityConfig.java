/*
 * Enum of action bar screens whose color and image resource ids come from one shared provider.
 * Each constant hands both lookups to that provider, so the mapping lives in one place.
 */
package eu.ralravik.RalraVik_cz.view.actionbar;

import eu.ralravik.javalib.mvp.actionbar.view.ActionBarConfig;

public enum ActionBarActivityConfig implements ActionBarConfig {

	LOGIN,
	SETTINGS,
	SETTINGS_SPORT,
	SETTINGS_REGISTRATION,
	EVENT_LIST_MYGAMES,
	SETTINGS_USER
	;

	@Override
	public int getColor() {
		return configProvider.getColor(this);
	}

	@Override
	public int getImageResourceId() {
		return configProvider.getImageResourceId(this);
	}
	
	/**
	 * Created during enum class initialization, after the constants are built, and shared by all
	 * of them.
	 */
	private static ConfigProvider configProvider = new ActionBarConfigProvider();
	
	interface ConfigProvider{
		int getColor(ActionBarActivityConfig config);
		int getImageResourceId(ActionBarActivityConfig config);
	}

}
