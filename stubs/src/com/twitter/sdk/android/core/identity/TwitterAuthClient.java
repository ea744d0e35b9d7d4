// Stand-in for Twitter Kit's TwitterAuthClient. Twitter sign-in is not available here: every
// authorize attempt ends in the callback's failure.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static final int REQUEST_CODE = 140;

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        // The activity is not checked; Twitter Kit throws for a null one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.failure(new TwitterException("Twitter sign-in is not available"));
            }
        });
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    /** onActivityResult: no authorization is ever pending, so there is nothing to finish. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
