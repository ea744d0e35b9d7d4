/*
 * Looks up the splash background by id in the given root view, or null if absent.
 */
package eu.ralravik.RalraVik_cz.view;

import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.R;

class SplashScreenLogoViewBackgroundGetter {
    public static AutoResizeImageView getBackGround(ViewGroup rootView) {
        return (AutoResizeImageView) rootView.findViewById(R.id.splashscreen_background);
    }
}
