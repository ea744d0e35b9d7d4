// Stand-in for Google Play services' GoogleAuthUtil at its obfuscated name. Without Play services
// no account token can be issued.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;

public final class e {
    private e() {
    }

    /** getToken */
    public static String a(Context context, Account account, String scope) throws IOException, d {
        throw new d("Google Play services are not available");
    }
}
