// Stand-in for the Facebook SDK's FacebookException at its obfuscated name.
package com.facebook;

public class h extends RuntimeException {
    public h(String message) {
        super(message);
    }
}
