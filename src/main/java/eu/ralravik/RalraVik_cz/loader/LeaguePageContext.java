/*
 * Serves one tournament stage's league page to loader holders, keeping standings, results and
 * fixtures in a single mutable LeaguePageEntityImpl. The first registerImpl creates an
 * UpdaterManagerImpl wired to three callback objects, and every registration then triggers an
 * update for the owner's section. Each callback stores its part and notifies only holders of the
 * matching section through SectionFilter. Holders that share tournament and stage ids reuse this
 * context, whatever their section or page. isInNetworkError, isUpToDate and stopImpl dereference
 * updaterManager, so they need a prior registerImpl.
 */
package eu.ralravik.RalraVik_cz.loader;

import eu.ralravik.RalraVik_cz.data.League.page.EventList;
import eu.ralravik.RalraVik_cz.data.League.page.LeaguePage;
import eu.ralravik.RalraVik_cz.data.StandingEntity;
import eu.ralravik.javalib.mvp.league.page.model.Section;
import eu.ralravik.javalib.net.updater.Callbacks;
import eu.ralravik.javalib.net.updater.Updater;
import eu.ralravik.javalib.net.updater.league.page.UpdaterManager;
import eu.ralravik.javalib.net.updater.league.page.UpdaterManagerImpl;

class LeaguePageContext extends AbstractContextImpl<LeaguePage, LeaguePageContext.ContextHolder> {

    private final LeaguePageEntityImpl leaguePageEntity = new LeaguePageEntityImpl();
    private Section activeSection;
    /**
     * The results, fixtures and standings callbacks differ only in the field they set and the
     * section they notify. onRefresh does nothing in all three, while network errors and restarts
     * go through runOnNetworkError and runOnRestart without a section filter.
     */
    private Callbacks<EventList> resultsEntityCallbacks = new Callbacks<EventList>() {
        @Override
        public void onLoadFinished(EventList resultsLoaded) {
            leaguePageEntity.setResults(resultsLoaded);
            // The whole shared entity is passed on, but the SectionFilter accepts only holders
            // whose section is RESULTS.
            runOnLoadFinished(leaguePageEntity, new SectionFilter(Section.RESULTS));
        }

        @Override
        public void onRefresh() {

        }

        @Override
        public void onNetworkError() {
            runOnNetworkError();
        }

        @Override
        public void onRestart() {
            runOnRestart();
        }
    };
    private Callbacks<EventList> fixturesEntityCallbacks = new Callbacks<EventList>() {
        @Override
        public void onLoadFinished(EventList entity) {
            leaguePageEntity.setFixtures(entity);
            runOnLoadFinished(leaguePageEntity, new SectionFilter(Section.FIXTURES));
        }

        @Override
        public void onRefresh() {

        }

        @Override
        public void onNetworkError() {
            runOnNetworkError();
        }

        @Override
        public void onRestart() {
            runOnRestart();
        }
    };
    private Callbacks<StandingEntity> standingEntityCallbacks = new Callbacks<StandingEntity>() {
        @Override
        public void onLoadFinished(StandingEntity entity) {
            leaguePageEntity.setStanding(entity);
            runOnLoadFinished(leaguePageEntity, new SectionFilter(Section.STANDINGS));
        }

        @Override
        public void onRefresh() {

        }

        @Override
        public void onNetworkError() {
            runOnNetworkError();
        }

        @Override
        public void onRestart() {
            runOnRestart();
        }
    };
    private final ContextHolder contextHolder;
    /**
     * Null until the first registerImpl, then created once and reused for every later holder.
     */
    private UpdaterManager updaterManager;

    LeaguePageContext(ContextHolder contextHolder) {
        this.contextHolder = contextHolder;
    }

    @Override
    protected LeaguePage getData() {
        return leaguePageEntity;
    }

    @Override
    protected LeaguePage getData(ContextHolder holder) {
        // Compares Section enums by identity. A holder outside the active section gets null even
        // though the entity may hold its data; for example, active RESULTS with a FIXTURES holder
        // yields null.
        if (holder.section == activeSection) {
            return leaguePageEntity;
        }
        return null;
    }

    @Override
    protected boolean isInNetworkError() {
        return updaterManager.isInNetworkError();
    }

    @Override
    protected boolean isUpToDate() {
        return updaterManager.isUpToDate();
    }

    @Override
    protected void registerImpl(ContextHolder owner, boolean active) {
        activeSection = owner.section;
        if (updaterManager == null) {
            // The UpdaterFactory captures this first owner, so later holders reuse its tournament
            // and stage ids. This stays consistent because resolveHolder only shares the context
            // among holders whose ids match.
            final UpdaterFactory updaterFactory = new UpdaterFactory(owner);
            updaterManager = new UpdaterManagerImpl<>(updaterFactory, standingEntityCallbacks, resultsEntityCallbacks, fixturesEntityCallbacks);
        }
        // owner.section is never null because the holder constructor defaults it to STANDINGS.
        // page is only passed for results and fixtures, and any other Section value starts no
        // update.
        switch (owner.section) {
            case STANDINGS:
                updaterManager.updateStandings();
                break;
            case RESULTS:
                updaterManager.updateResults(owner.page);
                break;
            case FIXTURES:
                updaterManager.updateFixtures(owner.page);
                break;
        }

    }

