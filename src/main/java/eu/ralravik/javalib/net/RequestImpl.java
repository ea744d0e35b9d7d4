/*
 * Immutable value behind Request, created by Request.Builder through the package-private
 * constructor. The headers list and custom data map are copied at construction, so later changes
 * to the caller's collections do not reach the request.
 */
package eu.ralravik.javalib.net;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Request interface implementation (RequestBuilder is used for building)
 *
 */
public class RequestImpl implements Request {
	private final String url;
	private final String alterUrl;
	private final String ident;
	private final ArrayList<String> headers;
	private final String priorityLevel;
	private final Map<String, Serializable> customData;
	private final boolean skipSignCheck;
	
	/**
	 * Package-private, so code outside this package goes through Request.Builder.
	 */
	RequestImpl(String url, String alterUrl, String ident, ArrayList<String> headers, String priorityLevel, Map<String, Serializable> customData, boolean skipSignCheck) {
		this.url = url;
		this.alterUrl = alterUrl;
		this.ident = ident;
		// Null collections stay null rather than becoming empty, so callers of headers() and
		// customData() must check for null.
		this.headers = headers == null ? null : new ArrayList<String>(headers);
		// A null priority becomes PRIORITY_LEVEL_REPEAT_ON_FAIL, so priorityLevel() never returns
		// null.
		this.priorityLevel = priorityLevel == null ? PRIORITY_LEVEL_REPEAT_ON_FAIL : priorityLevel;
		this.customData = customData != null ? new HashMap<String, Serializable>(customData) : null; 
		this.skipSignCheck = skipSignCheck;
	}

	public String url() {
		return url;
	}

	public String alterUrl() {
		return alterUrl;
	}

	public String ident() {
		return ident;
	}

	public ArrayList<String> headers() {
		return headers;
	}

	public String priorityLevel() {
		return priorityLevel;
	}

	public Map<String, Serializable> customData() {
		return customData;
	}


	public boolean skipSignCheck() {
		return skipSignCheck;
	}
}
