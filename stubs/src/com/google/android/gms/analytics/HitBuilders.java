// Stand-in for Google Analytics' HitBuilders.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    /** EventBuilder */
    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() {
            hit.put("&t", "event");
        }

        /** setCategory */
        public EventBuilder setCategory(String category) {
            hit.put("&ec", category);
            return this;
        }

        /** setAction */
        public EventBuilder setAction(String action) {
            hit.put("&ea", action);
            return this;
        }

        /** build */
        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }

    /** ScreenViewBuilder */
    public static class ScreenViewBuilder {
        /** build */
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
