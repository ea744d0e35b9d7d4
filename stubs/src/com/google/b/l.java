// Stand-in for Gson's com.google.gson.JsonElement (name chosen here; the code never names it),
// wrapping the real gson 2.10.1 element.
package com.google.b;

import com.google.gson.JsonElement;

public class l {
    final JsonElement element;

    l(JsonElement element) {
        this.element = element;
    }

    /** getAsJsonArray */
    public i l() {
        return new i(element.getAsJsonArray());
    }

    /** getAsString */
    public String b() {
        return element.getAsString();
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
