// Stand-in for Google Play services' GooglePlayServicesUtil. It answers as a phone that has Play
// services (SUCCESS); a test may set `status` to another result to try the app's "missing" path.
// Without a Play Store nothing can be installed, so no error is user-recoverable.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
    /** The result isGooglePlayServicesAvailable gives; a test may set another, e.g. SERVICE_MISSING. */
    public static volatile int status = ConnectionResult.SUCCESS;

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return status;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        // Play services counts SERVICE_MISSING as user-recoverable; this stub never does.
        return false;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (error " + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
