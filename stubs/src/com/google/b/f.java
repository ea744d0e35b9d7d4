// Stand-in for Gson's com.google.gson.Gson at its obfuscated name; delegates to the real gson 2.10.1.
package com.google.b;

import com.google.b.b.g;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public final class f {
    private final Gson gson = new Gson();

    /** fromJson; every object Gson builds as its own LinkedTreeMap comes back wrapped as g. */
    public <T> T a(String json, Class<T> type) {
        return type.cast(wrap(gson.fromJson(json, type)));
    }

    /** toJson */
    public String b(Object object) {
        return gson.toJson(object);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object wrap(Object value) {
        if (value instanceof List) {
            for (ListIterator it = ((List) value).listIterator(); it.hasNext(); ) {
                it.set(wrap(it.next()));
            }
        } else if (value instanceof Map) {
            for (Map.Entry entry : ((Map<Object, Object>) value).entrySet()) {
                entry.setValue(wrap(entry.getValue()));
            }
            if (value instanceof LinkedTreeMap) {
                return new g<>((Map<Object, Object>) value);
            }
        }
        return value;
    }
}
