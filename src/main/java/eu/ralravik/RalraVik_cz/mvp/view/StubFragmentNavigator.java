package eu.ralravik.RalraVik_cz.mvp.view;

import android.os.Bundle;

import eu.ralravik.RalraVik_cz.LsFragment;

/**
 * An empty implementation of FragmentNavigator.
 */
public final class StubFragmentNavigator implements FragmentNavigator {

    /**
     * Stateless, so one shared instance is enough.
     */
    private static final FragmentNavigator instance = new StubFragmentNavigator();

    private StubFragmentNavigator() {
    }

    /**
     * Get shared instance.
     *
     * @return shared instance.
     */
    public static FragmentNavigator getInstance() {
        // Used where navigation must be ignored without null checks.
        return instance;
    }

    @Override
    public void update(Bundle args) {
        // do nothing
    }

    @Override
    public void onItemSelected(Class<? extends LsFragment> fragmentClass, String tabDiscriminator, Bundle optionalParams) {
        // do nothing
    }
}
