/*
 * Downloads the standings list feed for one sport and parses it into a given StandingListEntity on
 * an AsyncTask. startImpl sends the request, and onFeedReady starts the parse task. The task's
 * onPostExecute marks the data ready and passes the entity to listeners.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import android.os.AsyncTask;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.standings.StandingListEntity;
import eu.ralravik.RalraVik_cz.parser.StandingListParser;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.parser.SimpleParser;

class StandingListUpdater extends AbstractUpdater<StandingListEntity> {
	private final StandingListEntity standingListEntity;
	private final int sportId;
	/**
	 * Set after the first finished parse and never set back to false here, so getData keeps
	 * returning the entity from then on.
	 */
	private boolean isReady;

	StandingListUpdater(final StandingListEntity standingListEntity, int sportId) {
		this.standingListEntity = standingListEntity;
		this.sportId = sportId;
	}

	@Override
	StandingListEntity getData() {
		return isReady ? standingListEntity : null;
	}

	@Override
	protected void onFeedReady(Response response) {
		new ParseTask(response.getFeed(), standingListEntity).execute();
	}

	@Override
	void pauseImpl() {

	}

	@Override
	void resumeImpl() {

	}

	@Override
	void startImpl() {
		final Request.Builder builder = new Request.Builder(
				Config.get(Keys.DATA_URL) + "tan_" + sportId);
		final Request request = builder.build();
		getFeedDownloader().makeRequest(request);
	}

	@Override
	void stopImpl() {

	}

	private class ParseTask extends AsyncTask<Void, Void, Void> {
		private final String feed;

		private ParseTask(String feed, StandingListEntity standingListEntity) {
			this.feed = feed;
			this.standingListEntity = standingListEntity;
		}

		private final StandingListEntity standingListEntity;

		@Override
		protected Void doInBackground(Void... voids) {
			// Looks up the Sport by id on each run and fills the entity in place, off the main
			// thread.
			SimpleParser.parse(new StandingListParser(standingListEntity, Sports.getById(sportId)), feed, null);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			isReady=true;
			runOnFinishedCallbacks(standingListEntity);
		}
	}


}
