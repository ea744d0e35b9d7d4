package eu.ralravik.javalib.net.client;

/**
 * A single HTTP request that can be executed, aborted and given headers and timeouts before it
 * runs.
 */
public interface Request {
	/**
	 * @return response of the HTTP request
	 */
	Response execute();

	/**
	 * Will abort running Request.
	 */
	void abort();

	/**
	 * Checks if the Request was aborted
	 * 
	 * @return true if the Request was aborted, false otherwise
	 */
	boolean isAborted();

	/**
	 * Inserts new custom header string key value pair to the Request http
	 * header
	 */
	void addHeader(String key, String value);

	/**
	 * Overrides header with given key with given value.
	 */
	void setHeader(String key, String value);

	/**
	 * Timeout in the unit the implementing client uses; set it before execute.
	 */
	public void setSocketTimeout(int timeout);

	public void setConnectionTimeout(int timeout);
}
