// Stand-in for the support-v4 MotionEventCompat under its obfuscated name (android.support.v4.view.t).
package android.support.v4.view;

import android.view.MotionEvent;

public class t {
    /** getActionMasked */
    public static int a(MotionEvent event) { return event.getActionMasked(); }
}
