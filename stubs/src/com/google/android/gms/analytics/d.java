// Stand-in for Google Analytics' Tracker at its obfuscated name. Hits are built as the real one
// builds them, but only written to the Android log: nothing is sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class d {
    private final Map<String, String> params = new HashMap<>();

    d(String trackingId) {
        params.put("&tid", trackingId);
    }

    /** enableAutoActivityTracking */
    public void a(boolean enabled) {
    }

    /** enableExceptionReporting */
    public void b(boolean enabled) {
    }

    /** setScreenName */
    public void a(String screenName) {
        params.put("&cd", screenName);
    }

    /** send */
    public void a(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(params);
        all.putAll(hit);
        Log.v("GAv4", "hit not sent: " + all);
    }
}
