// Stand-in for Fabric (io.fabric.sdk.android.Fabric): records that the kits were set up; nothing is
// sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric instance;

    private Fabric() {
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /** with(Context, Kit...) */
    public static synchronized Fabric with(Context context, Object... kits) {
        // The kits are neither kept nor started, unlike Fabric, which initializes each.
        if (instance == null) {
            instance = new Fabric();
        }
        return instance;
    }
}
