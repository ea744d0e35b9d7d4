package eu.ralravik.javalib.storage;

import eu.ralravik.javalib.lsid.User;

/**
 * Gives the current user.
 */
public interface UserInstanceProvider {
    /**
     * Returns the User from eu.ralravik.javalib.lsid, not the push User.
     */
    User get();
}
