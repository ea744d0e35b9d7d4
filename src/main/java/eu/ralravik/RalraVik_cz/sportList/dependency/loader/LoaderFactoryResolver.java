package eu.ralravik.RalraVik_cz.sportList.dependency.loader;

import eu.ralravik.RalraVik_cz.loader.league.LeagueListLoaderFactory;
import eu.ralravik.RalraVik_cz.loader.league.stage.LeagueStageLoaderFactory;

/**
 * Picks which loaders a sport's league list and league stages use.
 */
public interface LoaderFactoryResolver {
    LeagueListLoaderFactory getLeagueListLoaderFactory();

    LeagueStageLoaderFactory getLeagueStageLoaderFactory();
}
