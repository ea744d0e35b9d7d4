package eu.ralravik.javalib.net.client;

import java.util.HashMap;

/**
 * Builds Request objects; the url passed in must be absolute, with parameters supplied separately.
 */
public interface RequestFactory {
	/**
	 * @param url
	 *            absolute url address (i.e. without any parameter related part
	 * @return HTTP GET request with given url
	 */
	Request makeGetRequest(String url);

	/**
	 * @param url
	 *            absolute url address (i.e. without any parameter related part
	 * @param params
	 *            map with Post parameters to given url
	 * @return HTTP POST request with given url and params
	 */
	Request makePostRequest(String url, HashMap<String, String> params);
}
