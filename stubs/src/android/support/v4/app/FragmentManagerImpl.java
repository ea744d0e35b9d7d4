// Stand-in for the support-v4 FragmentManagerImpl, the FragmentManager that activities and fragments
// hand out: wraps the framework android.app.FragmentManager of an activity or of a fragment's Host,
// which does the real work.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManagerImpl extends FragmentManager {
    final android.app.FragmentManager fm;

    FragmentManagerImpl(android.app.FragmentManager fm) { this.fm = fm; }

    static Fragment support(android.app.Fragment fragment) {
        return fragment instanceof Fragment.Host ? ((Fragment.Host) fragment).support() : null;
    }

    @Override public FragmentTransaction beginTransaction() { return new FragmentTransaction(fm.beginTransaction()); }
    @Override public boolean executePendingTransactions() { return fm.executePendingTransactions(); }
    @Override public Fragment findFragmentByTag(String tag) { return support(fm.findFragmentByTag(tag)); }
    @Override public void popBackStack() { fm.popBackStack(); }
    @Override public void popBackStack(String name, int flags) { fm.popBackStack(name, flags); }
    @Override public Fragment.SavedState saveFragmentInstanceState(Fragment fragment) {
        android.app.Fragment.SavedState state = fm.saveFragmentInstanceState(fragment.host);
        return state == null ? null : new Fragment.SavedState(state);
    }
    @Override public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (android.app.Fragment fragment : fm.getFragments()) {
            if (fragment instanceof Fragment.Host) fragments.add(support(fragment));
        }
        return fragments;
    }
}
