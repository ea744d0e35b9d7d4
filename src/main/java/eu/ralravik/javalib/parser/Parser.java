package eu.ralravik.javalib.parser;

/**
 * Parses a feed of ident/value pairs into a model T.
 */
public interface Parser<T> {
	void startFeed(T model);

	void startRow(T model);

	void parse(T model, String ident, String value);

	void endRow(T model);

	void endFeed(T model);

	/**
	 * Returns the model that the calls above have filled.
	 */
	T getParsedModel();
}
