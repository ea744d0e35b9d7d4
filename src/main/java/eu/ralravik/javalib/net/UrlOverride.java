package eu.ralravik.javalib.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds data to use when multiple different locations are providing the very same feed.
 * Produces altered URLs when needed.
 */
public final class UrlOverride {
	
	/**
	 * The data is stored as a key to value mapping, represented via a Map
	 */
	private Map<String, String> overrideMap = new HashMap<String, String>();
	
	/**
	 * Add URL switch possibility
	 * @param baseOrigin Original URL which needs to be changed
	 * @param alternativeOrigin The altered source
	 */
	public void addOverride(String baseOrigin, String alternativeOrigin) {
		// Adding the same origin again replaces its earlier alternative.
		overrideMap.put(baseOrigin, alternativeOrigin);
	}
	
	/**
	 * Get a base URL with substituted keys (methods from {@link #addOverride(String, String)} should be called before calling this one !!!)
	 * @param baseUrl base URL, whose part of the origin needs to be changed
	 * @return the same baseUrl if no matching base origin found or (when a matching baseOrigin was found) a baseUrl with altered beginning
	 */
	public String override(String baseUrl) {
		// HashMap order is unspecified, so when several origins are prefixes of the url, which one
		// wins is not fixed.
		for(String origin: overrideMap.keySet()) {
			if(origin != null && baseUrl.startsWith(origin)) {
				String alternativeOrigin = overrideMap.get(origin);
				if(alternativeOrigin != null) {
					// The prefix is used as a regular expression, so characters like '.' or '?' in
					// it match loosely, and '$' or '\' in alternativeOrigin are treated specially
					// by replaceFirst.
					baseUrl = baseUrl.replaceFirst("^" + baseUrl.substring(0, origin.length()), alternativeOrigin);
					// Only the first matching origin with a non-null alternative is applied.
					break;
				}
			}
		}
		return baseUrl;
	}
	
	/**
	 * Remove a specific URL switch possibility
	 * @param origin First parameter from previous override construction for this specific object  
	 */
	public void removeOverride(String origin) {
		overrideMap.remove(origin);
	}			
}
