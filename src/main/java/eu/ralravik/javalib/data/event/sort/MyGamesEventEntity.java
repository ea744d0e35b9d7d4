package eu.ralravik.javalib.data.event.sort;

/**
 * An event as My Games and its action bar button see it.
 */
public interface MyGamesEventEntity {
	String getId();
	int getSportId();
	int getStartTime();
	int getEndTime();
	/**
	 * Tells whether odds were on when this event was parsed.
	 */
	boolean wasParsedWithOddsEnabled();
	String getTemplateId();
	String getParsedData();
	String getLeagueParsedData();
	boolean hasLeague();
	boolean myGamesCacheEnabled();
}
