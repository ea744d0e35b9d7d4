// Stand-in for the Facebook SDK's CallbackManager.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** onActivityResult: true when the result belongs to a Facebook request. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** CallbackManager.Factory */
    class Factory {
        /** create: no Facebook screen is ever started here, so no result is ever its own. */
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
