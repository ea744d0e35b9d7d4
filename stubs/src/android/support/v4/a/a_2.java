// Stand-in for the support-v4 ContextCompat under its obfuscated name (android.support.v4.a.a_2).
package android.support.v4.a;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class a_2 extends ContextCompat {
    /** getColor */
    public static int b(Context context, int id) { return getColor(context, id); }
}
