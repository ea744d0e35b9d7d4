package eu.ralravik.javalib.net.updater;

/**
 * A kind of feed.
 */
public interface FeedType {
	/**
	 * Returns the text that names this kind of feed.
	 */
	String getIdent();
}
