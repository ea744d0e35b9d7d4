// Stand-in for Google Analytics' HitBuilders at its obfuscated name.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class b {
    /** EventBuilder */
    public static class a_2 {
        private final Map<String, String> hit = new HashMap<>();

        public a_2() {
            hit.put("&t", "event");
        }

        /** setCategory */
        public a_2 a(String category) {
            hit.put("&ec", category);
            return this;
        }

        /** setAction */
        public a_2 b(String action) {
            hit.put("&ea", action);
            return this;
        }

        /** build */
        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }

    /** ScreenViewBuilder */
    public static class c {
        /** build */
        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
