package eu.ralravik.RalraVik_cz.lsid;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.e;
import com.google.android.gms.auth.g;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.d;
import com.google.android.gms.common.api.h;
import com.google.android.gms.plus.a.a.a_2;
import com.google.android.gms.plus.c;

import java.io.IOException;
import java.lang.ref.WeakReference;

class GoogleLogin implements d.b, d.c, SocialSiteLogin.LoginProvider {

	private static final int GOOGLE_LOGIN = 200;

	private GetIdTokenTask getIdTask;
	private d mGoogleApiClient;
	private boolean mIntentInProgress;
	private boolean mSignInClicked;
	private WeakReference<Activity> loginActivity;
	private boolean permissionsRequested;

	public GoogleLogin(Activity activity) {
		mGoogleApiClient = new d.a_2(activity)
				.a((d.b) this)
				.a((d.c) this)
				.a(com.google.android.gms.plus.d.c)
				.a(new Scope("profile"))
				.a(new Scope("email"))
				.b();

	}

	private boolean isGetIdTaskRunning() {
		return getIdTask != null && getIdTask.getStatus() != AsyncTask.Status.FINISHED;
	}

	private void processPerson(String token, a_2 person) {

		String id = person.f();
		String name = person.e();
		String email = com.google.android.gms.plus.d.h.a(mGoogleApiClient);

		UserFromSocialNetwork user = UserFromSocialNetwork.getBuilder(token, SocialSiteLogin.Provider.GOOGLE, id, name).setEmail(email).build();
		User.getInstance().loginUsingSocialNetwork(user);
		mGoogleApiClient.c();
	}

	private void resetState() {
		mIntentInProgress = false;
		mSignInClicked = false;
	}

	@Override
	public void login(Activity activity) {
		loginActivity = new WeakReference<>(activity);
		permissionsRequested = false;
		// A connected client or a running token task means a login is already under way, so the
		// call does nothing.
		if (!isGetIdTaskRunning() && !mGoogleApiClient.f()) {
			mSignInClicked = true;
			mGoogleApiClient.b();
		}
	}

	@Override
	public void logout() {
		mGoogleApiClient.c();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		if (!isGetIdTaskRunning()) {
			mSignInClicked = false;
			getIdTask = new GetIdTokenTask();
			getIdTask.execute();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// A resolution is started only for a login the user began, and only one at a time.
		if (!mIntentInProgress && mSignInClicked && connectionResult.a()) {
			try {
				Activity activity = loginActivity.get();
				if (activity != null) {
					connectionResult.a(activity, GOOGLE_LOGIN);
					mIntentInProgress = true;
				} else {
					resetState();
				}
			} catch (IntentSender.SendIntentException e) {
				// The intent was canceled before it was sent.  Return to the default
				// state and attempt to connect to get an updated ConnectionResult.
				mIntentInProgress = false;
				mGoogleApiClient.b();
			}
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		;
	}

	@Override
	public boolean processActivityResult(int requestCode, int responseCode, Intent intent) {
		if (requestCode == GOOGLE_LOGIN) {
			if (responseCode != Activity.RESULT_OK) {
				mSignInClicked = false;
			}
			mIntentInProgress = false;
			// Reconnects after the resolution screen closes so onConnected can fetch the token.
			if (!mGoogleApiClient.e()) {
				mGoogleApiClient.d();
			}
			return true;
		}
		return false;
	}

	public void recycle(Activity activity) {
		loginActivity = new WeakReference<>(activity);
	}

	@Override
	public boolean useOldLogin() {
		logout();
		return false;
	}

	/**
	 * Using GetIdTokenTask to get the google+ id token.
	 */
	private class GetIdTokenTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			String token = null;
			if (mGoogleApiClient.e()) {
				String accountName = com.google.android.gms.plus.d.h.a(mGoogleApiClient);
				Account account = new Account(accountName, "com.google");
				String scopes = "oauth2:email";
				// Each error below resets the token to null, so onPostExecute does not log in
				// after these errors.
				token = "";
				try {
					Activity activity = loginActivity.get();
					token = (activity != null) ? e.a(activity.getApplicationContext(), account, scopes) : "";
				} catch (IOException e) {
					token = null;
					Log.e("GOOGLE LOGIN", "Error retrieving ID token.", e);
				} catch (g e) {
					token = null;
					Activity activity = loginActivity.get();
					// Consent is asked for only once per login call, so repeated auth errors
					// cannot loop.
					if (activity != null && !permissionsRequested) {
						permissionsRequested = true;
						activity.startActivityForResult(e.a(), GOOGLE_LOGIN);
					}
				} catch (com.google.android.gms.auth.d e) {
					token = null;
					Log.e("GOOGLE LOGIN", "Error retrieving ID token.", e);
				}
			}
			return token;
		}

		@Override
		protected void onPostExecute(final String token) {
			if (token != null && mGoogleApiClient.e()) {
				a_2 person = com.google.android.gms.plus.d.g.a(mGoogleApiClient);
				if (person != null) {
					processPerson(token, person);
				} else {
					// With no cached person the profile is loaded first, and the login continues
					// in the callback.
					com.google.android.gms.plus.d.g.a(mGoogleApiClient, null).a(new h<c.a_2>() {
						@Override
						public void onResult(c.a_2 loadResult) {
							if (mGoogleApiClient.e()) {
								a_2 person = com.google.android.gms.plus.d.g.a(mGoogleApiClient);
								if (person != null) {
									processPerson(token, person);
								}
							}
						}
					});
				}
			} else if (mGoogleApiClient.e()) {
				// A failed token fetch disconnects, as a login does, so the consent's result
				// connects again and fetches a new token.
				mGoogleApiClient.c();
			}
		}
	}
}
