/*
 * Lists the event list feed kinds with fixed traits. Each kind has an identifier, whether it
 * creates new entries, a validity limit, whether it replaces localized data, and whether it
 * carries odds.
 */
package eu.ralravik.RalraVik_cz.net.updater.feed;

public enum EventListFeeds {
	FULL("FEED_FULL", true, 0, false, false),
	MY_TEAMS("FEED_MY_TEAMS", true, 0, true, true),
	PARTICIPANT_PAGE("FEED_PARTICIPANT_PAGE", true, 0, true, true),
	/**
	 * REPAIR and UPDATE are the only kinds with a nonzero validity limit, 240000 and 24000; every
	 * other kind has 0.
	 */
	REPAIR("FEED_REPAIR", false, 240000, false, false),
	UPDATE("FEED_UPDATE", false, 24000, false, false),
	TOURNAMENT_PAGE("FEED_TOURNAMENT_PAGE", true, 0, false, true),
	ODDS("FEED_ODDS", false, 0, false, true),
	LEAGUES("LEAGUES", true, 0, false, false),
	LEAGUE_EVENTS("LEAGUE_EVENTS", true, 0, false, false),
	;

	/**
	 * Linear scan over all constants. An unknown or null identifier returns null.
	 */
	public static EventListFeeds getByIdent(String ident) {
		for(EventListFeeds f : values()) {
			if(f.getIdent().equals(ident)) {
				return f;
			}
		}
		return null;
	}

	private final String ident;
	private final boolean creatingNewData;
	private final int validIntervalLimit;
	private final boolean replaceLocalizedData;
	private final boolean containsOdds;


	private EventListFeeds(String ident, boolean creatingNewData, int validIntervalLimit, boolean replaceLocalizedData, boolean containsOdds) {
		this.ident = ident;
		this.creatingNewData = creatingNewData;
		this.validIntervalLimit = validIntervalLimit;
		this.replaceLocalizedData = replaceLocalizedData;
		this.containsOdds = containsOdds;
	}

	public boolean containsOdds() {
		return containsOdds;
	}

	public String getIdent() {
		return ident;
	}

	/**
	 * The stored int is widened to long.
	 */
	public long getValidIntervalLimit() {
		return validIntervalLimit;
	}

	public boolean isCreatingNewEntries() {
		return creatingNewData;
	}

	public boolean isReplaceLocalizedData() {
		return replaceLocalizedData;
	}

}
