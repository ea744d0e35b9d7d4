// Stand-in for Google Play services' GoogleApiClient at its obfuscated name. Play services are
// missing here, so every connection attempt ends in onConnectionFailed (SERVICE_MISSING) and the
// client never becomes connected.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public abstract class d {
    /** ConnectionCallbacks */
    public interface b {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** OnConnectionFailedListener */
    public interface c {
        void onConnectionFailed(ConnectionResult result);
    }

    /** connect */
    public abstract void b();

    /** disconnect */
    public abstract void c();

    /** reconnect */
    public abstract void d();

    /** isConnected */
    public abstract boolean e();

    /** isConnecting */
    public abstract boolean f();

    /** Builder */
    public static final class a_2 {
        private final List<c> failedListeners = new ArrayList<>();

        public a_2(Context context) {
        }

        /** addConnectionCallbacks: never called back, as no connection succeeds. */
        public a_2 a(b callbacks) {
            return this;
        }

        /** addOnConnectionFailedListener */
        public a_2 a(c listener) {
            failedListeners.add(listener);
            return this;
        }

        /** addApi */
        public a_2 a(Api<?> api) {
            return this;
        }

        /** addScope */
        public a_2 a(Scope scope) {
            return this;
        }

        /** build */
        public d b() {
            return new Client(new ArrayList<>(failedListeners));
        }
    }

    private static final class Client extends d {
        private final List<c> failedListeners;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean connecting;

        Client(List<c> failedListeners) {
            this.failedListeners = failedListeners;
        }

        @Override
        public void b() {
            if (connecting) {
                return;
            }
            connecting = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (connecting) {
                        connecting = false;
                        for (c listener : failedListeners) {
                            listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
                        }
                    }
                }
            });
        }

        @Override
        public void c() {
            connecting = false;
        }

        @Override
        public void d() {
            c();
            b();
        }

        @Override
        public boolean e() {
            return false;
        }

        @Override
        public boolean f() {
            return connecting;
        }
    }
}
