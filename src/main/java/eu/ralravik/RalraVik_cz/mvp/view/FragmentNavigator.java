package eu.ralravik.RalraVik_cz.mvp.view;

import android.os.Bundle;

import eu.ralravik.RalraVik_cz.LsFragment;

/**
 * Navigation callbacks a fragment uses; update passes new arguments to the hosting stack.
 */
public interface FragmentNavigator {
    void update(Bundle args);

    /**
     * Callback triggered when some Fragment's item is selected.
     * @param fragmentClass Fragment class to be opened.
     * @param tabDiscriminator Menu tab (discriminator).
     * @param optionalParams Optional parameters.
     */
    void onItemSelected(Class<? extends LsFragment> fragmentClass, String tabDiscriminator, Bundle optionalParams);
}
