// Stand-in for Gson's com.google.gson.JsonParser at its obfuscated name, delegating to the real one.
package com.google.b;

import com.google.gson.JsonParser;

public final class q {
    /** parse(String) */
    public l a(String json) {
        return new l(JsonParser.parseString(json));
    }
}
