/*
 * An inert ad holder: the constructor ignores its arguments, show always returns false, and the
 * lifecycle methods do nothing.
 */
package eu.ralravik.RalraVik_cz.view;

import android.view.ViewGroup;

public class AdMopub {
	public AdMopub(String adUnitId, ViewGroup containerView, AdvertZone.Type type) {

	}

	public boolean show() {
		return false;
	}
	public void destroy() {}
	public void resume() {}
	public void pause() {}
}
