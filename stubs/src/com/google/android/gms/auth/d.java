// Stand-in for Google Play services' GoogleAuthException at its obfuscated name.
package com.google.android.gms.auth;

public class d extends Exception {
    public d(String message) {
        super(message);
    }
}
