// Stand-in for android.support.v4.app.FragmentManager (support-v4): the abstract manager;
// FragmentManagerImpl (which extends it) wraps the framework android.app.FragmentManager.
package android.support.v4.app;

import java.util.List;

public abstract class FragmentManager {
    public static final int POP_BACK_STACK_INCLUSIVE = android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE;

    public abstract FragmentTransaction beginTransaction();
    public abstract boolean executePendingTransactions();
    public abstract Fragment findFragmentByTag(String tag);
    public abstract void popBackStack();
    public abstract void popBackStack(String name, int flags);
    public abstract Fragment.SavedState saveFragmentInstanceState(Fragment fragment);
    public abstract List<Fragment> getFragments();
}
