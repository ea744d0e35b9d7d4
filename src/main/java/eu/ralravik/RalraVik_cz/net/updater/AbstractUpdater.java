/*
 * Base for updaters that leave state and callback handling to a library BasicUpdater made by
 * BasicUpdaterFactory. The factory receives updaterImplementation, an adapter whose hooks call
 * back into this class. Through it, library events reach the subclass as startImpl, stopImpl,
 * pauseImpl, resumeImpl, refreshImpl, onFeedReady, onFeedFail and getData. Just before start and
 * stop, the feed downloader is started or stopped. Most public BasicUpdater methods are final
 * one-line delegations, so the state handling stays in the library object.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.net.updater.BasicUpdater;
import eu.ralravik.javalib.net.updater.BasicUpdaterFactory;
import eu.ralravik.javalib.net.updater.Callbacks;
import eu.ralravik.javalib.net.updater.FeedDownloader;
import eu.ralravik.javalib.net.updater.Updater;
import eu.ralravik.javalib.net.updater.UpdaterImplementation;

public abstract class AbstractUpdater<T> implements BasicUpdater<T> {

	/**
	 * Library updater that holds the state; each delegating method below forwards to it.
	 */
	private final BasicUpdater<T> updater;

    /**
     * Field initialisers run before the constructor body, so this adapter already exists when the
     * constructor passes it to BasicUpdaterFactory.make.
     */
    private final UpdaterImplementation<T> updaterImplementation = new UpdaterImplementation<T>() {
        @Override
        public void beforeStartImpl() {
            AbstractUpdater.this.beforeStartImpl();
        }

        @Override
        public void beforeStopImpl() {
            AbstractUpdater.this.beforeStopImpl();
        }

        @Override
        public T getData() {
            return AbstractUpdater.this.getData();
        }

        @Override
        public void logImpl(String tag) {
            AbstractUpdater.this.logImpl(tag);
        }

        @Override
        public void onFeedFail(Response response) {
            AbstractUpdater.this.onFeedFail(response);
        }

        @Override
        public void onFeedReady(Response feed) {
            AbstractUpdater.this.onFeedReady(feed);
        }

        @Override
        public void pauseImpl() {
            AbstractUpdater.this.pauseImpl();
        }

        @Override
        public void refreshImpl() {
            AbstractUpdater.this.refreshImpl();
        }

        @Override
        public void resumeImpl() {
            AbstractUpdater.this.resumeImpl();
        }

        @Override
        public void startImpl() {
            AbstractUpdater.this.startImpl();
        }

        @Override
        public void stopImpl() {
            AbstractUpdater.this.stopImpl();
        }
    };

	/**
	 * Started by beforeStartImpl and stopped by beforeStopImpl through registerReceiver and
	 * unregisterReceiver.
	 */
	private final FeedDownloader feedDownloader;

	/**
	 * Passing null selects the default FeedDownloaderImpl.
	 */
	AbstractUpdater() {
		this(null);
	}

	/**
	 * A null argument selects FeedDownloaderImpl bound to this updater. That downloader is built
	 * before updater is assigned, so any delegating method reached from its constructor would
	 * still see a null updater.
	 */
	AbstractUpdater(FeedDownloader feedDownloader) {
		this.feedDownloader = (feedDownloader == null) ? new FeedDownloaderImpl(this) : feedDownloader;
		updater = BasicUpdaterFactory.make(updaterImplementation);
	}

    /**
     * perform action when informer is just about to be started
     */
    private void beforeStartImpl() {
        registerReceiver();
    }

    /**
     * perform action when informer is just about to be stopped
     */
    private void beforeStopImpl() {
        unregisterReceiver();
    }

	@Override
	public final void addCallbacks(Callbacks<T> callbacks) {
		updater.addCallbacks(callbacks);
	}

    @Override
    public final void addChild(BasicUpdater aktualizator) {
        updater.addChild(aktualizator);
	}

    @Override
    public final void applyStateToChild(Updater updaterDM) {
        updater.applyStateToChild(updaterDM);
	}

    /**
     * @return data to provide to callbacks
     */
    abstract T getData();

    /**
     * Subclasses send their requests through this object, as BannerUpdater.makeFeedRequest does.
     */
    protected final FeedDownloader getFeedDownloader() {
		return feedDownloader;
	}

    @Override
    public BasicUpdater getParentUpdater() {
        return updater.getParentUpdater();
	}

    @Override
    public boolean hasFailedFeeds() {
        return updater.hasFailedFeeds();
	}

    @Override
    public final boolean isInNetworkError() {
        return updater.isInNetworkError();
	}

    @Override
    public final boolean isNew() {
        return updater.isNew();
	}

    @Override
    public final boolean isPaused() {
        return updater.isPaused();
	}

    @Override
    public final boolean isStarted() {
        return updater.isStarted();
	}

    @Override
    public final boolean isStopped() {
        return updater.isStopped();
	}

    @Override
    public final boolean isUpToDate() {
        return updater.isUpToDate();
	}

    /**
     * Logs the message as a warning
     */
    private void logImpl(String tag) {
        Kocka.log(tag, Kocka.Type.WARNING);
    }

    @Override
    public final boolean moveToPaused() {
        return updater.moveToPaused();
	}

    @Override
    public final boolean moveToResumed() {
        return updater.moveToResumed();
	}

    @Override
    public final boolean moveToStarted() {
        return updater.moveToStarted();
	}

    @Override
    public final boolean moveToStopped() {
        return updater.moveToStopped();
	}

    @Override
    public void notifyNetworkError(Request failedRequest) {
        updater.notifyNetworkError(failedRequest);
	}

    @Override
    public void notifyNetworkOk(Request request) {
        updater.notifyNetworkOk(request);
	}

    /**
     * Overwrite this method to handle feed fail
     */
    void onFeedFail(Response feed) {
	}

	/**
     * Invoked when a feed response is ready
	 */
	abstract void onFeedReady(Response feed);

	/**
	 * Despite the name, this only starts the feed downloader; unregisterReceiver stops it.
	 */
	private void registerReceiver() {
		if (feedDownloader != null) {
			feedDownloader.start();
		}
	}

    @Override
    public final void pause() {
        updater.pause();
	}

    /**
     * Invoked by library when updater moves to paused state
     */
    abstract void pauseImpl();

    @Override
    public final void refresh() {
        updater.refresh();
	}

    /**
     * Invoked by library when updater refresh is started
     */
    void refreshImpl() {
        // A subclass that does not override this throws UnsupportedOperationException whenever
        // updaterImplementation.refreshImpl is called.
        throw new UnsupportedOperationException("Not implemented!");
	}

    @Override
    public final void removeCallbacks(Callbacks<T> callbacks) {
        updater.removeCallbacks(callbacks);
	}

    @Override
    public final void removeChild(BasicUpdater aktualizator) {
        updater.removeChild(aktualizator);
	}

    @Override
    public final void resume() {
        updater.resume();
	}

    /**
     * Invoked by library when updater moves to resumed state
     */
    abstract void resumeImpl();

    /**
     * Use this method to runOnFinishedCallbacks.
     */
    @Override
    public final boolean runOnFinishedCallbacks(T data) {
        return updater.runOnFinishedCallbacks(data);
	}

    /**
     * Use this method to run onNetworkErrorCallbacks
     */
    @Override
    public final boolean runOnNetworkErrorCallbacks() {
        return updater.runOnNetworkErrorCallbacks();
	}

    /**
     * Use this method to runOnRefreshCallbacks
     */
    @Override
    public final boolean runOnRefreshCallbacks() {
        return updater.runOnRefreshCallbacks();
	}

    /**
     * Use this method to runOnRestartCallbacks
     */
    @Override
    public final boolean runOnRestartCallbacks() {
        return updater.runOnRestartCallbacks();
	}

    @Override
    public void setParentUpdater(BasicUpdater parent) {
		updater.setParentUpdater(parent);
	}

    @Override
    public final void start() {
        updater.start();
	}

    /**
     * Invoked by library when updater is started
     */
    abstract void startImpl();

    @Override
    public final void stop() {
        updater.stop();
	}

    /**
     * Invoked by library when updater moves to stopped state
     */
    abstract void stopImpl();

    private void unregisterReceiver() {
		if (feedDownloader != null) {
			feedDownloader.stop();
		}
	}

    /**
     * Returns the same adapter that was handed to the factory, so the library and callers share
     * one hook object.
     */
    @Override
    public UpdaterImplementation<T> updaterImplementation() {
        return updaterImplementation;
    }

	/**
	 * FeedDownloader whose methods all do nothing; passing it to the constructor gives an updater
	 * that sends no requests and does nothing on start or stop.
	 */
	static class DummyFeedDownloader implements FeedDownloader {

		@Override
		public void makeRequest(Request request) {
		}

		@Override
		public void prepareFailedRequest(Request failedRequest) {
		}

		@Override
		public void start() {
		}

		@Override
		public void stop() {
		}
	}
}
