// Stand-in for Google Play services' GooglePlayServicesUtil. The device has no Play services
// (SERVICE_MISSING) unless a test sets `status`; without a Play Store nothing can be installed, so
// no error is user-recoverable.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
    /** The result isGooglePlayServicesAvailable gives; a test may set it to ConnectionResult.SUCCESS. */
    public static volatile int status = ConnectionResult.SERVICE_MISSING;

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return status;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (error " + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
