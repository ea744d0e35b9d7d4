/*
 * Immutable LeaguePageModel whose values are all fixed at construction. The constructor takes
 * leagueName first, unlike the order of the interface methods.
 */
package eu.ralravik.javalib.mvp.league.page.model;

public class LeaguePageModelImpl implements LeaguePageModel {

    private final String leagueName;
    private final int countryId;
    private final String countryName;

    public LeaguePageModelImpl(String leagueName, int countryId, String countryName) {
        this.leagueName = leagueName;
        this.countryId = countryId;
        this.countryName = countryName;
    }

    @Override
    public int countryId() {
        return countryId;
    }

    @Override
    public String countryName() {
        return countryName;
    }

    @Override
    public String leagueName() {
        return leagueName;
    }
}
