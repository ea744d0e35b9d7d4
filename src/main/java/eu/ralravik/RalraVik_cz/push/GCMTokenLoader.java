/*
 * Fetches a push registration token from Google Cloud Messaging for the push library's
 * UserTokenManager, after checking that Google Play services are available. loadToken first asks
 * checkPlayServices. That method runs the real check only on its first call, showing the
 * resolution dialog for a recoverable error, and afterwards returns the cached
 * googlePlayServicesAvailable flag, which the other two check methods keep updating. When services
 * are available, the caller's listener is stored as the single pending listener and registration
 * runs on an AsyncTask. The result goes to the OnTokenLoadedFromService callback and then to the
 * listener, after which the listener is cleared for the next request. Any check that sees
 * availability flip from false to true fires OnServiceBecomeAvailableListener.
 */
package eu.ralravik.RalraVik_cz.push;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.LsFragmentActivity;
import eu.ralravik.javalib.push.UserTokenManager;

import java.io.IOException;

class GCMTokenLoader implements UserTokenManager.TokenLoader {
    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private final Context context;
    private final OnTokenLoadedFromService onTokenLoadedFromService;
    private final OnServiceBecomeAvailableListener onServiceBecomeAvailableListener;
    private GoogleCloudMessaging gcm;
    private UserTokenManager.LoadTokenListener listener;
    /**
     * True until checkPlayServices has run its first real check; after that, checkPlayServices
     * only reads the cached flag.
     */
    private boolean performCheckServices = true;
    /**
     * Starts false, so the first successful check counts as a transition and fires
     * onBecomeAvailable.
     */
    private boolean googlePlayServicesAvailable;

    GCMTokenLoader(
        Context context,
        OnServiceBecomeAvailableListener onServiceBecomeAvailableListener,
        OnTokenLoadedFromService onTokenLoadedFromService
    ) {
        this.context = context;
        this.onServiceBecomeAvailableListener = onServiceBecomeAvailableListener;
        this.onTokenLoadedFromService = onTokenLoadedFromService;
    }

    /**
     * Prevent to set more than one listener!
     *
     * @param listener
     * @return true if the same listener is already set
     * @throws IllegalStateException if a different listener is already set
     */
    private boolean checkAndSetListener(UserTokenManager.LoadTokenListener listener) {
        // Returns true when the same listener is already pending, which loadToken treats as a
        // registration in flight and does not start another; a different listener while one is
        // pending throws.
        boolean rt;
        if (this.listener != null) {
            if (this.listener != listener) {
                throw new IllegalStateException("Cannot handle more than one listener!");
            }
            rt = true;
        } else {
            this.listener = listener;
            rt = false;
        }
        return rt;
    }

    private boolean checkPlayServicesWithoutCache(boolean showUpdateDialog) {
        // availability from the previous check
        boolean lastAvailable = this.googlePlayServicesAvailable;

        final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                if (showUpdateDialog) {
                    // The error dialog needs an activity, so it is queued as a task that receives
                    // one instead of being shown from this context.
                    LsFragmentActivity.ActivityTaskQueue.addTask(new LsFragmentActivity.ActivityTaskQueue.Task() {
                        @Override
                        public void run(LsFragmentActivity activity) {
                            GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                                    PLAY_SERVICES_RESOLUTION_REQUEST).show();
                        }
                    });
                }
            } else {
                Kocka.log("Unsupported device!", Kocka.Type.WARNING);
            }
            this.googlePlayServicesAvailable = false;
        } else {
            this.googlePlayServicesAvailable = true;
        }

        // Only a false-to-true change notifies: e.g. a failed check followed by SUCCESS fires
        // once, and repeated SUCCESS results fire nothing more.
        if (!lastAvailable && this.googlePlayServicesAvailable) {
            onServiceBecomeAvailableListener.onBecomeAvailable();
        }

        return googlePlayServicesAvailable;
    }

    /**
     * Requests the token from the service in the background and passes the result to the listener.
     */
    private void registerToken() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = null;
                try {
                    // register blocks on the network, which is why it runs in doInBackground; on
                    // IOException msg stays null and onPostExecute reports onFailed.
                    msg = gcm.register(SENDER_ID);
                } catch (IOException ex) {
                    Kocka.log("Can't get token!", ex);
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                super.onPostExecute(msg);
                if (msg != null) {
                    onTokenLoadedFromService.onTokenLoadedFromService(msg);
                    listener.onFinished(msg);
                } else {
                    listener.onFailed();
                }
                // Clearing the listener ends the pending request, so the next loadToken passes
                // checkAndSetListener and starts a new registration.
                listener = null;
            }
        }.execute(null, null, null);
    }


    /**
     * @return true if play service is available and user has up to date version
     */
    public boolean checkPlayServices() {
        if (performCheckServices) {
            checkPlayServicesWithUpdateDialog();
            performCheckServices = false;
        }
        return googlePlayServicesAvailable;
    }

    public boolean checkPlayServicesWithUpdateDialog() {
        return checkPlayServicesWithoutCache(true);
    }

    /**
     * @return true if play service is available and user has up to date version
     */
    public boolean checkPlayServicesWithoutUpdateDialog() {
        return checkPlayServicesWithoutCache(false);
    }

    @Override
    public void loadToken(UserTokenManager.LoadTokenListener listener) {
        if (!checkPlayServices()) {
            listener.serviceNotAvailable();
        } else {
            boolean wasSet = checkAndSetListener(listener);
            if (!wasSet) {
                // gcm must be set before registerToken because the background task reads this
                // field.
                gcm = GoogleCloudMessaging.getInstance(context);
                registerToken();
            }
        }
    }

    public interface OnTokenLoadedFromService {
        void onTokenLoadedFromService(String token);
    }

    public interface OnServiceBecomeAvailableListener {
        void onBecomeAvailable();
    }
}
