// Stand-in for Google Play services' UserRecoverableAuthException at its obfuscated name.
package com.google.android.gms.auth;

import android.content.Intent;

public class g extends d {
    private final Intent intent;

    public g(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    /** getIntent */
    public Intent a() {
        return intent;
    }
}
