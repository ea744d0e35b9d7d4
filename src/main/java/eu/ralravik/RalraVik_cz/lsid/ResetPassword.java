/*
 * Shows a dialog that asks for an email and sends a forgotten-password request for it to the LSID
 * server. makeDialog creates the instance, and showDialog builds the dialog with the last used
 * email filled in. A valid address starts an Updater request, and its outcome goes to the
 * ActionListener. recycle stops any pending request and clears the activity, after which
 * showDialog throws.
 */
package eu.ralravik.RalraVik_cz.lsid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.app.AlertDialogBuilderCompat;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.net.updater.UpdaterFactory;
import eu.ralravik.RalraVik_cz.utils.SharedToast;
import eu.ralravik.RalraVik_cz.utils.UserEmailManager;
import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.net.updater.Callbacks;
import eu.ralravik.javalib.net.updater.Updater;

import java.net.URLEncoder;

public class ResetPassword {

    private final ActionListener actionListener;
    private Activity activity;

    private Updater<Response> updater;
    private EditText emailEditText;

    /**
     * Instances come only from makeDialog, and a null activity is rejected at once.
     */
    private ResetPassword(Activity activity, ActionListener actionListener){
        if(activity == null){
            throw new IllegalArgumentException("Activity must not be null!");
        }
        this.activity = activity;
        this.actionListener = actionListener;
    }

    private View getDialogView(){
        // Wraps the activity in a Holo light dialog theme so that the inflated layout is styled as
        // a dialog.
        Context context = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_reset_password, null);

        emailEditText = (EditText) dialogView.findViewById(R.id.email);
        // Prefills the last used email and selects it, so typing replaces it at once.
        String lastUserEmail = UserEmailManager.getUserEmail();
        if(lastUserEmail != null){
            emailEditText.setText(lastUserEmail);
            emailEditText.selectAll();
        }
        return dialogView;
    }

    public static ResetPassword makeDialog(Activity activity, ActionListener actionListener){
        return new ResetPassword(activity, actionListener);
    }

    private void makeRequest(String email){
        String encodedEmail = email;
        try {
            encodedEmail = URLEncoder.encode(email, "utf-8");
        } catch (Exception e) {}
        Request.Builder builder = new Request.Builder(String.format("%sforgottenpassword?&email=%s&namespace=%s&p=%s",
            Net.SERVER_URL, encodedEmail, Net.APP_NAMESPACE, Config.get(Keys.PARENT_PROJECT_ID)));
        builder.setSkipSignCheck(true);
        builder.setPriorityLevel("PRIORITY_LEVEL_NORMAL");
        // Only one request runs at a time: a new send stops the previous updater before replacing
        // it.
        if (updater != null) {
            updater.stop();
        }
        updater = UpdaterFactory.makeRequestLoader(builder.build());
        updater.addCallbacks(new Callbacks<Response>() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onNetworkError() {
                // The updater is stopped after the first network error or finished load, so each
                // send reports one outcome.
                updater.stop();
                if(actionListener !=null){
                    actionListener.onRequestFailed();
                }
            }

            @Override
            public void onLoadFinished(Response response) {
                if(actionListener !=null){
                    // A result code of -1 counts as success; any other code is reported as a
                    // failure.
                    if(response.resultCode == -1){
                        actionListener.onRequestOk();
                    } else {
                        actionListener.onRequestFailed();
                    }
                }
                updater.stop();
            }

            @Override
            public void onRestart() {

            }
        });
        updater.start();
        if(actionListener !=null) {
            actionListener.onRequestSend();
        }
    }

    /**
     * Stops a pending request. Nulling activity marks the instance as used up, and showDialog
     * checks for that.
     */
    public void recycle(){
        if(updater!=null){
            updater.moveToStopped();
        }
        activity = null;
    }

    public void showDialog(){
        if(activity == null) {
            throw new IllegalStateException("Trying to use recycled instance!");
        }

        final AlertDialog.Builder builder = AlertDialogBuilderCompat.create(activity);
        // getDialogView assigns emailEditText, which the focus request and the click handlers
        // below rely on.
        builder.setView(getDialogView())
            .setTitle(Translate.get("TRANS_USER_FORGOTTEN_PASSWORD"))
            .setPositiveButton(Translate.get("TRANS_USER_BUTTON_SEND"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String email = ""+emailEditText.getText();
                    if(!User.isValidEmail(email)){
                        SharedToast.showText(Translate.get("TRANS_USER_ERROR_EMAIL_NOT_VALID"));
                    } else {
                        UserEmailManager.notifyLastUsedEmail(email);
                        makeRequest(email);
                    }
                }
            }).create();


        final AlertDialog dialog = builder.create();
        emailEditText.requestFocus();
        // Asks for the soft keyboard to appear with the dialog, on the email field focused just
        // above.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
        // Replacing the positive button's listener after show keeps the dialog open on an invalid
        // email, which goes to actionListener.invalidEmail. A valid email is remembered and sent,
        // and only then is the dialog dismissed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = ""+emailEditText.getText();
                if(!User.isValidEmail(email)){
                    if(actionListener != null) {
                        actionListener.invalidEmail();
                    }
                } else {
                    UserEmailManager.notifyLastUsedEmail(email);
                    makeRequest(email);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Receives the request lifecycle: onRequestSend when a send starts, then onRequestOk or
     * onRequestFailed, and invalidEmail when the entered address fails validation.
     */
    public static interface ActionListener{
        void onRequestSend();
        void onRequestFailed();
        void onRequestOk();
        void invalidEmail();
    }
}
