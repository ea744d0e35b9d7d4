/*
 * Switches live refreshing between standings, results and fixtures pages, and pauses, stops or
 * reports on it.
 */
package eu.ralravik.javalib.net.updater.league.page;

public interface UpdaterManager {

    public boolean isInNetworkError();

    public boolean isUpToDate();

    public void pause();

    public void stop();

    public void updateFixtures(int pageIndex);

    public void updateResults(int pageIndex);

    public void updateStandings();
}
