/*
 * Logs the user in with a Google account through GoogleApiClient and the Plus API, then hands the
 * token, id, name and email to User. login connects the client. A failed connection that has a
 * resolution launches it, and its result returns through processActivityResult, which reconnects.
 * onConnected starts GetIdTokenTask, which fetches an OAuth token off the main thread and can
 * start a consent activity once per login. onPostExecute then reads the current person and logs
 * in, or disconnects on failure so the next connection retries.
 */
package eu.ralravik.RalraVik_cz.lsid;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.People;

import java.io.IOException;
import java.lang.ref.WeakReference;

class GoogleLogin implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, SocialSiteLogin.LoginProvider {

	/**
	 * Request code shared by the connection resolution and the token consent activity, so
	 * processActivityResult handles both.
	 */
	private static final int GOOGLE_LOGIN = 200;

	private GetIdTokenTask getIdTask;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * mIntentInProgress blocks a second resolution while one is showing; mSignInClicked limits
	 * resolutions to connections started by login.
	 */
	private boolean mIntentInProgress;
	private boolean mSignInClicked;
	/**
	 * Weak so that a finished activity is not kept alive; each use checks it for null.
	 */
	private WeakReference<Activity> loginActivity;
	private boolean permissionsRequested;

	public GoogleLogin(Activity activity) {
		mGoogleApiClient = new GoogleApiClient.Builder(activity)
				.addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
				.addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
				.addApi(com.google.android.gms.plus.Plus.API)
				.addScope(new Scope("profile"))
				.addScope(new Scope("email"))
				.build();

	}

	private boolean isGetIdTaskRunning() {
		return getIdTask != null && getIdTask.getStatus() != AsyncTask.Status.FINISHED;
	}

	private void processPerson(String token, Person person) {

		String id = person.getId();
		String name = person.getDisplayName();
		String email = com.google.android.gms.plus.Plus.AccountApi.getAccountName(mGoogleApiClient);

		UserFromSocialNetwork user = UserFromSocialNetwork.getBuilder(token, SocialSiteLogin.Provider.GOOGLE, id, name).setEmail(email).build();
		User.getInstance().loginUsingSocialNetwork(user);
		// Disconnecting after the hand-off lets the next login connect again.
		mGoogleApiClient.disconnect();
	}

	private void resetState() {
		mIntentInProgress = false;
		mSignInClicked = false;
	}

	@Override
	public void login(Activity activity) {
		loginActivity = new WeakReference<>(activity);
		permissionsRequested = false;
		// A second call is ignored while a token fetch runs or a connection is pending.
		if (!isGetIdTaskRunning() && !mGoogleApiClient.isConnecting()) {
			mSignInClicked = true;
			mGoogleApiClient.connect();
		}
	}

	@Override
	public void logout() {
		mGoogleApiClient.disconnect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// A connection made while a fetch is still running starts no second task.
		if (!isGetIdTaskRunning()) {
			mSignInClicked = false;
			getIdTask = new GetIdTokenTask();
			getIdTask.execute();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// A resolution runs only for a login-started connection with none already showing;
		// otherwise the failure is ignored.
		if (!mIntentInProgress && mSignInClicked && connectionResult.hasResolution()) {
			try {
				Activity activity = loginActivity.get();
				if (activity != null) {
					connectionResult.startResolutionForResult(activity, GOOGLE_LOGIN);
					mIntentInProgress = true;
				} else {
					resetState();
				}
			} catch (IntentSender.SendIntentException e) {
				// The intent was canceled before it was sent.  Return to the default
				// state and attempt to connect to get an updated ConnectionResult.
				mIntentInProgress = false;
				mGoogleApiClient.connect();
			}
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		;
	}

	@Override
	public boolean processActivityResult(int requestCode, int responseCode, Intent intent) {
		// A non-OK result ends the sign-in, so a later failure starts no further resolution. The
		// client reconnects in either case, and true marks the result as handled here.
		if (requestCode == GOOGLE_LOGIN) {
			if (responseCode != Activity.RESULT_OK) {
				mSignInClicked = false;
			}
			mIntentInProgress = false;
			if (!mGoogleApiClient.isConnected()) {
				mGoogleApiClient.reconnect();
			}
			return true;
		}
		return false;
	}

	/**
	 * Swaps the activity used for resolutions and consent without starting a login.
	 */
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
			// If the client has disconnected meanwhile, null is returned and onPostExecute does
			// nothing.
			if (mGoogleApiClient.isConnected()) {
				String accountName = com.google.android.gms.plus.Plus.AccountApi.getAccountName(mGoogleApiClient);
				Account account = new Account(accountName, "com.google");
				String scopes = "oauth2:email";
				// Each error below resets the token to null, so onPostExecute does not log in
				// after these errors.
				token = "";
				try {
					Activity activity = loginActivity.get();
					// With the activity gone the token is an empty string, not null, so
					// onPostExecute still logs in with it.
					token = (activity != null) ? GoogleAuthUtil.getToken(activity.getApplicationContext(), account, scopes) : "";
				} catch (IOException e) {
					token = null;
					Log.e("GOOGLE LOGIN", "Error retrieving ID token.", e);
				} catch (UserRecoverableAuthException e) {
					token = null;
					Activity activity = loginActivity.get();
					// Consent is shown at most once per login call.
					if (activity != null && !permissionsRequested) {
						permissionsRequested = true;
						activity.startActivityForResult(e.getIntent(), GOOGLE_LOGIN);
					}
				} catch (com.google.android.gms.auth.GoogleAuthException e) {
					token = null;
					Log.e("GOOGLE LOGIN", "Error retrieving ID token.", e);
				}
			}
			return token;
		}

		@Override
		protected void onPostExecute(final String token) {
			if (token != null && mGoogleApiClient.isConnected()) {
				Person person = com.google.android.gms.plus.Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
				// When no current person is known yet, visible people are loaded and the current
				// person is read again once they arrive. If it is still null, nothing happens.
				if (person != null) {
					processPerson(token, person);
				} else {
					com.google.android.gms.plus.Plus.PeopleApi.loadVisible(mGoogleApiClient, null).setResultCallback(new ResultCallback<People.LoadPeopleResult>() {
						@Override
						public void onResult(People.LoadPeopleResult loadResult) {
							if (mGoogleApiClient.isConnected()) {
								Person person = com.google.android.gms.plus.Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
								if (person != null) {
									processPerson(token, person);
								}
							}
						}
					});
				}
			} else if (mGoogleApiClient.isConnected()) {
				// A failed token fetch disconnects, as a login does, so the consent's result
				// connects again and fetches a new token.
				mGoogleApiClient.disconnect();
			}
		}
	}
}
