/*
 * Loader that requests one league page section and delivers the outcome as a ResponseHolder for
 * data, network error or restart. It stores its parameters, and when the base loader asks it
 * builds an anonymous LeaguePageContext.ContextHolder that forwards context callbacks to this
 * loader. The holder turns a null section into STANDINGS, and the page number is only used for
 * results and fixtures.
 */
package eu.ralravik.RalraVik_cz.loader;

import android.content.Context;

import eu.ralravik.RalraVik_cz.data.League.page.LeaguePage;
import eu.ralravik.javalib.mvp.league.page.model.Section;

public class LeaguePageLoader extends AbstractLoader<AbstractLoader.ResponseHolder<LeaguePage>> {

    private final String tournamentId;
    private final String tournamentStageId;
    private final Section section;
    private final int sportId;
    private final int countryId;
    private final int tournamentSeasonId;
    private final String tournamentTemplateId;
    private final int page;

    public LeaguePageLoader(Context context,
                            String tournamentId,
                            String tournamentStageId,
                            Section section,
                            int sportId,
                            int countryId,
                            int tournamentSeasonId,
                            String tournamentTemplateId,
                            int page
    ) {
        super(context);
        this.tournamentId = tournamentId;
        this.tournamentStageId = tournamentStageId;
        this.section = section;
        this.sportId = sportId;
        this.countryId = countryId;
        this.tournamentSeasonId = tournamentSeasonId;
        this.tournamentTemplateId = tournamentTemplateId;
        this.page = page;
    }

    @Override
    protected ContextHolder createContextHOlder() {
        // Each call creates a new holder bound to this loader instance. LeaguePageContext shares
        // one context among holders whose tournament and stage ids are equal.
        return new LeaguePageContext.ContextHolder(tournamentId, tournamentStageId,
                section, sportId, countryId, tournamentSeasonId, tournamentTemplateId, page) {
            @Override
            public void onContextDestroyed() {
                LeaguePageLoader.this.onDestroyContext();
            }

            @Override
            public void onLoadFinished(LeaguePage leaguePage) {
                // The LeaguePage delivered here is the context's shared entity, so it can include
                // sections loaded for other holders.
                LeaguePageLoader.this.deliverResult(new DataResponseHolder<LeaguePage>(leaguePage));
            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onNetworkError() {
                LeaguePageLoader.this.deliverResult(new NetworkErrorResponseHolder<LeaguePage>());
            }

            @Override
            public void onRestart() {
                LeaguePageLoader.this.deliverResult(new RestartResponseHolder<LeaguePage>());
            }
        };
    }

}
