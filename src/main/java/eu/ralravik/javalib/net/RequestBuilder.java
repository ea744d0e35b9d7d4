package eu.ralravik.javalib.net;

/**
 * Builds a request.
 */
public interface RequestBuilder {
	/**
	 * Each call yields a Request from the builder's settings.
	 */
	Request build();
}
