// Stand-in for Google+ People at its obfuscated name (outer type of LoadPeopleResult).
package com.google.android.gms.plus;

public interface c {
    /** LoadPeopleResult */
    interface a_2 {
    }
}
