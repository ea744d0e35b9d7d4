/*
 * Callback a refresh checker calls with a boolean status.
 */
package eu.ralravik.javalib.app.refresh;

public interface OnRefreshListener {
	void onRefresh(boolean status);
}
