// Stand-in for CrashlyticsCore (com.crashlytics.android.core.CrashlyticsCore) at its obfuscated name.
package com.a.a.c;

public class f {
    private f() {
    }

    /** CrashlyticsCore.Builder */
    public static class a_2 {
        /** disabled(boolean) */
        public a_2 a(boolean disabled) {
            return this;
        }

        /** build */
        public f a() {
            return new f();
        }
    }
}
