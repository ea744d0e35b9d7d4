// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): log lines go to the Android log; no
// crash reports (nor the custom keys that go with them) are sent.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {
    private Crashlytics() {
    }

    /** Crashlytics.Builder */
    public static class Builder {
        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
    }

    /** setString: a key sent only with crash reports, so nothing to do here. */
    public static void setString(String key, String value) {
    }

    /** setInt: a key sent only with crash reports, so nothing to do here. */
    public static void setInt(String key, int value) {
    }
}
