/*
 * Contract for filling an action bar with a title, subtitle, background, share info and sport
 * setup. Every setter returns the filler, so calls can be chained. Also defines the numbered
 * button states and the Sport data that these setters read.
 */
package eu.ralravik.javalib.mvp.actionbar.view;

import eu.ralravik.javalib.mvp.actionbar.view.icon.ShareIconView;

/**
 * Fill ActionBar with a title and stuff
 * 
 */

public interface ActionBarFiller {

	/**
	 * Constants come mostly in show/hide pairs. Their ids run 0 to 16 in declaration order.
	 */
	public static enum ButtonState {
	    HIDE_CALENDAR(0), SHOW_CALENDAR(1), HIDE_MYGAMES_TRASH (2), SHOW_MYGAMES_TRASH(3), HIDE_ALL(4), 
	    
	    SHOW_CLOSE_RIGHTPANE(5),HIDE_CLOSE_RIGHTPANE(6),
	    
	    HIDE_MYLEAGUES(7), SHOW_MYLEAGUES(8), SHOW_MYGAMES(9), HIDE_MYGAMES(10), 
	    SHOW_SHARE(11), HIDE_SHARE(12),
	    
	    SHOW_MYTEAMS_SEARCH(13), HIDE_MYTEAMS_SEARCH(14), SHOW_MYTEAMS(15), HIDE_MYTEAMS(16);

		private int id;

		ButtonState(int id) {
			this.id = id;
		}

		/**
		 * Uses a linear scan over values(), so getById(11) gives SHOW_SHARE. Any id with no
		 * matching constant, such as 17 or -1, returns null rather than throwing.
		 */
		public static ButtonState getById(int id) {
		    for (ButtonState e : ButtonState.values()) {
		        if (e.id == id)
		            return e;
		    }
		    return null;
		}

		public int getId() {
			return id;
		}

	}
	
	/**
	 * Supplies the id, the display name and the ActionBarConfig that the Sport overloads of
	 * setupSport, setTitle and setBackground can draw on.
	 */
	public static interface Sport {
		public int getId();
		public String getActionBarName();
		public ActionBarConfig getActionBarConfig();
	}

	ButtonsManager getButtonsManager();

    ActionBarFiller setupSport(Sport sport);

    ActionBarFiller setShareButtonInfo(ShareIconView.ShareInfo info);

    ActionBarFiller clearShareButton();

    ActionBarFiller setTitle(Sport sport);

    ActionBarFiller setTitle(String title);

    ActionBarFiller setSubTitle(String subTitle);

    ActionBarFiller setBackground(Sport sport);

    ActionBarFiller setBackground(ActionBarConfig cfg);
    
}
