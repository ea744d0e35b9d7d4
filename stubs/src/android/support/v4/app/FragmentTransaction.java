// Stand-in for android.support.v4.app.FragmentTransaction (support-v4): wraps a framework
// android.app.FragmentTransaction and passes it each support fragment's framework Host.
package android.support.v4.app;

/**
 * This class is concrete here, whereas support-v4 declares FragmentTransaction abstract and
 * beginTransaction returns a subclass of it.
 */
public class FragmentTransaction {
    final android.app.FragmentTransaction ft;

    FragmentTransaction(android.app.FragmentTransaction ft) { this.ft = ft; }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) { ft.add(containerViewId, fragment.host, tag); return this; }
    public FragmentTransaction remove(Fragment fragment) { ft.remove(fragment.host); return this; }
    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) { ft.replace(containerViewId, fragment.host, tag); return this; }
    public FragmentTransaction show(Fragment fragment) { ft.show(fragment.host); return this; }
    public FragmentTransaction hide(Fragment fragment) { ft.hide(fragment.host); return this; }
    public FragmentTransaction addToBackStack(String name) { ft.addToBackStack(name); return this; }
    public int commit() { return ft.commit(); }
    public int commitAllowingStateLoss() { return ft.commitAllowingStateLoss(); }
}
