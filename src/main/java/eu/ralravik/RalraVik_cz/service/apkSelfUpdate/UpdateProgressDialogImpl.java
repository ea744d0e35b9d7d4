/*
 * Adapts an Android ProgressDialog, titled for the apk download and drawn as a horizontal
 * determinate bar, to the UpdateProgressDialog interface that UpdateService drives.
 */
package eu.ralravik.RalraVik_cz.service.apkSelfUpdate;

import android.app.Activity;
import android.app.ProgressDialog;

import eu.ralravik.javalib.service.apkSelfUpdate.UpdateProgressDialog;

public class UpdateProgressDialogImpl implements UpdateProgressDialog {

    private final ProgressDialog progressDialog;

    public UpdateProgressDialogImpl(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("Downloading apk");

        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);

    }

    @Override
    public void hide() {
        progressDialog.hide();
    }

    @Override
    public void setProgress(int progress) {
        progressDialog.setProgress(progress);
    }

    @Override
    public void show() {
        // Reset before showing so a reused dialog does not start at the last download's value;
        // UpdateService sets 100 when a download finishes.
        progressDialog.setProgress(0);
        progressDialog.show();
    }
}
