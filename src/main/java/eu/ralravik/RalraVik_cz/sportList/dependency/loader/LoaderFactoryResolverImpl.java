/*
 * Fixes which loader factories a sport uses for its league list and league stages. Instances come
 * only from the Builder, whose field defaults load leagues and stages together with their events;
 * each setter replaces one default and returns the builder for chaining.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.loader;

import eu.ralravik.RalraVik_cz.loader.league.LeagueListLoaderFactory;
import eu.ralravik.RalraVik_cz.loader.league.LeagueWithEventsLoaderFactory;
import eu.ralravik.RalraVik_cz.loader.league.stage.LeagueStageLoaderFactory;
import eu.ralravik.RalraVik_cz.loader.league.stage.LeagueStagesWithEventsLoaderFactory;

public class LoaderFactoryResolverImpl implements LoaderFactoryResolver {
    private final LeagueListLoaderFactory leagueListLoaderFactory;
    private final LeagueStageLoaderFactory leagueStageLoaderFactory;

    /**
     * Private, so the Builder is the only way to get an instance.
     */
    private LoaderFactoryResolverImpl(LeagueListLoaderFactory leagueListLoaderFactory, LeagueStageLoaderFactory leagueStageLoaderFactory) {
        this.leagueListLoaderFactory = leagueListLoaderFactory;
        this.leagueStageLoaderFactory = leagueStageLoaderFactory;
    }

    @Override
    public LeagueListLoaderFactory getLeagueListLoaderFactory() {
        return leagueListLoaderFactory;
    }

    @Override
    public LeagueStageLoaderFactory getLeagueStageLoaderFactory() {
        return leagueStageLoaderFactory;
    }

    /**
     * By default leagues and stages are loaded together with their events.
     */
    public static class Builder {
        private LeagueListLoaderFactory leagueListLoaderFactory = new LeagueWithEventsLoaderFactory();
        private LeagueStageLoaderFactory leagueStageLoaderFactory = new LeagueStagesWithEventsLoaderFactory();

        /**
         * Each build call makes a new resolver, but resolvers built from one builder share the
         * same factory instances, the default ones included.
         */
        public LoaderFactoryResolver build() {
            return new LoaderFactoryResolverImpl(leagueListLoaderFactory, leagueStageLoaderFactory);
        }

        /**
         * No null check: a null factory is stored and later returned as is.
         */
        public Builder setLeagueListLoaderFactory(LeagueListLoaderFactory leagueListLoaderFactory) {
            this.leagueListLoaderFactory = leagueListLoaderFactory;
            return this;
        }

        public Builder setLeagueStageLoaderFactory(LeagueStageLoaderFactory leagueStageLoaderFactory) {
            this.leagueStageLoaderFactory = leagueStageLoaderFactory;
            return this;
        }
    }
}
