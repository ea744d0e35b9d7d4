/*
 * Value holder for the league page's action bar settings. Each field is set once in the
 * constructor and returned unchanged by its accessor.
 */
package eu.ralravik.javalib.mvp.league.page.model;

import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;

public class ActionBarModelImpl implements ActionBarModel {

    private final boolean isTwoPaneMode;
    private final int backIconResource;
    private final String leagueName;
    private final ActionBarFiller.Sport sport;
    private final String templateId;

    /**
     * The order of the parameters matters: leagueName and templateId are both Strings, so passing
     * them in swapped positions still compiles but returns the wrong values.
     */
    public ActionBarModelImpl(boolean isTwoPaneMode,
                              int backIconResource, String leagueName,
                              ActionBarFiller.Sport sport, String templateId) {
        this.isTwoPaneMode = isTwoPaneMode;
        this.backIconResource = backIconResource;
        this.leagueName = leagueName;
        this.sport = sport;
        this.templateId = templateId;
    }

    @Override
    public int backIconResource() {
        return backIconResource;
    }

    @Override
    public boolean isTwoPaneMode() {
        return isTwoPaneMode;
    }

    @Override
    public String leagueName() {
        return leagueName;
    }

    @Override
    public ActionBarFiller.Sport sport() {
        return sport;
    }

    @Override
    public String templateId() {
        return templateId;
    }
}
