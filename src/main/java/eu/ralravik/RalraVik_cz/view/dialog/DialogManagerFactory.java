/*
 * Creates a DialogManagerImpl, passing the activity, the dialog container, the three action bar
 * frames and the network error button listener straight through in the same order; the constructor
 * is package-private, so code outside the package builds the manager here.
 */
package eu.ralravik.RalraVik_cz.view.dialog;

import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.LsFragmentActivity;
import eu.ralravik.RalraVik_cz.view.dialog.type.NetworkErrorDialogView;

public class DialogManagerFactory {

    public static DialogManagerImpl makeInstance(LsFragmentActivity context, ViewGroup layout, ViewGroup actionbarLoadingFrame, ViewGroup actionbarHelpScreenFrame, ViewGroup actionbarHelpScreenLoginFrame, NetworkErrorDialogView.OnButtonClickListener networkErrorDialogListener){
        return new DialogManagerImpl(context, layout, actionbarLoadingFrame, actionbarHelpScreenFrame, actionbarHelpScreenLoginFrame, networkErrorDialogListener);
    }



}
