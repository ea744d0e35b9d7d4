/*
 * Listener events an updater dispatches: loaded data, network error, refresh and restart.
 */
package eu.ralravik.javalib.net.updater;

public interface Callbacks<T>{

	public void onLoadFinished(T finishedUpdaterResult);

	public void onNetworkError();
	
	public void onRefresh();
	
	public void onRestart();
}
