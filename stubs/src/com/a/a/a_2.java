// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics) at its obfuscated name: log lines
// go to the Android log; no crash reports (nor the custom keys that go with them) are sent.
package com.a.a;

import android.util.Log;

import com.a.a.c.f;

public class a_2 {
    private a_2() {
    }

    /** Crashlytics.Builder */
    public static class a_3 {
        /** core(CrashlyticsCore) */
        public a_3 a(f core) {
            return this;
        }

        /** build */
        public a_2 a() {
            return new a_2();
        }
    }

    /** log(priority, tag, msg) */
    public static void a(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
    }

    /** setString: a key sent only with crash reports, so nothing to do here. */
    public static void a(String key, String value) {
    }

    /** setInt: a key sent only with crash reports, so nothing to do here. */
    public static void a(String key, int value) {
    }
}
