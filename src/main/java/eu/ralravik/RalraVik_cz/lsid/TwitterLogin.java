package eu.ralravik.RalraVik_cz.lsid;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.a_2;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.e;
import com.twitter.sdk.android.core.identity.i;
import com.twitter.sdk.android.core.k;
import com.twitter.sdk.android.core.r;
import com.twitter.sdk.android.core.u;

/**
 * Twitter login provider. Successful authentication is converted into a social-network login on
 * the User singleton.
 */
class TwitterLogin implements SocialSiteLogin.LoginProvider {
	i twitterAuthClient = new i();

	@Override
	public void login(Activity activity) {
		twitterAuthClient.a(activity, new e<u>() {
			@Override
			public void success(k<u> result) {
				// Success

				String accesToken = result.a.c()
						.b;

				String id = "" + result.a.a();
				String nick = result.a.b();
				processLoginData(accesToken, id, nick);
			}

			@Override
			public void failure(r exception) {
				// Failure

			}
		});
	}

	@Override
	public void logout() {

	}
	private void processLoginData(String accesToken, String id, String nickname){
		

		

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
		// Only results that carry the auth client's request code are consumed. Returning false
		// lets other providers handle the rest.
		if (requestCode == twitterAuthClient.a()) {
			// Pass the activity result to the auth client.
			twitterAuthClient.a(requestCode, resultCode, data);
			return true;
		}
		return false;
	}

	@Override
	public boolean useOldLogin() {
		boolean useOldLogin = false;
		u session = (u) a_2.e().b();
		if (session != null && session.c() != null) {
			useOldLogin = true;
			processLoginData(((TwitterAuthToken)session.c()).b, ""
					+ session.a(), session.b());
		}
		return useOldLogin;
	}

}