    @Override
    public boolean resolveHolder(ContextHolder contextHolderNew) {
        // Matches on tournamentId and tournamentStageId only; section, page, sport and season are
        // not compared. A null tournamentId in this context's holder throws NullPointerException
        // here.
        return contextHolder.tournamentId.equals(contextHolderNew.tournamentId)
                && contextHolder.tournamentStageId.equals(contextHolderNew.tournamentStageId);
    }

    @Override
    public void start() {

    }

    @Override
    public void stopImpl() {
        updaterManager.stop();
    }

    @Override
    public String toString() {
        return "LeaguePageContext{" +
                "contextHolder=" + contextHolder +
                '}';
    }

    @Override
    protected void unregisterImpl(ContextHolder owner, boolean stopped) {
        // Pauses the manager only when the unregistration is reported as stopped; otherwise
        // updates keep running.
        if (stopped) {
            updaterManager.pause();
        }
    }

    static abstract class ContextHolder implements eu.ralravik.RalraVik_cz.loader.ContextHolder<LeaguePage> {

        private final String tournamentId;
        private final String tournamentStageId;
        private final int sportId;
        private final int countryId;
        private final int tournamentSeasonId;
        private final String tournamentTemplateId;
        private final Section section;
        private final int page;

        public ContextHolder(String tournamentId, String tournamentStageId, Section section, int sportId, int countryId, int tournamentSeasonId, String tournamentTemplateId, int page) {
            this.tournamentId = tournamentId;
            this.tournamentStageId = tournamentStageId;
            this.sportId = sportId;
            this.countryId = countryId;
            this.tournamentSeasonId = tournamentSeasonId;
            this.tournamentTemplateId = tournamentTemplateId;
            // Defaulting to STANDINGS keeps the registerImpl switch and SectionFilter from ever
            // seeing null.
            this.section = section == null ? Section.STANDINGS : section;
            this.page = page;
        }

        @Override
        public String toString() {
            return "ContextHolder{" +
                    "tournamentId='" + tournamentId + '\'' +
                    ", tournamentStageId='" + tournamentStageId + '\'' +
                    ", section=" + section +
                    ", page=" + page +
                    ", sportId=" + sportId +
                    ", countryId=" + countryId +
                    ", tournamentSeasonId=" + tournamentSeasonId +
                    '}';
        }
    }

    private static class SectionFilter  implements AbstractContextImpl.Filter<ContextHolder> {

        private final Section section;

        private SectionFilter(Section section) {
            this.section = section;
        }

        @Override
        public boolean filter(ContextHolder contextHolder) {
            return contextHolder.section == this.section;
        }
    }

    /**
     * A single entity shared by all holders. Each setter replaces one part and leaves the others,
     * so a delivered page can carry sections loaded for other holders.
     */
    private static class LeaguePageEntityImpl implements LeaguePage {

        private StandingEntity standing;
        private EventList results;
        private EventList fixtures;

        @Override
        public StandingEntity getStanding() {
            return standing;
        }

        @Override
        public EventList getResults() {
            return results;
        }

        @Override
        public EventList getFixtures() {
            return fixtures;
        }

        public void setStanding(StandingEntity standing) {
            this.standing = standing;
        }

        public void setResults(EventList results) {
            this.results = results;
        }

        public void setFixtures(EventList fixtures) {
            this.fixtures = fixtures;
        }
    }

    /**
     * Adapts the library's UpdaterFactory interface to the app's static updater factory, using the
     * ids of the holder passed to the constructor.
     */
    private static class UpdaterFactory implements eu.ralravik.javalib.net.updater.league.page.UpdaterFactory<StandingEntity, EventList, EventList> {
        private final ContextHolder contextHolder;

        public UpdaterFactory(ContextHolder contextHolder) {
            this.contextHolder = contextHolder;
        }

        private Updater<EventList> makeUpdater(Section section, int page) {
            // Results and fixtures share this builder keyed by section, stage id and page;
            // tournamentId is not used for them.
            return eu.ralravik.RalraVik_cz.net.updater.UpdaterFactory.getLeaguePageUpdater(section, contextHolder.tournamentStageId, page);
        }

        @Override
        public Updater<EventList> makeFixturesUpdater(int page) {
            return makeUpdater(Section.FIXTURES, page);
        }

        @Override
        public Updater<EventList> makeResultsUpdater(int page) {
            return makeUpdater(Section.RESULTS, page);
        }

        @Override
        public Updater<StandingEntity> makeStandingsUpdater() {
            // Standings take no page. A new StandingEntity with a null first argument plus the
            // tournament and stage ids is handed to makeAbstractStandingUpdater.
            return eu.ralravik.RalraVik_cz.net.updater.UpdaterFactory.makeAbstractStandingUpdater(
                    new StandingEntity(null, contextHolder.tournamentId, contextHolder.tournamentStageId));
        }
    }
}
