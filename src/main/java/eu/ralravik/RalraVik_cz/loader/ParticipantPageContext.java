/*
 * Data context for one page of a participant, keyed by participant id and page number. The
 * constructor builds a page updater for that key. Its callbacks store the loaded page and pass
 * load, restart and network-error events on through the base class run methods. Register and
 * unregister move the updater between resumed and paused, and stopImpl moves it to stopped.
 */
package eu.ralravik.RalraVik_cz.loader;

import eu.ralravik.RalraVik_cz.data.participant.ParticipantPage;
import eu.ralravik.RalraVik_cz.net.updater.UpdaterFactory;
import eu.ralravik.javalib.net.updater.Callbacks;
import eu.ralravik.javalib.net.updater.Updater;

class ParticipantPageContext extends
        AbstractContextImpl<ParticipantPage, ParticipantPageContext.ContextHolder> {

    abstract static class ContextHolder implements
            eu.ralravik.RalraVik_cz.loader.ContextHolder<ParticipantPage> {

        /**
         * Both key fields are read by resolveHolder and by the context constructor.
         */
        private final String participantId;
        private final int page;

        public ContextHolder(String participantId, int page) {
            this.participantId = participantId;
            this.page = page;
        }

        @Override
        public String toString() {
            return "ContextHolder{" +
                    "participantId='" + participantId + '\'' +
                    ", page=" + page +
                    '}';
        }

    }

    private final String participantId;
    private final int page;

    private final Updater<ParticipantPage> updater;

    private ParticipantPage participantPage;

    ParticipantPageContext(ContextHolder contextHolder) {
        this.participantId = contextHolder.participantId;
        this.page = contextHolder.page;
        // The updater is fixed to this id and page for the context's lifetime.
        this.updater = UpdaterFactory.makeParticipantPageUpdater(participantId, page);
    }

    private final Callbacks<ParticipantPage> updaterCallbacks = new Callbacks<ParticipantPage>() {
        @Override
        public void onRestart() {
            runOnRestart();
        }

        // Refresh events from the updater are ignored.
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadFinished(ParticipantPage data) {
            // The page is stored before listeners are run, so getData returns it during that run.
            participantPage = data;
            runOnLoadFinished();
        }

        @Override
        public void onNetworkError() {
            runOnNetworkError();
        }
    };

    @Override
    protected ParticipantPage getData() {
        return participantPage;
    }

    @Override
    protected boolean isInNetworkError() {
        return updater.isInNetworkError();
    }

    @Override
    protected boolean isUpToDate() {
        // Stays false until a first page has loaded, whatever the updater reports.
        return participantPage != null && updater.isUpToDate();
    }

    @Override
    protected void registerImpl(ContextHolder holder, boolean isResumed) {
        // Callbacks are attached again only when registering in the resumed state and
        // moveToResumed returns true.
        if (isResumed && updater.moveToResumed()) {
            updater.addCallbacks(updaterCallbacks);
        }
    }

    @Override
    public boolean resolveHolder(ContextHolder holder) {
        // A holder matches only on the same participant id string and the same page number.
        return holder.participantId.equals(this.participantId)
                && holder.page == page;
    }

    @Override
    public void start() {
        updater.addCallbacks(updaterCallbacks);
        updater.start();
    }

    @Override
    protected void stopImpl() {
        updater.moveToStopped();
    }

    @Override
    public String toString() {
        return "ParticipantPageContext{" +
                "participantId='" + participantId + '\'' +
                ", page=" + page +
                '}';
    }

    @Override
    protected void unregisterImpl(ContextHolder holder, boolean isResumed) {
        // The updater is paused only for holders that were resumed, matching registerImpl.
        if (isResumed) {
            updater.moveToPaused();
        }

    }
}
