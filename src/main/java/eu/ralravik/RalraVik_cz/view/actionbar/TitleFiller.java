/*
 * Writes the action bar title, from a sport or as plain text, and the subtitle.
 */
package eu.ralravik.RalraVik_cz.view.actionbar;

import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;

interface TitleFiller {
    void setTitle(ActionBarFiller.Sport sport);
    void setTitle(String title);
    void setSubTitle(String subtitle);
}
