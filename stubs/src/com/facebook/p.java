// Stand-in for the Facebook SDK's GraphResponse at its obfuscated name.
package com.facebook;

public class p {
    private final h error;

    p(h error) {
        this.error = error;
    }

    /** getError */
    public Object a() {
        return error;
    }
}
