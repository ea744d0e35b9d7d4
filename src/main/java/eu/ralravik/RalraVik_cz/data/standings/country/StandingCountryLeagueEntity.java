/*
 * A league entry for the standings country list, built from a StandingModel by
 * LeagueBuilder.makeEntity. makeEntity copies the league's country, names, ids and first-stage
 * details into a builder object, and the entry then reads from it. All such entries share one
 * translated header text instead of a country initial, so they group under a single heading. Only
 * the last-before-header flag changes after construction.
 */
package eu.ralravik.RalraVik_cz.data.standings.country;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.StandingCountryListAdapter;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.data.StandingModel;
import eu.ralravik.RalraVik_cz.view.StandingCountryFiller;

public class StandingCountryLeagueEntity implements StandingCountryListAdapter.ListAdapterEntity {

    /**
     * Holds all of the entry's data. The private constructor means entries come only from
     * makeEntity.
     */
    final private LeagueBuilder league;

    private StandingCountryLeagueEntity(LeagueBuilder league) {
        this.league = league;
    }

    @Override
    public View fillHeaderView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // true is passed here, where country entries pass false.
        return StandingCountryFiller.fillCountryHeaderView(inflater, convertView, parent, getFirstLettter(), true);
    }

    @Override
    public View fillView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        return StandingCountryFiller.fillCountryView(inflater, convertView, parent, this);
    }

    @Override
    public int getCountryId() {
        return league.countryId;
    }

    @Override
    public String getCountryName() {
        return league.countryName;
    }

    @Override
    public String getFirstLettter() {
        return Translate.get("TRANS_PORTABLE_FAVOURITE_COMPETITIONS");
    }

    @Override
    public String getLeagueId() {
        return league.leagueId;
    }

    @Override
    public String getLeagueName() {
        return league.leagueName;
    }

    public int getSeasonId() {
        return league.seasonId;
    }

    public int getStagesCount() {
        return league.stagesCount;
    }

    public int getStandingInfo() {
        return league.standingInfo;
    }

    public String getTemplateId() {
        return league.templateId;
    }

    public String getTournamentStageId() {
        return league.tournamentStageId;
    }

    @Override
    public boolean isLastBeforeHeader() {
        return league.isLastBeforeHeader;
    }

    @Override
    public void setLastBeforeHeader(boolean lastBeforeHeader) {
        // Writes into the builder, which is the only mutable part of an otherwise fixed entry.
        this.league.isLastBeforeHeader = lastBeforeHeader;
    }

    /**
     * Not a fluent builder: only makeEntity fills its private fields, and the finished entry keeps
     * reading them.
     */
    public static class LeagueBuilder {
        private String countryName;
        private String leagueName;
        private String leagueId;
        private int countryId;
        private String templateId;
        private String tournamentStageId;
        private int stagesCount;
        private boolean isLastBeforeHeader;
        private int seasonId;
        private int standingInfo;

        public static StandingCountryLeagueEntity makeEntity(StandingModel league) {

            LeagueEntity le = league.league;
            LeagueBuilder builder = new LeagueBuilder();
            builder.countryName = le.getCountryName();
            builder.countryId = le.getCountryId();
            builder.leagueName = le.getLeagueName();
            builder.leagueId = le.getId();
            // stagesCount counts all stages, but the stage id, template id and standing info come
            // from stage 0 only, so a league with no stages throws here.
            builder.stagesCount = league.stages.size();
            builder.tournamentStageId = league.stages.get(0).tableStageId;
            builder.templateId = league.stages.get(0).getTemplateId();
            // The season id is read through league.league, which is the same object as le.
            builder.seasonId = league.league.getSeasonId();
            builder.standingInfo = league.stages.get(0).standingInfo;
            return new StandingCountryLeagueEntity(builder);
        }
    }
}
