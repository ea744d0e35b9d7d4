/*
 * Exposes the status code, size, header time, text lines and header signature of a response.
 */
package eu.ralravik.javalib.net.client;

import java.util.List;

public interface Response {
	int statusCode();

	int getSize();

	long headerTimeInMillis();

	List<String> getText();

	public String headerSign();
}
