/*
 * Downloads the sport list feed and parses it in place into one shared SportListEntity on an
 * AsyncTask. startImpl and refreshImpl fetch the feed, and onFeedReady clears ready and starts the
 * parse. The task's onPostExecute then sets ready and notifies listeners with the same entity.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import android.os.AsyncTask;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.SportListEntity;
import eu.ralravik.RalraVik_cz.parser.SportListParser;
import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.parser.SimpleParser;

class SportListUpdater extends AbstractUpdater<SportListEntity> {
	private final SportListEntity sportListEntity;
	private boolean ready;
	/**
	 * Latest parse task; refreshImpl checks its status.
	 */
	private AsyncTask<Void, Void, Void> task;

	SportListUpdater(final SportListEntity sportListEntity) {
		this.sportListEntity = sportListEntity;
	}

	@Override
	SportListEntity getData() {
		// Hides the entity while a parse is running, since it is filled in place.
		return ready ? sportListEntity : null;
	}

	@Override
	protected void onFeedReady(Response response) {
		ready = false;
		this.task = new ParseTask(
				new SportListParser(sportListEntity),
				response.getFeed()
		).execute();
	}

	private void runFeed() {
		final Request.Builder builder = new Request.Builder(
				Config.get(Keys.DATA_URL) + "mc2_" + Common.getTimeZoneHoursOffset());
		final Request request = builder.build();
		getFeedDownloader().makeRequest(request);
	}

	@Override
	void pauseImpl() {

	}

	@Override
	void refreshImpl() {
		// A refresh is ignored while the last parse is unfinished, so it does not start another
		// download and parse of the same entity.
		if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
			runFeed();
		}
	}

	@Override
	void resumeImpl() {

	}

	@Override
	void startImpl() {
		runFeed();
	}

	@Override
	void stopImpl() {

	}

	private class ParseTask extends AsyncTask<Void, Void, Void> {
		private final SportListParser sportListParser;
		private final String feed;

		public ParseTask(final SportListParser sportListParser, final String feed) {
			this.sportListParser = sportListParser;
			this.feed = feed;
		}

		@Override
		protected Void doInBackground(Void... voids) {
			// Fills sportListEntity directly, off the main thread.
			SimpleParser.parse(sportListParser, feed, null);
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			// Runs on the main thread after parsing; only from this point can getData return the
			// entity.
			ready = true;
			runOnFinishedCallbacks(sportListEntity);
		}
	}
}
