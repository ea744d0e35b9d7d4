// Stand-in for the Facebook SDK's LoginManager at its obfuscated name. Facebook sign-in is not
// available here: every login attempt ends in the registered callback's onError.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.d;
import com.facebook.h;

import java.util.Collection;

public class f {
    private static final f INSTANCE = new f();
    private com.facebook.f<g> callback;

    /** getInstance */
    public static f a() {
        return INSTANCE;
    }

    /** registerCallback */
    public void a(d callbackManager, com.facebook.f<g> callback) {
        this.callback = callback;
    }

    /** logInWithReadPermissions */
    public void a(Activity activity, Collection<String> permissions) {
        final com.facebook.f<g> target = callback;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onError(new h("Facebook sign-in is not available"));
                }
            });
        }
    }

    /** logOut: no one is ever signed in, so there is no session to end. */
    public void b() {
    }
}
