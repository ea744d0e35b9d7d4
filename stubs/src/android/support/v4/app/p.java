// Stand-in for the support-v4 FragmentTransaction under its obfuscated name p: the obfuscated-name
// half; FragmentTransaction (which extends p) does the work on a framework transaction.
package android.support.v4.app;

public abstract class p {
    /** add */
    public abstract p a(int containerViewId, Fragment fragment, String tag);
    /** replace */
    public abstract p b(int containerViewId, Fragment fragment, String tag);
    /** remove */
    public abstract p a(Fragment fragment);
    /** hide */
    public abstract p b(Fragment fragment);
    /** show */
    public abstract p c(Fragment fragment);
    /** commitAllowingStateLoss */
    public abstract int a();
    /** commit */
    public abstract int b();
}
