// Stand-in for Google+ Person (model.people.Person).
package com.google.android.gms.plus.model.people;

public interface Person {
    String getDisplayName();

    String getId();
}
