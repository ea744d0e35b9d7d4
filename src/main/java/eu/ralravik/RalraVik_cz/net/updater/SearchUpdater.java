/*
 * Runs a search against the configured search server and turns the response into a search result
 * list. Builder assembles a Request either from a query, language, project ids, a sport set and
 * two search-type flags, or from a ready URL. startImpl downloads that request, and onFeedReady
 * hands the feed to a parse task with this object as listener. doInBackground parses the feed off
 * the main thread, and onPostExecute stores the result and notifies listeners. The parsed filler
 * in model is the state these steps share, and both getData and refreshImpl read it.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.search.SearchResultFiller;
import eu.ralravik.RalraVik_cz.data.search.SearchResultList;
import eu.ralravik.RalraVik_cz.data.search.SearchResultListFactory;
import eu.ralravik.RalraVik_cz.parser.SearchParser;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.net.parser.ParseTaskFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

class SearchUpdater extends AbstractUpdater<SearchResultList> implements ParseTaskFactory.ParseTaskListener<SearchParser.ParserDataProvider, SearchResultFiller> {

	private SearchResultListFactory.SearchResultListInstanceFactory searchResultListInstanceFactory;
	private final ParseTaskFactory<SearchParser.ParserDataProvider, SearchResultFiller> parseTaskFactory;
	private final Request request;
	/**
	 * Result of the last finished parse; it is null until the first onPostExecute, which is why
	 * getData checks it.
	 */
	private SearchResultFiller model;

	private SearchUpdater(
			ParseTaskFactory<SearchParser.ParserDataProvider, SearchResultFiller> parseTaskFactory,
			Request request,
			SearchResultListFactory.SearchResultListInstanceFactory searchResultListInstanceFactory
	) {
		this.parseTaskFactory = parseTaskFactory;
		this.request = request;
		this.searchResultListInstanceFactory = searchResultListInstanceFactory;
	}

	@Override
	public SearchResultFiller doInBackground(SearchParser.ParserDataProvider dataProvider) {
		// A new parser is made for each run, so no parser state carries over between parses; it
		// builds its list through the injected instance factory.
		SearchParser searchParser = new SearchParser(searchResultListInstanceFactory);
		return searchParser.parse(dataProvider);
	}

	@Override
	protected SearchResultList getData() {
		return model == null ? null : model.getSearchResultList();
	}

	@Override
	protected void onFeedReady(Response response) {
		ParseTaskFactory.ParseTask<SearchParser.ParserDataProvider, SearchResultFiller>
				task = parseTaskFactory.makeParseTask();
		// Passing this as the listener routes the parsed result back to onPostExecute.
		task.execute(new SearchParser.ParserDataProvider(response.getFeed()), this);
	}

	@Override
	public void onPostExecute(SearchResultFiller result) {
		model = result;
		runOnFinishedCallbacks(model.getSearchResultList());
	}

	@Override
	protected void pauseImpl() {

	}

	@Override
	protected void refreshImpl() {
		ParseTaskFactory.ParseTask<SearchParser.ParserDataProvider, SearchResultFiller>
				task = parseTaskFactory.makeParseTask();
		// Reparses the results held by the previous parse instead of downloading again, so it
		// needs model to have been set by an earlier onPostExecute.
		task.execute(new SearchParser.ParserDataProvider(model.getResults()), this);
	}

	@Override
	protected void resumeImpl() {

	}

	@Override
	protected void startImpl() {
		// A null request comes from buildRequest when URL encoding failed; listeners then get a
		// list freshly made by the instance factory, and no download is started.
		if(request == null){
			runOnFinishedCallbacks(searchResultListInstanceFactory.make().getSearchResultList());
		} else {
			getFeedDownloader().makeRequest(request);
		}
	}

	@Override
	protected void stopImpl() {

	}

	static class Builder {
		/**
		 * Read from config once, when the Builder class is initialised.
		 */
		private static final String SERVER_URL = Config.get(Keys.SEARCH_SERVER_URL);

		private String query;
		private int langId;
		private int projectId;
		private int projectTypeId;
		private Set<Sport> sports = new HashSet<>();
		private boolean searchParticipants = true;
		private boolean searchTournaments = true;
		private ParseTaskFactory<SearchParser.ParserDataProvider, SearchResultFiller> parseTaskFactory;
		private SearchResultListFactory.SearchResultListInstanceFactory searchResultListInstanceFactory;
		private String url;

		Builder(
				final String initialState,
				final ParseTaskFactory<SearchParser.ParserDataProvider, SearchResultFiller> parseTaskFactory,
				final SearchResultListFactory.SearchResultListInstanceFactory searchResultListInstanceFactory,
				final int langId,
				final int projectId,
				final int projectTypeId
		) {

			this.query = initialState;
			this.parseTaskFactory = parseTaskFactory;
			this.searchResultListInstanceFactory = searchResultListInstanceFactory;
			this.langId = langId;
			this.projectId = projectId;
			this.projectTypeId = projectTypeId;
		}

		/**
		 * With a ready URL, buildUrl is skipped, so the ids, sports and both flags are ignored,
		 * and query stays null for the request ident.
		 */
		Builder(
				final String url,
				final ParseTaskFactory<SearchParser.ParserDataProvider, SearchResultFiller> parseTaskFactory,
				final SearchResultListFactory.SearchResultListInstanceFactory searchResultListInstanceFactory
		) {
			this.url = url;
			this.parseTaskFactory = parseTaskFactory;
			this.searchResultListInstanceFactory = searchResultListInstanceFactory;
		}

		/**
		 * Returns null if UTF-8 encoding of the query throws, after printing the stack trace;
		 * startImpl handles that null.
		 */
		private Request buildRequest() {
			Request request = null;
			try {
				final String url = this.url != null ? this.url : buildUrl();
				final Request.Builder builder = new Request.Builder(url);
				// The query also serves as the request ident.
				builder.setIdent(query);
				builder.setSkipSignCheck(true);
				request = builder.build();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return request;
		}

		private String buildSportFilter() {
			String sportFilter;
			// Example: no sports gives "0"; sports with ids 1 and 4 give "1;4" or "4;1", in the
			// set's iteration order.
			if (sports.isEmpty()) {
				//search all
				sportFilter = "0";
			} else {
				//search certain sport
				final StringBuilder sb = new StringBuilder();
				boolean first = true;
				for (Sport s : sports) {
					if (!first) {
						sb.append(";");
					}
					first = false;
					sb.append(s.getId());
				}
				sportFilter = sb.toString();
			}
			return sportFilter;
		}

		private String buildUrl() throws UnsupportedEncodingException {
			// The query is URL-encoded as UTF-8 first; the f pair is tournaments then
			// participants, so both flags on give f=1;1 and participants off gives f=1;0.
			return String.format(
					"%s/search/?q=%s&l=%d&s=%s&pid=%d&sid=%d&f=%d;%d",
					SERVER_URL,
					URLEncoder.encode(query, "UTF-8"),
					langId,
					buildSportFilter(),
					projectId,
					projectTypeId,
					searchTournaments ? 1 : 0,
					searchParticipants ? 1 : 0
			);
		}

		public Builder addSports(Set<Sport> sports) {
			// Adds to the sports already chosen rather than replacing them; the set drops
			// duplicates.
			this.sports.addAll(sports);
			return this;
		}

		SearchUpdater build() {
			return new SearchUpdater(parseTaskFactory, buildRequest(), searchResultListInstanceFactory);
		}

		public Builder setSearchParticipants(boolean searchParticipants) {
			this.searchParticipants = searchParticipants;
			return this;
		}

		public Builder setSearchTournaments(boolean searchTournaments) {
			this.searchTournaments = searchTournaments;
			return this;
		}
	}
}
