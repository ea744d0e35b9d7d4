/*
 * Setters a league page header must offer for the country id, league name and country name.
 */
package eu.ralravik.javalib.mvp.league.page.view;

public interface LeagueHeaderView {
    void setCountryId(int countryId);
    void setLeagueName(String leagueName);
    void setCountryName(String countryName);
}
