package eu.ralravik.RalraVik_cz.mvp.view;

import android.app.Activity;

/**
 * Ties a fragment's navigation to its host activity.
 */
public interface FragmentNavigatorManager {
    FragmentNavigator getNavigator();

    void onAttach(Activity activity);

    void onDetach();
}
