/*
 * Read-only data for a league page: league name and country.
 */
package eu.ralravik.javalib.mvp.league.page.model;

public interface LeaguePageModel {

    int countryId();

    String countryName();

    String leagueName();
}
