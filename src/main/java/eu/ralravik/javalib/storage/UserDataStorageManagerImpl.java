/*
 * Holds a local storage and a per-login storage and, on each getStorage call, hands out one of
 * them based on whether the provided user is currently logged in.
 */
package eu.ralravik.javalib.storage;

public class UserDataStorageManagerImpl implements UserDataStorageManager {


	private final UserInstanceProvider user;
	private final DataStorage userPrefs;
	private final DataStorage lsidUserPrefs;


	public UserDataStorageManagerImpl(UserInstanceProvider user, DataStorage userPrefs, DataStorage lsidUserPrefs) {
		this.user = user;
		this.userPrefs = userPrefs;
		this.lsidUserPrefs = lsidUserPrefs;
	}

	@Override
	public DataStorage getLocalUserStorage() {
		return userPrefs;
	}

	@Override
	public DataStorage getLsidUserStorage() {
		return lsidUserPrefs;
	}

	@Override
	public DataStorage getStorage() {
		// The login state is read on every call, so callers get the other storage after a login or
		// logout without rebuilding this object.
		return (user.get().loggedIn()) ? lsidUserPrefs : userPrefs;
	}
}
