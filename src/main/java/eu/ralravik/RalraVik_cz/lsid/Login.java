/*
 * Sends the two kinds of login request, by email and password or by a social-network token. On
 * success it installs the returned data and hash on User, saves them, starts the data sync and
 * runs the login callbacks. Failures only run the error callbacks with the response status.
 */
package eu.ralravik.RalraVik_cz.lsid;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;

import org.json.JSONObject;

class Login {
	public static void usingCredentials(final User user, String email, String password) {
		Net.Request login = new Net.Request(Net.Type.LOGIN, new Net.Callback() {
			@Override
			public void onResult(Net.Result result) {
				if (result.isRequestFailed()) {
					user.runOnLoginErrorCallbacks(result.getResponseStatus());
				} else {
					JSONObject dataJson = null;
					if (result.getResponseObj().has("data")) {
						dataJson = result.getResponseObj().optJSONObject("data");
					}
					if (dataJson == null) {
						dataJson = new JSONObject();
					}

					// user.data must be set before startDataSync, which filters and diffs it. The
					// email comes from the sent request, not from the response.
					user.data = new Storage(dataJson);
					user.email = result.getRequest().get("email");
					user.hash = result.getResponseObj().optString("hash");

					user.storeUserData();
					// true starts the sync timer now, so the data just received is not reloaded
					// straight away.
					user.startDataSync(true);
					user.runOnLoginCallbacks();
				}
			}
		});
		login.put("email", email);
		login.put("password", password);
		login.put("persistent", "1");
		user.net.make(login);
	}

	public static void usingSocialNetwork(final User user, UserFromSocialNetwork userInfo) {
		Net.Request login = new Net.Request(Net.Type.LOGIN_USING_SOCIAL_NETWORK, new Net.Callback() {
			@Override
			public void onResult(Net.Result result) {
				if (result.isRequestFailed()) {
					user.runOnLoginErrorCallbacks(result.getResponseStatus());
				} else {

					JSONObject dataJson = null;
					if (result.getResponseObj().has("data")) {
						dataJson = result.getResponseObj().optJSONObject("data");
					}
					if (dataJson == null) {
						dataJson = new JSONObject();
					}
					user.data = new Storage(dataJson);
					user.email = result.getRequest().get("email");
					user.setNickname(result.getRequest().get("nickname"));
					user.hash = result.getResponseObj().optString("hash");

					user.storeUserData();
					user.startDataSync(true);
					user.runOnLoginCallbacks();
				}
			}
		});
		login.put("accessToken", userInfo.accesToken);
		login.put("provider", userInfo.provider.getProviderString());
		login.put("id", userInfo.id);
		login.put("email", userInfo.email);
		// A nickname is sent only for accounts flagged as having no e-mail.
		if (userInfo.no_mail) {
			login.put("nickname", userInfo.nickname);
			login.put("no_email", "true");
		}

		login.put("project", Config.get(Keys.PARENT_PROJECT_ID));
		login.put("persistent", "1");
		user.net.make(login);
	}
}
