// Stand-in for the Facebook SDK's GraphRequest. The Graph API is not reachable here: a request
// completes with an error response and no data.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {
    /** GraphJSONObjectCallback */
    public interface c {
        void onCompleted(JSONObject object, p response);
    }

    private final c callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(c callback) {
        this.callback = callback;
    }

    /** newMeRequest */
    public static GraphRequest a(AccessToken accessToken, c callback) {
        return new GraphRequest(callback);
    }

    /** setParameters */
    public void a(Bundle parameters) {
        this.parameters = parameters;
    }

    /** executeAsync */
    public Object h() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(null, new p(new h("Facebook Graph API is not available")));
            }
        });
        return null;
    }
}
