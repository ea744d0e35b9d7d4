// Stand-in for Fabric (io.fabric.sdk.android.Fabric) at its obfuscated name: records that the kits
// were set up; nothing is sent anywhere.
package a.a.a.a;

import android.content.Context;

public class c {
    private static c instance;

    private c() {
    }

    /** isInitialized */
    public static boolean k() {
        return instance != null;
    }

    /** with(Context, Kit...) */
    public static synchronized c a(Context context, Object... kits) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }
}
