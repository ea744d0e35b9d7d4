package eu.ralravik.RalraVik_cz.mvp.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import eu.ralravik.RalraVik_cz.LsFragment;
import eu.ralravik.RalraVik_cz.StackFragment;

/**
 * Navigation is to be tied by Activity lifecycle.
 * Use this manager to handle navigation for all nested Fragments.
 */
public final class ActivityFragmentNavigatorManager implements FragmentNavigatorManager {

    private final Fragment fragment;
    private Navigator activityNavigator;
    /**
     * Forwards to the activity only while attached; between onDetach and the next onAttach a
     * selection is dropped silently.
     */
    private final FragmentNavigator fragmentNavigator = new FragmentNavigator() {
        @Override
        public void onItemSelected(Class<? extends LsFragment> fragmentClass, String tag, Bundle args) {
            if (activityNavigator != null) {
                activityNavigator.onItemSelected(fragmentClass, tag, args);
            }
        }

        // Assumes the managed fragment is nested in a StackFragment; any other parent throws
        // ClassCastException, and no parent throws NullPointerException.
        @Override
        public void update(Bundle args) {
            ((StackFragment) fragment.getParentFragment()).update(args);
        }
    };

    /**
     * Instantiate Manager from Fragment
     * @param fragment Fragment to be managed
     */
    public ActivityFragmentNavigatorManager(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public FragmentNavigator getNavigator() {
        return fragmentNavigator;
    }

    @Override
    public void onAttach(Activity activity) {
        // activity must implement fragment's callbacks
        if (!(activity instanceof Navigator)) {
            // Fails fast at attach time so a wrong host activity shows up at once rather than as
            // lost navigation later.
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        activityNavigator = (Navigator) activity;
    }

    @Override
    public void onDetach() {
        // Releases the activity reference so a detached fragment does not hold it.
        activityNavigator = null;
    }

    /**
     * Navigator used by Fragment.
     */
    public interface Navigator {
        /**
         * Callback triggered when some Fragment's item is selected.
         * @param fragmentClass Class of Fragment to be launched.
         * @param tab Menu tab.
         * @param optionalParams Optional parameters.
         */
        void onItemSelected(Class<? extends LsFragment> fragmentClass, String tab, Bundle optionalParams);
    }

}
