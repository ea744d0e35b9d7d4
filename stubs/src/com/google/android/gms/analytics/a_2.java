// Stand-in for Google Analytics' GoogleAnalytics at its obfuscated name.
package com.google.android.gms.analytics;

import android.content.Context;

public final class a_2 {
    private static a_2 instance;

    private a_2() {
    }

    /** getInstance */
    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** newTracker */
    public d a(String trackingId) {
        return new d(trackingId);
    }
}
