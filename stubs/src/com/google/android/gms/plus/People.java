// Stand-in for Google+ People (the type of Plus.PeopleApi), with its LoadPeopleResult. A client never
// connects here, so every call finds it not connected, as the real API reports.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class People {
    public interface LoadPeopleResult {
    }

    People() {
    }

    public Person getCurrentPerson(GoogleApiClient client) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
}
