// Stand-in for the support-v4 FragmentActivity under its obfuscated name j: a framework Activity
// whose own FragmentManager and LoaderManager host the support fragments and loaders.
package android.support.v4.app;

import android.app.Activity;

public class j extends Activity {
    public n getSupportFragmentManager() { return new n(getFragmentManager()); }
    public LoaderManager getSupportLoaderManager() { return new LoaderManagerImpl(getLoaderManager()); }

    /** Called once the activity's fragments are resumed (the framework resumes them before onPostResume). */
    protected void onResumeFragments() {}

    @Override protected void onPostResume() {
        super.onPostResume();
        onResumeFragments();
    }
}
