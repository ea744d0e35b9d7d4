/*
 * Maps each action bar screen to a color resource id and an image resource id, returning 0 when a
 * screen has no entry.
 */
package eu.ralravik.RalraVik_cz.view.actionbar;

import android.content.res.Resources;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.R;

class ActionBarConfigProvider implements ActionBarActivityConfig.ConfigProvider {
	
	/**
	 * This runs when the enum's static provider is built, so App.getInstance() must already return
	 * the application when a constant's color or image is first needed.
	 */
	private final Resources resources = App.getInstance().getResources();

	@Override
	public int getColor(ActionBarActivityConfig config) {
		
		int ret = 0;
		
		// All settings screens and LOGIN share one color; only EVENT_LIST_MYGAMES gets its own.
		switch(config){
			
		case SETTINGS:
		case SETTINGS_SPORT:
		case SETTINGS_REGISTRATION:
		case SETTINGS_USER:
		case LOGIN:
			ret = R.color.gray27;
			break;
			
		case EVENT_LIST_MYGAMES:
			ret = R.color.actionbar_bg_rugby_league;
		
		}
		
		return ret;
	}

	@Override
	public int getImageResourceId(ActionBarActivityConfig config) {
		
		int ret = 0;
		
		switch(config){
			
		// Only the My Games list has an image; every other screen gets 0.
		case EVENT_LIST_MYGAMES:
			ret = R.drawable.actionbar_bg_rugby_league;
		
		}
		
		return ret;
	}	

}
