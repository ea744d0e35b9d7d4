package eu.ralravik.javalib.net;

import eu.ralravik.javalib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents results of loading
 */
public class Response {
	/**
	 * Indicates whether the alternative url was used
	 */
	public boolean alterUrlUsed;
	
	/**
	 * Signature sent within the feed
	 */
	public String signHeader;
	
	/**
	 * Request sent which generated this response
	 */
	public Request request;
	
	/**
	 * HTTP result code, or other needed constants
	 */
	public int resultCode;
	
	/**
	 * Used as feed data storage after downloading feed.
	 */
	private List<String> feed;

	/**
	 * Get whole feed as a String
	 * @return feed content as a String
	 */
	public String getFeed() {
		// Throws NullPointerException if neither setFeed was called.
		int size = feed.size();
		if(size == 0) {
			return "";
		}
		// A single chunk is returned as is, without joining.
		if(size == 1) {
			return feed.get(0);
		}
		return StringUtils.join("", feed);
	}

	/**
	 * Get feed pieces as a String list.
	 * @return feed content as a copy String list
	 */
	public List<String> getFeedChunks() {
		// Copy, so callers cannot change the stored chunks.
		return new ArrayList<String>(feed);
	}
	
	/**
	 * Used as a storage for single-piece feed data
	 * @param feed feed data
	 */
	public void setFeed(String feed) {
		this.feed = new ArrayList<String>(1);
		this.feed.add(feed);
	}
	
	/**
	 * Used as a storage for multi-piece feed data. Makes reference to the provided List, not a copy!
	 * @param feed feed data, reference will be used
	 */
	public void setFeed(List<String> feed) {
		// Changes the caller makes to this list later are visible through getFeed.
		this.feed = feed;
	}
}
