package eu.ralravik.javalib.lsid;

/**
 * Basic info about a user.
 */
public interface User {
    /**
     * @return true, when logged in
     */
    boolean loggedIn();

}
