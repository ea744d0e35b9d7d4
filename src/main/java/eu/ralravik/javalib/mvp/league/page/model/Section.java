/*
 * The three league page sections that requestSection can map tabs to.
 */
package eu.ralravik.javalib.mvp.league.page.model;

public enum Section {

    STANDINGS,
    RESULTS,
    FIXTURES

}
