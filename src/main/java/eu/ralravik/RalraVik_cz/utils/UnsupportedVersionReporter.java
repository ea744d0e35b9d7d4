/*
 * Schedules and shows the unsupported-version notice at two levels.
 * setReportUnsupportedVersionActivityTask is the entry point: it sets the isShowed guard, parses
 * the package string and posts a task to LsFragmentActivity.ActivityTaskQueue. That task starts
 * either the event list activity (SOFT) or the splash screen (HARD) with the REPORT_* extras.
 * displayDialog builds the dialog itself, and notifyDialogDisplayed records the time of a SOFT
 * notice and clears isShowed so a later report can be scheduled.
 */
package eu.ralravik.RalraVik_cz.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.LsFragmentActivity;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.SplashScreenActivity;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.app.AlertDialogBuilderCompat;
import eu.ralravik.javalib.utils.NumberUtils;

public final class UnsupportedVersionReporter {

    /**
     * Intent extra keys that reportSoft and reportHard set on the activity they start.
     */
    public static final String REPORT_UNSUPPORTED_VERSION = "REPORT_UNSUPPORTED_VERSION";
    public static final String REPORT_UNSUPPORTED_VERSION_LEVEL = "REPORT_UNSUPPORTED_VERSION_LEVEL";
    public static final String REPORT_UNSUPPORTED_VERSION_PACKAGE = "REPORT_UNSUPPORTED_VERSION_PACKAGE";

    private static final String PREFS_FILE = "unssupported_version_reporter";
    /**
     * The level id is appended to these keys, so SOFT's last notice time is stored under
     * "last_notify_0".
     */
    private static final String PREFS_ENTRY_LAST_NOTIFY = "last_notify_";
    private static final String PREFS_ENTRY_NOTIFY_INTERVAL = "notify_interval_";

    public enum Level {
        SOFT(0),
        HARD(1),
        ;

        final int id;
        /**
         * Minimum gap between SOFT dialogs in milliseconds; it stays 0 until
         * setLevelDisplayInterval sets it, and is kept on the enum constant for the whole process.
         */
        public long notifyInterval; //in millis

        Level(int id) {
            this.id = id;
        }

        public static Level getById(int id) {
            for (Level level : values()) {
                if (level.id == id) return level;
            }
            return null;
        }
    }

    private static UnsupportedVersionReporter instance = new UnsupportedVersionReporter();
    /**
     * True from the time a report is scheduled until notifyDialogDisplayed or the SOFT throttle
     * clears it; while true, new reports are ignored.
     */
    private static boolean isShowed = false;
    private final SharedPreferences prefs;

