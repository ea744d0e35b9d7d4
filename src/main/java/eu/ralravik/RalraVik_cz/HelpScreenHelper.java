/*
 * Queues the main and login help screens; each is still subject to the conditions in
 * HelpScreen.show.
 */
package eu.ralravik.RalraVik_cz;

public class HelpScreenHelper {
	public static void showStartupHelpScreens() {
		HelpScreen.show(HelpScreen.Type.MAIN);
		HelpScreen.show(HelpScreen.Type.LOGIN);
	}
}
