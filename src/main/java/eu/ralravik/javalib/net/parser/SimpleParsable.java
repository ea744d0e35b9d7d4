package eu.ralravik.javalib.net.parser;

/**
 * Callbacks for a line-based feed parser, receiving each parsed value with its feed name and log
 * id.
 */
public interface SimpleParsable {

	/**
	 * gets parsed String and returns new String that is than used in various
	 * parse call <br/>
	 * But this modifications works only for changing original value. If the
	 * String was split or added or etc. the modified version is not saved!
	 * 
	 * @param parsed
	 *            original parsed String
	 * @param feedName
	 *            name of the feed
	 * @param logId
	 *            log identificator
	 */
	String preParse(String parsed, String feedName, Object logId);

	/**
	 * execute parse that can be skipped by returning 'true' <br />
	 * 
	 * @return true if is null value detected and startRow should not be
	 *         executed<br/>
	 *         if is returned value is first it is possible to prepare start of
	 *         'gathering' big data span<br/>
	 *         if second option is true than the parse of said data is aborted
	 *         and the data are split
	 */
	boolean simpleParse(String parsed, String feedName, Object logId);

	/**
	 * in this point finished parse of inner part
	 */
	void endRow(Object logId, final StringBuilder outParseString, final StringBuilder feedName);
	
	/**
	 * Returns the context object used for values parsed after this call.
	 */
	Object switchContext(String feedName, String parsed, Object logId);

	/**
	 * just an event called before call of any other method
	 */
	void startFeed(Object logId);

	/**
	 * just an event called after call of all other methods
	 */
	void endFeed(Object logId);
	
	/**
	 * Called at the start of each row, unless simpleParse returned true for that value.
	 */
	void startRow(Object logId);

}
