/*
 * Describes a feed request as a set of read-only values and builds it through the nested Builder,
 * which requires only the url and passes everything else to RequestImpl, where defaults and copies
 * are applied.
 */
package eu.ralravik.javalib.net;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Describes a feed to load.
 * @see eu.ralravik.javalib.net.RequestImpl
 *
 */
public interface Request {
	/**
	 * Default priority level that RequestImpl uses when none is set.
	 */
	public final static String PRIORITY_LEVEL_REPEAT_ON_FAIL = "PRIORITY_LEVEL_REPEAT_ON_FAIL";
	
	/**
	 * Returns url to load.
	 */
	public String url();
	public String alterUrl();
	public String ident();
	public ArrayList<String> headers();
	public String priorityLevel();
	public Map<String, Serializable> customData();
	public boolean skipSignCheck();
	
	/**
	 * Each setter returns this for chaining; one builder can build several requests, because
	 * RequestImpl copies the headers and custom data.
	 */
	public static class Builder implements RequestBuilder {
		private String url;
		private String alterUrl;
		private String ident;
		private ArrayList<String> headers;
		private String priorityLevel;
		private Map<String, Serializable> customData;
		private boolean skipSignCheck;
		
		public Builder(String url) {
			this.url = url;
		}
		
		/**
		 * A null url fails here, at build time; other fields may stay null, and skipSignCheck
		 * defaults to false.
		 */
		public Request build() {
			if(url == null) {
				throw new IllegalArgumentException("Url must be set");
			}
			return new RequestImpl(url, alterUrl, ident, headers, priorityLevel, customData, skipSignCheck);
		}
		
		public Builder setAlterUrl(String alterUrl) {
			this.alterUrl = alterUrl;
			return this;
		}
		
		public Builder setCustomData(Map<String, Serializable> customData) {
			this.customData = customData;
			return this;
		}
		
		public Builder setHeaders(ArrayList<String> headers) {
			this.headers = headers;
			return this;
		}
		
		public Builder setIdent(String ident) {
			this.ident = ident;
			return this;
		}
		
		public Builder setPriorityLevel(String priorityLevel) {
			this.priorityLevel = priorityLevel;
			return this;
		}
		
		public Builder setSkipSignCheck(boolean skipSignCheck) {
			this.skipSignCheck = skipSignCheck;
			return this;
		}
	}
}
