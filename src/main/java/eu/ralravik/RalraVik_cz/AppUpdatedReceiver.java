/*
 * Two broadcast receivers that, once the app has been replaced by an update, stop the download
 * service and delete the self-update APK. PackageReplacedReceiver first compares the package in
 * the intent data with its own, while MyPackageReplacedReceiver acts on every broadcast it
 * receives.
 */
package eu.ralravik.RalraVik_cz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import eu.ralravik.RalraVik_cz.net.DownloadService;
import eu.ralravik.RalraVik_cz.service.apkSelfUpdate.UpdateService;

public class AppUpdatedReceiver {


    public static class PackageReplacedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String actualPackage = App.getInstance().getPackageName();
            // strip the leading "package:" scheme
            final String updatedPackage = intent.getDataString().substring(8);

            // Replacement broadcasts for any other package are ignored.
            if(updatedPackage.equals(actualPackage)){
                Kocka.log("App updated");
                DownloadService.stop(true);
                UpdateService.removeApk();
            }
        }
    }

    public static class MyPackageReplacedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Kocka.log("App updated");
            DownloadService.stop(true);
            UpdateService.removeApk();
        }
    }
}
