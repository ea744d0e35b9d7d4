/*
 * Read-only values for an action bar: subtitle text, sport and back button resource.
 */
package eu.ralravik.javalib.mvp.standings.country.model;

import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;

public interface ActionBarModel {

    String title();

    ActionBarFiller.Sport sport();

    int backButtonResource();

}
