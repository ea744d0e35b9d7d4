/*
 * Signs a user in through Twitter and passes the token, numeric user id as text, and user name to
 * User.loginUsingSocialNetwork, which does nothing when someone is already logged in. login starts
 * Twitter's authorization flow, whose result arrives only if the hosting activity forwards
 * onActivityResult to processActivityResult. useOldLogin reuses an active saved session instead of
 * asking again.
 */
package eu.ralravik.RalraVik_cz.lsid;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

class TwitterLogin implements SocialSiteLogin.LoginProvider {
	TwitterAuthClient twitterAuthClient = new TwitterAuthClient();

	@Override
	public void login(Activity activity) {
		twitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
			@Override
			public void success(Result<TwitterSession> result) {
				// Success

				String accesToken = result.data.getAuthToken()
						.token;

				String id = "" + result.data.getUserId();
				String nick = result.data.getUserName();
				processLoginData(accesToken, id, nick);
			}

			@Override
			public void failure(TwitterException exception) {
				// Failure

			}
		});
	}

	@Override
	public void logout() {

	}
	private void processLoginData(String accesToken, String id, String nickname){
		

		

		// No email is set, so build generates an address and marks the user as having no mail.
		UserFromSocialNetwork user = UserFromSocialNetwork.getBuilder(
				accesToken, SocialSiteLogin.Provider.TWITTER,
				id,
				nickname)
				.build();
		User.getInstance().loginUsingSocialNetwork(user);
	
	}

	@Override
	public boolean processActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Returns true only for Twitter's request code, so results meant for others can be handled
		// elsewhere.
		if (requestCode == twitterAuthClient.getRequestCode()) {
			// Pass the activity result to the auth client.
			twitterAuthClient.onActivityResult(requestCode, resultCode, data);
			return true;
		}
		return false;
	}

	@Override
	public boolean useOldLogin() {
		boolean useOldLogin = false;
		TwitterSession session = (TwitterSession) Twitter.getSessionManager().getActiveSession();
		// A session without a token counts as none, and false is returned.
		if (session != null && session.getAuthToken() != null) {
			useOldLogin = true;
			processLoginData(((TwitterAuthToken)session.getAuthToken()).token, ""
					+ session.getUserId(), session.getUserName());
		}
		return useOldLogin;
	}

}
