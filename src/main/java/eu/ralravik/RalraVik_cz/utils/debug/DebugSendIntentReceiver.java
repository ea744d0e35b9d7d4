/*
 * On any broadcast, dumps the device logcat into a file under the configured public storage
 * directory. It then opens a mail compose activity with that file attached, a fixed recipient, and
 * the push logger dump as the body. When one particular mail app package is installed, its compose
 * activity is targeted by class name. Otherwise a generic ACTION_SEND lets the system pick a
 * handler. An IOException during writing shows a toast and starts no activity.
 */
package eu.ralravik.RalraVik_cz.utils.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.push.PushFactory;
import eu.ralravik.RalraVik_cz.push.PushLoggerFactory;
import eu.ralravik.RalraVik_cz.utils.SharedToast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Receiver for debug PendingIntent Clicked
 */
public class DebugSendIntentReceiver extends BroadcastReceiver {
    private static final String EMAIL = "debug@mail.example";
    static final String SEND_MAIL_PACKAGE = "com.google.android.gm";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The incoming intent's contents are ignored, so every received broadcast triggers a send.
        sendMail(context);
    }

    private String getContentText() {
        String text = "Push log: \n\n";
        text += PushLoggerFactory.dump(PushFactory.pushLogger);
        return text;
    }

    private void sendMail(Context context) {
        File outputFile;
        Intent intent;
        BufferedReader bufferedReader = null;
        BufferedWriter bufferedWriter = null;
        try {
            // The file name is fixed, so each run overwrites the previous dump.
            outputFile = new File(Environment.getExternalStoragePublicDirectory("/" + Config.get(Keys.STORAGE_DIRECTORY)), "eu.ralravik.LiveScores_com_au.logcat");
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile)));
            // "-d" makes logcat print its current buffer and exit, so the read loop ends at end of
            // stream instead of waiting. "-v time" puts a timestamp on each line.
            java.lang.Process process = Runtime.getRuntime().exec("logcat -v time -d");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                bufferedWriter.write(line);
                bufferedWriter.newLine();
            }
            // Closed before the mail intent is built so the buffered lines are flushed into the
            // file the attachment points to.
            bufferedWriter.close();

            // prepare email
            if (packageExists(context, SEND_MAIL_PACKAGE)) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setClassName(SEND_MAIL_PACKAGE,
                        SEND_MAIL_PACKAGE + ".ComposeActivityGmail");
            } else {
                intent = new Intent(Intent.ACTION_SEND);
            }
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{EMAIL});
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "LOGCAT from eu.ralravik.LiveScores_com_au");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));
            // Needed because a BroadcastReceiver's context is not an activity and cannot start one
            // in an existing task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_TEXT, getContentText());
            context.startActivity(intent);
        } catch (IOException e) {
            // Any IOException from creating the file, running logcat, reading or writing lands
            // here, and the mail activity is never started.
            SharedToast.showText("Error while saving debug!", 1);
        }
        // Runs on both the success and the failure path. Closing the writer a second time after
        // success has no effect.
        try {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            if (bufferedWriter != null) {
                bufferedWriter.close();
            }
        } catch (IOException e) {
            // do nothing
        }
    }

    /**
     * Looks the package up through PackageManager; NameNotFoundException means it is not
     * installed, and any successful lookup returns true.
     */
    public boolean packageExists(Context context, String targetPackage) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

}
