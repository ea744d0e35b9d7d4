// Stand-in for Google+ Plus at its obfuscated name: the API key and the People/Account APIs.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

public final class d {
    /** API */
    public static final Api<?> c = new Api<Object>("Plus.API");
    /** PeopleApi */
    public static final People g = new People();
    /** AccountApi */
    public static final Account h = new Account();

    private d() {
    }
}
