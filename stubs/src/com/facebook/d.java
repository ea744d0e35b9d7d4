// Stand-in for the Facebook SDK's CallbackManager at its obfuscated name.
package com.facebook;

import android.content.Intent;

public interface d {
    /** onActivityResult: true when the result belongs to a Facebook request. */
    boolean a(int requestCode, int resultCode, Intent data);

    /** CallbackManager.Factory */
    class a_2 {
        /** create: no Facebook screen is ever started here, so no result is ever its own. */
        public static d a() {
            return new d() {
                @Override
                public boolean a(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
