// Stand-in for android.support.v4.app.FragmentActivity (support-v4): a framework Activity whose
// own FragmentManager and LoaderManager host the support fragments and loaders.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    /**
     * New wrapper each call; support-v4 returns one manager.
     */
    public FragmentManager getSupportFragmentManager() { return new FragmentManagerImpl(getFragmentManager()); }
    public LoaderManager getSupportLoaderManager() { return new LoaderManagerImpl(getLoaderManager()); }

    /** Called once the activity's fragments are resumed (the framework resumes them before onPostResume). */
    protected void onResumeFragments() {}

    @Override protected void onPostResume() {
        super.onPostResume();
        onResumeFragments();
    }
}
