package eu.ralravik.RalraVik_cz.lsid;

/**
 * Ends the session on the server and forgets the user locally at once, so the user is logged out
 * even when the server cannot be reached.
 */
class Logout {
	public static void user(final User user) {
		Net.Request logout = new Net.Request(Net.Type.LOGOUT, new Net.Callback() {
			@Override
			public void onResult(Net.Result result) {
				// the local state was already cleared when the request was sent
			}
		});
		// Email and hash are read before clearUserData runs below.
		logout.put("email", user.email);
		logout.put("hash", user.hash);
		// The result is not awaited; local data is cleared right after sending.
		user.net.make(logout);
		user.clearUserData();
		user.runOnLogoutCallbacks();
	}
}
