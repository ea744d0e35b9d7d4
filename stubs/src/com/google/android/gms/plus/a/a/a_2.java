// Stand-in for Google+ Person (model.people.Person) at its obfuscated name.
package com.google.android.gms.plus.a.a;

public interface a_2 {
    /** getDisplayName */
    String e();

    /** getId */
    String f();
}
