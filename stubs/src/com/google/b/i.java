// Stand-in for Gson's com.google.gson.JsonArray at its obfuscated name, wrapping the real (final) one.
package com.google.b;

import com.google.gson.JsonArray;

public final class i extends l {
    i(JsonArray array) {
        super(array);
    }

    /** get(int) */
    public l a(int index) {
        return new l(((JsonArray) element).get(index));
    }
}
