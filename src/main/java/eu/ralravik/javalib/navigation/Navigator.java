package eu.ralravik.javalib.navigation;

/**
 * used for navigation from one controller to another.
 */
public interface Navigator {

	/**
	 * Navigates to specified page.
	 * 
	 * @param naviPage
	 *            specified page to go to
	 */
	void goTo(Object naviPage);
}
