package eu.ralravik.javalib.parser;

/**
 * Iterator over the rows of a feed.
 */
interface FeedData {
	boolean hasNext();

	/**
	 * Returns the next row and moves past it.
	 */
	String row();
}
