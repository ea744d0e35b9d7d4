/*
 * Each setter stores its value as passed, and each interface getter returns it unchanged, with no
 * validation or copying; fields that were never set read as 0 or null.
 */
package eu.ralravik.RalraVik_cz.view.event.list.league;

import eu.ralravik.RalraVik_cz.data.ListRowInfoModel;
import eu.ralravik.RalraVik_cz.data.TournamentTemplateEntity;

public class LeagueListViewModelImpl implements LeagueListViewModel {

    /**
     * A drawable resource id; it is 0 when never set.
     */
    private int countryFlagResourceId;
    private String countryName;
    private String leagueName;
    /**
     * Kept by reference, so later changes to the ListRowInfoModel show through this row.
     */
    private ListRowInfoModel listRowInfoModel;
    private TournamentTemplateEntity tournamentTemplateEntity;

    @Override
    public int countryFlagResourceId() {
        return countryFlagResourceId;
    }

    @Override
    public String countryName() {
        return countryName;
    }

    @Override
    public String leagueName() {
        return leagueName;
    }

    @Override
    public ListRowInfoModel listRowInfoModel() {
        return listRowInfoModel;
    }

    @Override
    public TournamentTemplateEntity tournamentTemplateEntity() {
        return tournamentTemplateEntity;
    }

    /**
     * Accepts any int, 0 included, without checking that it names a real drawable.
     */
    public void setCountryFlagResourceId(int countryFlagResourceId) {
        this.countryFlagResourceId = countryFlagResourceId;
    }

    public void setCountryName(String countryName) {
        // Null is accepted and returned as it is by countryName.
        this.countryName = countryName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setListRowInfoModel(ListRowInfoModel listRowInfoModel) {
        this.listRowInfoModel = listRowInfoModel;
    }

    public void setTournamentTemplateEntity(TournamentTemplateEntity tournamentTemplateEntity) {
        this.tournamentTemplateEntity = tournamentTemplateEntity;
    }
}
