// Stand-in for the support-v4 content Loader under its obfuscated name h (the same class as
// android.support.v4.content.Loader in the code's eyes).
package android.support.v4.a;

import android.content.Context;
import android.support.v4.content.Loader;

public class h<D> extends Loader<D> {
    public h(Context context) { super(context); }
}
