package eu.ralravik.javalib.mvp.league.page.model;

import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;

/**
 * Values of the league page action bar.
 */
public interface ActionBarModel {
    /**
     * Resource id of the back icon, resolved by the platform.
     */
    int backIconResource();

    boolean isTwoPaneMode();

    String leagueName();

    ActionBarFiller.Sport sport();

    String templateId();
}
