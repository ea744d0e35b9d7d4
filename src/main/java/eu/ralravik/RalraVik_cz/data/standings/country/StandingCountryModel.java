/*
 * Plain holder for a country's numeric id and display name.
 */
package eu.ralravik.RalraVik_cz.data.standings.country;

public class StandingCountryModel {

    public int countryId;
    public String countryName;
}
