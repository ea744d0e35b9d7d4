// Stand-in for Twitter Kit's TwitterAuthClient at its obfuscated name. Twitter sign-in is not
// available here: every authorize attempt ends in the callback's failure.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.e;
import com.twitter.sdk.android.core.r;
import com.twitter.sdk.android.core.u;

public class i {
    private static final int REQUEST_CODE = 140;

    /** authorize(Activity, Callback) */
    public void a(Activity activity, final e<u> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.failure(new r("Twitter sign-in is not available"));
            }
        });
    }

    /** getRequestCode */
    public int a() {
        return REQUEST_CODE;
    }

    /** onActivityResult: no authorization is ever pending, so there is nothing to finish. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
