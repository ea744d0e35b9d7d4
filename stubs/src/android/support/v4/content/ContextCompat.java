// Stand-in for android.support.v4.content.ContextCompat (support-v4): hands on to the framework Context.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    /**
     * Needs API 23; support-v4 also works below it.
     */
    public static int getColor(Context context, int id) { return context.getColor(id); }
}
