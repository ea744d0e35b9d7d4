/*
 * Supplies the sport, date, league name and back icon resource that the stage ActionBarPresenter
 * puts into the action bar.
 */
package eu.ralravik.javalib.mvp.league.stage.model;

import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;

public interface ActionBarModel {

    ActionBarFiller.Sport sport();
    String date();
    String leagueName();
    int backIconResource();
}
