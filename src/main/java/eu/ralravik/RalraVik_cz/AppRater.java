/*
 * Decides when to ask the user to rate the app and shows the prompt, keeping all its counters in
 * the APPRATER_PREFS SharedPreferences. Each resume goes through appResumed, incrementCount and
 * checkVersion, which record the first-use time and the use count for the current major version
 * and reset everything when that version changes. tryToShowRateAlert checks
 * ratingConditionsHaveBeenMet and then opens a dialog whose buttons either send the user to the
 * store through rateApp or postpone the prompt. Thresholds are static and changed by the setters.
 * The preferences are opened at class load through App.getContext, so the App instance must exist
 * first.
 */
package eu.ralravik.RalraVik_cz;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {
    // app storage preferences
    protected static final String PREFS = "APPRATER_PREFS";
    protected static final String FIRSTUSE = "FIRSTUSE";
    protected static final String USECOUNT = "USECOUNT";
    protected static final String DECLINETORATE = "DECLINETORATE";
    protected static final String RATEDCURRENTVERSION = "RATEDCURRENTVERSION";
    protected static final String CURRENTVERSION = "CURRENTVERSION";
    protected static final String REMINDERREQUESTDATE = "REMINDERREQUESTDATE";

    /**
     * Package id used to build the market link in rateApp; it stays null until setAppPackage is
     * called.
     */
    protected static String _appPackage;
    protected static int _usesUntilPrompt = 20; // default: 20
    protected static int _daysUntilPrompt = 30; // default: 30
    protected static int _daysBeforeReminding = 1; // default: 1
    protected static boolean _debug = false;

    /**
     * Both are created once at class load. The single editor is shared, so any commit also writes
     * every pending put made earlier by other methods.
     */
    protected static SharedPreferences prefs = App.getContext().getSharedPreferences(PREFS, 0);
    protected static SharedPreferences.Editor editor = prefs.edit();

    /***
     * call method in onResume
     */
    public static void appResumed() {
        AppRater.incrementCount();
    }

    /***
     * debug purposes
     */
    public static void setDebug(boolean debug) {
        _debug = debug;
    }


    static public void tryToShowRateAlert(Activity activity) {
        if (ratingConditionsHaveBeenMet()) {
            AppRater.showPrompt(activity);
        }
    }

    protected static boolean ratingConditionsHaveBeenMet() {
        // debug purpose
        if (_debug) {
            return true;
        }

        // make sure we are not declining to rate
        if (userHasDeclinedToRate()) {
            return false;
        }

        // make sure we didn't rate the current version
        if (userHasRatedCurrentVersion()) {
            return false;
        }

        // make sure app was first launched at least _daysUntilPrompt days ago
        long hasLaunchTime = _daysUntilPrompt * 86400000L;
        if (timeSinceFirstLaunch() < hasLaunchTime) {
            return false;
        }

        // make sure app has been used more than _usesUntilPrompt times
        if (prefs.getInt(USECOUNT, 0) <= _usesUntilPrompt) {
            return false;
        }

        // make sure the user didn't ask to be reminded later
        if (prefs.getLong(REMINDERREQUESTDATE, 0) > System.currentTimeMillis()) {
            return false;
        }

        // all conditions met
        return true;
    }

    protected static boolean userHasDeclinedToRate() {
        return prefs.getBoolean(DECLINETORATE, false);
    }

    protected static boolean userHasRatedCurrentVersion() {
        return prefs.getBoolean(RATEDCURRENTVERSION, false);
    }

    protected static long timeSinceFirstLaunch() {
        return System.currentTimeMillis() - prefs.getLong(FIRSTUSE, 0);
    }

    // increment count
    protected static void incrementCount() {
        // When the version changes, checkVersion resets USECOUNT to 1 and returns false, so that
        // resume counts as the first use instead of being added.
        if (checkVersion()) {
            int uc = prefs.getInt(USECOUNT, 0);
            uc++;
            editor.putInt(USECOUNT, uc);
            editor.commit();
            if (_debug) {
                Kocka.log(String.format("APPRATER Use count: %d", uc));
            }
        }
    }

    protected static boolean checkVersion() {
        boolean result = true;
        // Only the part before the first dot is tracked, so "2.13.1" and "2.14" share counters
        // while "3.0" resets them.
        String[] splitted = App.getInstance().getPackageVersion().getName().split("\\.");
        String version = "0";
        if (splitted.length > 0) {
            version = splitted[0];
        }

        String currentVersion = prefs.getString(CURRENTVERSION, null);
        if (currentVersion == null) {
            // This put is saved by whichever commit follows in either branch below.
            currentVersion = version;
            editor.putString(CURRENTVERSION, currentVersion);
        }

        if (_debug) {
            Kocka.log(String.format("APPRATER Tracking version: %s", currentVersion));
        }

        if (currentVersion.equals(version)) {
            Long firstUse = prefs.getLong(FIRSTUSE, 0);

            // The first counted resume of a version stamps the start of the day count used by
            // timeSinceFirstLaunch.
            if (firstUse == 0) {
                firstUse = System.currentTimeMillis();
                editor.putLong(FIRSTUSE, firstUse);
            }
            editor.commit();

            result = true;
        } else {
            // The major version has changed, so all rating state restarts, including an earlier
            // rating or decline.
            currentVersion = version;
            editor.putString(CURRENTVERSION, currentVersion);
            editor.putLong(FIRSTUSE, System.currentTimeMillis());
            editor.putInt(USECOUNT, 1);
            editor.putBoolean(RATEDCURRENTVERSION, false);
            editor.putBoolean(DECLINETORATE, false);
            editor.putLong(REMINDERREQUESTDATE, 0);
            editor.commit();

            result = false;
        }

        return result;
    }

    protected static void showPrompt(Activity activity) {
        // Repeats two of the condition checks, so a direct call still skips users who have rated
        // or declined.
        if (!userHasDeclinedToRate() && !userHasRatedCurrentVersion()) {
            showRatingAlert(activity);
        }
    }

    protected static void showRatingAlert(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle(activity.getString(R.string.app_name));

        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(activity);
        // Whole days since first use, by integer division; for example, 20.5 days shows as 20.
        String s = String.format(
                Translate.get("TRANS_PORTABLE_RATE_QUESTION_1"),
                (timeSinceFirstLaunch() / 86400000)
        );
        s += "\n\n" + Translate.get("TRANS_PORTABLE_RATE_QUESTION_2");
        tv.setText(s);
        tv.setPadding(
                Common.dimensionToPx(10),
                Common.dimensionToPx(10),
                Common.dimensionToPx(10),
                Common.dimensionToPx(10)
        );
        ll.addView(tv);

        Button b1 = new Button(activity);
        b1.setText(Translate.get("TRANS_PORTABLE_RATE_ANSWER_OK"));
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppRater.rateApp(activity);
                dialog.dismiss();
            }
        });
        ll.addView(b1);

        Button b3 = new Button(activity);
        b3.setText(Translate.get("TRANS_PORTABLE_RATE_ANSWER_REMIND"));
        b3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Postpones the prompt by _daysBeforeReminding days; with App's value of 30 that
                // adds 2,592,000,000 ms. Closing the dialog without a button records nothing, so
                // the dialog may appear again at the next check.
                editor.putLong(REMINDERREQUESTDATE, System.currentTimeMillis() + (_daysBeforeReminding * 86400000L));
                editor.commit();
                dialog.dismiss();
            }
        });
        ll.addView(b3);

        dialog.setContentView(ll);

        dialog.show();
    }

    public static void rateApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + _appPackage));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Kocka.log("APPRATER No app handles the store link");
        }
        // Marks the version as rated even when no activity handles the market link, so the prompt
        // does not come back for this major version.
        editor.putBoolean(RATEDCURRENTVERSION, true);
        editor.commit();
    }

    /***
     * custom app preferences, optional
     */
    public static void setAppPackage(String s) {
        _appPackage = s;
    }

    public static void setUsesUntilPrompt(int i) {
        _usesUntilPrompt = i;
    }

    public static void setDaysUntilPrompt(int i) {
        _daysUntilPrompt = i;
    }

    public static void setDaysBeforeReminding(int i) {
        _daysBeforeReminding = i;
    }
}
