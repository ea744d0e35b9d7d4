// Stand-in for Google Play services' GoogleApiClient. Play services are missing here, so every
// connection attempt ends in onConnectionFailed (SERVICE_MISSING) and the client never becomes
// connected.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public abstract class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public abstract void connect();

    public abstract void disconnect();

    public abstract void reconnect();

    public abstract boolean isConnected();

    public abstract boolean isConnecting();

    public static final class Builder {
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
        }

        /** addConnectionCallbacks: never called back, as no connection succeeds. */
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api<?> api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            // Play services' build throws unless addApi was called; here no API is needed.
            return new Client(new ArrayList<>(failedListeners));
        }
    }

    private static final class Client extends GoogleApiClient {
        private final List<OnConnectionFailedListener> failedListeners;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean connecting;

        Client(List<OnConnectionFailedListener> failedListeners) {
            this.failedListeners = failedListeners;
        }

        @Override
        public void connect() {
            if (connecting) {
                return;
            }
            connecting = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (connecting) {
                        connecting = false;
                        for (OnConnectionFailedListener listener : failedListeners) {
                            // Always SERVICE_MISSING here, whatever status GooglePlayServicesUtil
                            // is set to give.
                            listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
                        }
                    }
                }
            });
        }

        @Override
        public void disconnect() {
            connecting = false;
        }

        @Override
        public void reconnect() {
            disconnect();
            connect();
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public boolean isConnecting() {
            return connecting;
        }
    }
}
