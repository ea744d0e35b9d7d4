/*
 * Immutable holder that returns unchanged the three action bar values given to its constructor.
 * Note that the constructor takes them in the order sport, resource, title, which is not the
 * interface's order.
 */
package eu.ralravik.javalib.mvp.standings.country.model;

import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;

public class ActionBarModelImpl implements ActionBarModel {

    private final ActionBarFiller.Sport sport;
    private final int backButtonResource;
    private final String title;

    public ActionBarModelImpl(ActionBarFiller.Sport sport, int backButtonResource, String title) {
        this.sport = sport;
        this.backButtonResource = backButtonResource;
        this.title = title;
    }

    @Override
    public int backButtonResource() {
        return backButtonResource;
    }

    @Override
    public ActionBarFiller.Sport sport() {
        return sport;
    }

    @Override
    public String title() {
        return title;
    }
}