    private UnsupportedVersionReporter() {
        prefs = App.getContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    /**
     * A null package string falls back to this app's own package, which is used for the store
     * page.
     */
    public static void displayDialog(final Activity context, final Level level, String p) {
        if (level == null) {
            return;
        }

        // With no stored time the default 0 makes the gap huge, so the first SOFT dialog always
        // passes the throttle.
        long lastNotify = instance.prefs.getLong(PREFS_ENTRY_LAST_NOTIFY + level.id, 0);
        final String packageString = p == null ? App.getInstance().getPackageName() : p;
        final AlertDialog.Builder builder = AlertDialogBuilderCompat.create(new ContextThemeWrapper(context, R.style.UnsupportedVersionDialog));
        builder.setTitle(Translate.get("TRANS_PORTABLE_UNSUPPORTED_VERSION_DIALOG_TITLE"));
        builder.setMessage(Translate.get("TRANS_PORTABLE_UNSUPPORTED_VERSION_DIALOG_MESSAGE"));

        switch (level) {
            case SOFT:
                final long timeNow = Common.getTimeInMillis();
                // Example: interval 3600 s is 3,600,000 ms; a last notice 600,000 ms ago is inside
                // it, so no dialog is shown.
                long timeFromLastNotify = timeNow - lastNotify;
                // A throttled SOFT dialog returns here without calling notifyDialogDisplayed, so
                // it clears isShowed itself.
                if (timeFromLastNotify < level.notifyInterval) {
                    synchronized (UnsupportedVersionReporter.class) {
                        isShowed = false;
                    }
                    return;
                }

                // Update, cancel and back-cancel all record the notice, so the throttle counts
                // from the user's response rather than from when the dialog opened.
                builder.setPositiveButton(Translate.get("TRANS_PORTABLE_UNSUPPORTED_VERSION_DIALOG_UPDATE_BUTTON"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        instance.notifyDialogDisplayed(level);
                        instance.updateApp(context, packageString);
                    }
                });
                builder.setNegativeButton(Translate.get("TRANS_PORTABLE_UNSUPPORTED_VERSION_DIALOG_CANCEL_BUTTON"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        instance.notifyDialogDisplayed(level);
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        instance.notifyDialogDisplayed(level);
                    }
                });
                break;
            // HARD offers only an update button and cannot be cancelled, so it is not throttled
            // and its time is not stored.
            case HARD:
                builder.setNeutralButton(Translate.get("TRANS_PORTABLE_UNSUPPORTED_VERSION_DIALOG_UPDATE_BUTTON"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        instance.updateApp(context, packageString);
                        instance.notifyDialogDisplayed(level);
                    }
                });
                // Back is handled here because the dialog is not cancellable; it clears the guard,
                // closes the dialog and finishes the host activity.
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            instance.notifyDialogDisplayed(level);
                            dialog.dismiss();
                            context.finish();
                        }
                        return false;
                    }
                });
                builder.setCancelable(false);
                break;
        }

        builder.show();
    }

    /**
     * Only SOFT stores a time; both levels clear isShowed.
     */
    private void notifyDialogDisplayed(Level level) {
        switch (level) {
            case SOFT:
                SharedPreferences.Editor editor = instance.prefs.edit();
                editor.putLong(PREFS_ENTRY_LAST_NOTIFY + level.id, Common.getTimeInMillis());
                editor.commit();
                break;
        }

        synchronized (UnsupportedVersionReporter.class) {
            isShowed = false;
        }
    }

    private void reportHard(Activity activity, final String packageString) {
        Intent intent = new Intent(activity, SplashScreenActivity.class);
        intent.putExtra(REPORT_UNSUPPORTED_VERSION, true);
        intent.putExtra(REPORT_UNSUPPORTED_VERSION_LEVEL, Level.HARD.id);
        intent.putExtra(REPORT_UNSUPPORTED_VERSION_PACKAGE, packageString);
        // FLAG_ACTIVITY_CLEAR_TOP brings the splash screen to the top of the task by finishing the
        // activities above it if it is already running.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(intent);
    }

    private void reportSoft(LsFragmentActivity activity, final String packageString) {
        final Intent eventListActivityIntent = activity.getNavigator().getEventListActivityIntent(activity);
        eventListActivityIntent.putExtra(REPORT_UNSUPPORTED_VERSION, true);
        eventListActivityIntent.putExtra(REPORT_UNSUPPORTED_VERSION_LEVEL, Level.SOFT.id);
        eventListActivityIntent.putExtra(REPORT_UNSUPPORTED_VERSION_PACKAGE, packageString);
        activity.startActivity(eventListActivityIntent);
    }

    /**
     * Runs on whichever LsFragmentActivity the queue hands the task to; HARD also finishes that
     * activity after starting the splash screen.
     */
    private static void reportUnsupportedVersion(Level level, final String packageString, LsFragmentActivity activity) {
        if (level == null) {
            return;
        }

        switch (level) {
            case SOFT:
                instance.reportSoft(activity, packageString);
                break;
            case HARD:
                instance.reportHard(activity, packageString);
                activity.finish();
                break;
        }
    }

    /**
     * The interval is kept in milliseconds on the enum but saved to preferences in seconds, under
     * "notify_interval_0" for SOFT; other levels are ignored.
     */
    private static void setLevelDisplayInterval(Level level, int seconds) {
        switch (level) {
            case SOFT:
                level.notifyInterval = seconds * 1000;
                SharedPreferences.Editor editor = instance.prefs.edit();
                editor.putLong(PREFS_ENTRY_NOTIFY_INTERVAL + level.id, seconds);
                editor.commit();
                break;
        }
    }

    public static void setReportUnsupportedVersionActivityTask(final Level level, String packageString) {
        synchronized (UnsupportedVersionReporter.class) {
            if (level == null) {
                return;
            }
            // The check and the set happen under one lock so two concurrent callers cannot both
            // schedule a report.
            if (isShowed) {
                return;
            }
            isShowed = true;
        }

        final String packageStringFinal;
        switch (level) {
            case SOFT:
                // SOFT expects "package|seconds", for example "a.b|3600" gives package "a.b" and a
                // 3600 s interval; any other number of parts returns without scheduling.
                String[] split = packageString.split("\\|");
                if (split.length != 2) {
                    return;
                }

                packageStringFinal = split[0];
                setLevelDisplayInterval(Level.SOFT, NumberUtils.parseIntSafe(split[1]));
                break;
            case HARD:
                packageStringFinal = packageString;
                break;
            default:
                packageStringFinal = "";
                break;
        }
        // Posted to the main handler because the activity task queue is reached from there.
        App.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                LsFragmentActivity.ActivityTaskQueue.addTask(new LsFragmentActivity.ActivityTaskQueue.Task() {
                    @Override
                    public void run(LsFragmentActivity activity) {
                        reportUnsupportedVersion(level, packageStringFinal, activity);
                    }
                });
            }
        });
    }

    /**
     * Opens the app's page in the store.
     */
    private void updateApp(Activity a, final String packageString) {
        String replacement = "market://details?id=" + packageString;
        a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(replacement)));
    }
}
