// Stand-in for the Facebook SDK's FacebookSdk at its obfuscated name.
package com.facebook;

import android.content.Context;

public final class k {
    private static Context applicationContext;

    private k() {
    }

    /** sdkInitialize */
    public static synchronized void a(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
