// Stand-in for CrashlyticsCore (com.crashlytics.android.core.CrashlyticsCore).
package com.crashlytics.android.core;

public class CrashlyticsCore {
    private CrashlyticsCore() {
    }

    /** CrashlyticsCore.Builder */
    public static class Builder {
        /** disabled(boolean) */
        public Builder disabled(boolean disabled) {
            return this;
        }

        /** build */
        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
