// Stand-in for CrashlyticsCore (com.crashlytics.android.core.CrashlyticsCore).
package com.crashlytics.android.core;

public class CrashlyticsCore {
    private CrashlyticsCore() {
    }

    /** CrashlyticsCore.Builder */
    public static class Builder {
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
