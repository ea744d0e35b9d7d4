// Stand-in for Google+ PeopleApi (name not used by the app's code). A client never connects
// here, so every call finds it not connected, as the real API reports.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.d;
import com.google.android.gms.plus.a.a.a_2;

public final class People {
    People() {
    }

    /** getCurrentPerson */
    public a_2 a(d client) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    /** loadVisible */
    public PendingResult<c.a_2> a(d client, String pageToken) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
}
