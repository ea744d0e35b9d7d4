/*
 * Context for the standings of one sport. It builds its own StandingListEntity, fills it with an
 * updater for the sport's id, and forwards updater events through the runOn* methods. It also
 * listens to MyLeagues changes, adding that listener when it starts or resumes and removing it
 * when it stops or pauses. The sport is looked up once, from the first holder's id.
 */
package eu.ralravik.RalraVik_cz.loader;

import eu.ralravik.RalraVik_cz.MyLeagues;
import eu.ralravik.RalraVik_cz.data.standings.StandingListEntity;
import eu.ralravik.RalraVik_cz.net.updater.UpdaterFactory;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.javalib.net.updater.Callbacks;
import eu.ralravik.javalib.net.updater.Updater;

class StandingsListContext extends AbstractContextImpl<StandingListEntity, StandingsListContext.ContextHolder> {
    private final StandingListEntity standingListEntity;
    private final Updater<StandingListEntity> updater;
    private final Sport sport;
    /**
     * When MyLeagues changes and the data is already current, it calls the no-argument
     * runOnLoadFinished. Nothing happens while a load is pending.
     */
    protected MyLeagues.Callbacks myLeaguesCallbacks = new MyLeagues.Callbacks() {

        @Override
        public void onChange() {
            super.onChange();
            if (isUpToDate()) {
                runOnLoadFinished();
            }
        }
    };

    StandingsListContext(ContextHolder holder) {
        // The sport comes from the id in the holder, and its own getId is what later holders are
        // compared against.
        sport = Sports.getById(holder.sportId);
        standingListEntity = new StandingListEntity();
        updater = UpdaterFactory.makeStandingListUpdater(standingListEntity, sport.getId());
    }

    @Override
    protected StandingListEntity getData() {
        return standingListEntity;
    }

    @Override
    protected boolean isInNetworkError() {
        return updater.isInNetworkError();
    }

    @Override
    protected boolean isUpToDate() {
        return updater.isUpToDate();
    }

    @Override
    protected void registerImpl(ContextHolder holder, boolean wasPaused) {
        // Re-adds the MyLeagues listener that unregisterImpl removed when the context was paused.
        if (wasPaused) {
           MyLeagues.addCallbacks(myLeaguesCallbacks);
        }
    }

    @Override
    public boolean resolveHolder(ContextHolder holder) {
        // Holders match only on the same sport id.
        return holder.sportId == sport.getId();
    }

    @Override
    public void start() {
        // set online updater
        updater.addCallbacks(new Callbacks<StandingListEntity>() {
            @Override
            public void onLoadFinished(StandingListEntity data) {
                runOnLoadFinished(data);
            }

            @Override
            public void onNetworkError() {
                runOnNetworkError();
            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onRestart() {
                runOnRestart();
            }
        });

        // start updater
        updater.start();
        // Added after the updater starts, so a MyLeagues change from this point on can deliver
        // data as soon as it is up to date.
        MyLeagues.addCallbacks(myLeaguesCallbacks);
    }

    @Override
    public void stopImpl() {
        updater.moveToStopped();
        // Removing the listener here stops the context from reacting to MyLeagues after it stops.
        MyLeagues.removeCallbacks(myLeaguesCallbacks);
    }

    @Override
    protected void unregisterImpl(ContextHolder holder, boolean wasPaused) {
        // Paired with registerImpl, so the listener is active only while the context is not
        // paused.
        if (wasPaused) {
            MyLeagues.removeCallbacks(myLeaguesCallbacks);
        }
    }

    abstract static class ContextHolder implements eu.ralravik.RalraVik_cz.loader.ContextHolder<StandingListEntity> {
        private final int sportId;

        public ContextHolder(int sportId) {
            this.sportId = sportId;
        }
    }
}
