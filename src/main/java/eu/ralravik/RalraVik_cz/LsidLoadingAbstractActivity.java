/*
 * Adds a loading dialog to the base activity. showLoading swaps any earlier loading lock for a new
 * one that carries the subclass's message. Whether loading was visible is saved and restored, so
 * the dialog reappears after recreation. The dialog is hidden on stop.
 */
package eu.ralravik.RalraVik_cz;

import android.os.Bundle;

import eu.ralravik.RalraVik_cz.view.dialog.DialogDecorator;
import eu.ralravik.RalraVik_cz.view.dialog.DialogManager;

public abstract class LsidLoadingAbstractActivity extends LsFragmentActivity {

    private static final String isLoadingVisibleKey = "isLoadingVisibleKey";

    private DialogManager.DialogLock loadingDialogLock;

    protected abstract String getLoadingMessage();

    protected void showLoading() {
        // Hides the earlier lock first so only one loading lock stays shown.
        if (loadingDialogLock != null) hideDialog(loadingDialogLock);

        loadingDialogLock = DialogDecorator.makeLoading(getClass(), getLoadingMessage());
        showDialog(loadingDialogLock);
    }

    protected void hideLoading() {
        hideDialog(loadingDialogLock);
    }

    @Override
    public boolean actionBarAccessPermitted(Object argument) {
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.getBoolean(isLoadingVisibleKey)) {
            showLoading();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved as true only when the dialog manager reports the loading type as the visible
        // dialog.
        outState.putBoolean(isLoadingVisibleKey, getDialogManager().getVisibleDialog() == DialogManager.Types.LOADING);
    }

    @Override
    protected void onStop() {
        hideLoading();
        super.onStop();
    }

}
