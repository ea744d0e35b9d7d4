/*
 * Abstracts creation of the standings updater and the page-indexed results and fixtures updaters.
 */
package eu.ralravik.javalib.net.updater.league.page;

import eu.ralravik.javalib.net.updater.Updater;

public interface UpdaterFactory<S, R, F> {
    Updater<S> makeStandingsUpdater();
    Updater<R> makeResultsUpdater(int pageIndex);
    Updater<F> makeFixturesUpdater(int pageIndex);
}
