/*
 * Immutable holder whose ActionBarModel getters return the four constructor values unchanged.
 */
package eu.ralravik.javalib.mvp.league.stage.model;

import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;

public class ActionBarModelImpl implements ActionBarModel {

    /**
     * Passed through as an int and set as the left button icon by the stage ActionBarPresenter.
     */
    private final int backIconResource;
    private final ActionBarFiller.Sport sport;
    /**
     * Shown as the action bar subtitle by the stage presenter; it is stored as given, with no
     * parsing.
     */
    private final String date;
    private final String leagueName;

    public ActionBarModelImpl(int backIconResource, ActionBarFiller.Sport sport, String date, String leagueName) {
        this.backIconResource = backIconResource;
        this.sport = sport;
        this.date = date;
        this.leagueName = leagueName;
    }

    @Override
    public int backIconResource() {
        return backIconResource;
    }

    @Override
    public String date() {
        return date;
    }

    @Override
    public String leagueName() {
        return leagueName;
    }

    @Override
    public ActionBarFiller.Sport sport() {
        return sport;
    }

}
