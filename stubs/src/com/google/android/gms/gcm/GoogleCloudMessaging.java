// Stand-in for Google Play services' GoogleCloudMessaging. There is no GCM service here:
// register gives `registrationToken`, a token of the stand-in's own making unless a test puts in
// another, and fails as the real one does when the service is not available (IOException
// "SERVICE_NOT_AVAILABLE") while a test has set it to null.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    /** The token register gives: one of the stand-in's own making, as the service gives a device; a test may set another, or null to make registration fail. */
    public static volatile String registrationToken = "standin-" + UUID.randomUUID();
    private static GoogleCloudMessaging instance;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** The message type of a received GCM intent: its "message_type" extra, "gcm" for plain messages. */
    public String getMessageType(Intent intent) {
        if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            return null;
        }
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }

    public String register(String... senderIds) throws IOException {
        // The sender ids are not looked at; the real call sends them to the service.
        String token = registrationToken;
        if (token == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        return token;
    }
}
