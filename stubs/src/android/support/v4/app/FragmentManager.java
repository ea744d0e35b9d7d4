// Stand-in for android.support.v4.app.FragmentManager (support-v4): the real-name half of the
// manager; the working class is n, which wraps the framework android.app.FragmentManager.
package android.support.v4.app;

public abstract class FragmentManager {
    public static final int POP_BACK_STACK_INCLUSIVE = android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE;

    public abstract FragmentTransaction beginTransaction();
    public abstract boolean executePendingTransactions();
    public abstract Fragment findFragmentByTag(String tag);
    public abstract void popBackStack();
    public abstract void popBackStack(String name, int flags);
}
