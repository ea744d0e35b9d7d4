// Stand-in for Google+ AccountApi (name not used by the app's code). A client never connects
// here, so every call finds it not connected, as the real API reports.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Account {
    Account() {
    }

    public String getAccountName(GoogleApiClient client) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
}
