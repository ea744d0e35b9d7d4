package eu.ralravik.javalib.mvp.actionbar.view;

/**
 * Provides configuration for ActionBar
 * 
 */

public interface ActionBarConfig {
	
    /**
     * An image resource id plus a colour used when setting the action bar background.
     */
    int getImageResourceId();
    
    int getColor();
}
