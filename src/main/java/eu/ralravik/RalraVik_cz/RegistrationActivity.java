/*
 * Shows a registration form with email, password and retype fields, checks them locally, and
 * passes valid input to the User singleton while a loading indicator is shown. The result comes
 * back through two callbacks that onCreate registers on that singleton and that finish and
 * onDestroy remove. On success a dialog appears whose OK button sets RESULT_OK and closes the
 * activity. On error the loading indicator is hidden and a toast appears. Whether the success
 * dialog is up is kept in a boolean that survives recreation through the saved instance state, and
 * a privacy-policy sentence gets one clickable link.
 */
package eu.ralravik.RalraVik_cz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import eu.ralravik.RalraVik_cz.app.AlertDialogBuilderCompat;
import eu.ralravik.RalraVik_cz.lsid.ResponseStatus;
import eu.ralravik.RalraVik_cz.lsid.User;
import eu.ralravik.RalraVik_cz.utils.SharedToast;
import eu.ralravik.RalraVik_cz.utils.UserEmailManager;
import eu.ralravik.RalraVik_cz.view.actionbar.ActionBarActivityConfig;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.utils.ViewListener;

public class RegistrationActivity extends LsidLoadingAbstractActivity {


    /**
     * Built once in onCreate, which runs before onRestoreInstanceState and before any registration
     * result, so both places that show it find it already set.
     */
    protected AlertDialog registrationSuccefullDialog;
    /**
     * Set to true when registration succeeds, saved in onSaveInstanceState and read back in
     * onRestoreInstanceState, so a recreated activity shows the dialog again.
     */
    protected boolean registrationSuccefullDialogVisible;
    protected final String registrationSuccefullDialogVisibleKey = "registrationSuccefullDialogVisibleKey";


    /**
     * Handles the action bar's left button; any button id closes the activity without setting a
     * result.
     */
    protected ViewListener.OnClickListener abListener = new ViewListener.OnClickListener() {
        @Override
        public void onClick(int buttonResourceId) {
            finish();
        }
    };

    /**
     * Registered on the User singleton in onCreate and removed in finish and onDestroy, so an
     * outcome arriving after finish is not handled here.
     */
    protected User.UserCallback onRegistrationCallback = new User.UserCallback() {
        @Override
        public void onRegistrationSuccess() {
            super.onRegistrationSuccess();
            // set show flag to true, because show registration successfull dialog
            // it must be used in saveInstanceState/restore...
            registrationSuccefullDialogVisible = true;
            registrationSuccefullDialog.show();
        }
    };

    /**
     * Hides the loading indicator and picks the toast by status: REGISTRATION_DUPLICATE shows the
     * email-already-used text, and every other status shows the generic server error text.
     */
    protected User.UserErrorCallback onRegistrationErrorCallback = new User.UserErrorCallback() {
        @Override
        public void onRegistrationError(ResponseStatus status) {
            super.onRegistrationError(status);

            hideLoading();

            switch (status) {
                case REGISTRATION_DUPLICATE:
                    SharedToast.showText(Translate.get("TRANS_USER_ERROR_EMAIL_USED"), Toast.LENGTH_LONG);
                    break;
                default:
                    SharedToast.showText(Translate.get("TRANS_USER_SERVER_ERROR"), Toast.LENGTH_LONG);
                    break;
            }
        }
    };
    /**
     * Looks for the [LINK_TERMS] and [/LINK_TERMS] markers in the translated text, removes both,
     * and turns the words between them into a link that opens the privacy policy URL. If either
     * marker is missing, the TextView is not touched. Example: for "Read
     * [LINK_TERMS]terms[/LINK_TERMS]." spanFrom is 5 and the link text is substring(17, 22) =
     * "terms". realText is then "Read terms." and the span covers 5 to 10.
     */
    private void prepareTermsAndConditionsTextView() {
        final String showFrom = "[LINK_TERMS]";
        final String showTo = "[/LINK_TERMS]";
        final int showFromLen = showFrom.length();

        TextView tv = (TextView) findViewById(R.id.settingsOpenWebPrivacyPolicyText);
        String text = Translate.get("TRANS_PORTABLE_LOGIN_PRIVACY_POLICY");
        int spanFrom = text.indexOf(showFrom);
        int spanTo = text.indexOf(showTo);

        if (spanFrom != -1 && spanTo != -1) {
            String spanText = text.substring(spanFrom + showFromLen, spanTo);
            // The span can keep spanFrom as its start because only text at or after that index is
            // removed, which relies on the opening marker coming before the closing one.
            String realText = text.replace(showFrom, "").replace(showTo, "");

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(App.getPrivacyPolicyUrl()));
                    // The activity is started from the application context, which is not an
                    // activity, so FLAG_ACTIVITY_NEW_TASK is needed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                    ds.setColor(android.support.v4.content.ContextCompat.getColor(getBaseContext(), R.color.gray));
                }
            };
            SpannableString spannableString = new SpannableString(realText);
            spannableString.setSpan(clickableSpan, spanFrom, spanFrom + spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);
            // Without LinkMovementMethod the TextView would not pass touches on to the
            // ClickableSpan.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }


    /**
     * Callbacks are removed on finish and again in onDestroy, so an activity destroyed without
     * finish does not stay registered on the singleton.
     */
    @Override
    public void finish() {
        super.finish();

        //unregister callbacks
        User.getInstance().removeUserCallback(onRegistrationCallback);
        User.getInstance().removeUserErrorCallback(onRegistrationErrorCallback);
    }

    @Override
    protected void onDestroy() {
        User.getInstance().removeUserCallback(onRegistrationCallback);
        User.getInstance().removeUserErrorCallback(onRegistrationErrorCallback);

        super.onDestroy();
    }

    @Override
    protected String getLoadingMessage() {
        return "Loading...";
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init registration dialogs
        final AlertDialog.Builder registrationSuccefullBuilder = AlertDialogBuilderCompat.create(this);
        // The OK button reports RESULT_OK to the caller and closes; no other path in this class
        // sets a result.
        registrationSuccefullBuilder.setTitle(Translate.get("TRANS_USER_REGISTRATION_SUCCESSFUL"))
                .setMessage(Translate.get("TRANS_USER_REGISTRATION_SUCCESSFUL_ADDITIONAL_TEXT"))
                .setPositiveButton(Translate.get("TRANS_OK"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
        registrationSuccefullDialog = registrationSuccefullBuilder.create();


        // Gives the action bar the registration title and an empty subtitle, hides all buttons,
        // and sends the left button to abListener.
        getActionBarFiller()
                .setTitle(Translate.get("TRANS_USER_REGISTRATION"))
                .setSubTitle("")
                .setBackground(ActionBarActivityConfig.SETTINGS_REGISTRATION)
                .getButtonsManager()
                .setLeftButtonListener(abListener)
                .setButtonState(ActionBarFiller.ButtonState.HIDE_ALL);

        setContentView(R.layout.registration_activity_layout);

        final EditText email = (EditText) findViewById(R.id.registration_email_editText);
        // Fills the email field with the last remembered address and selects it, so typing
        // replaces it.
        String lastUsedEmail = UserEmailManager.getUserEmail();
        if (lastUsedEmail != null) {
            email.setText(lastUsedEmail);
            email.selectAll();
        }

        final EditText passwd = (EditText) findViewById(R.id.registration_password_editText);
        final EditText passChck = (EditText) findViewById(R.id.registration_passwordConfirm_editText);

        Button registration = (Button) findViewById(R.id.registration_registration_button);

        registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one message from all failures, joined by newlines. The email check runs
                // on its own, while the three password checks are chained so only the first
                // failing one is reported. Example: a bad email plus an empty retype field gives
                // the email message, a newline and the retype-required message, and nothing is
                // sent.
                String emailText = null;
                if (email.getText() != null) {
                    emailText = email.getText().toString();
                }

                String errorMessage = "";
                // A valid email is remembered even when a password check fails afterwards.
                if (!User.isValidEmail(emailText)) {
                    errorMessage += Translate.get("TRANS_USER_ERROR_EMAIL_NOT_VALID");
                } else {
                    // email is ok - remember it as last used email
                    UserEmailManager.notifyLastUsedEmail(emailText);
                }
                if (!User.isValidPassword(passwd.getText())) {
                    if (errorMessage.length() > 0) {
                        errorMessage += "\n";
                    }
                    errorMessage += Translate.get("TRANS_USER_ERROR_PASSWORD_MIN_5_CHARACTERS");
                } else if (passChck.getText().length() == 0) {
                    if (errorMessage.length() > 0) {
                        errorMessage += "\n";
                    }
                    errorMessage += Translate.get("TRANS_USER_ERROR_PASSWORD_RETYPE_REQUIRED");
                } else if (!passwd.getText().toString().equals(passChck.getText().toString())) {
                    if (errorMessage.length() > 0) {
                        errorMessage += "\n";
                    }
                    errorMessage += Translate.get("TRANS_USER_ERROR_PASSWORDS_NOT_SAME");
                }

                if (errorMessage.length() > 0) {
                    // show error message
                    SharedToast.showText(errorMessage, Toast.LENGTH_LONG);
                } else {
                    // Registration starts only when every check passed; its result arrives later
                    // through the callbacks registered below.
                    showLoading();
                    User.getInstance().registration(emailText, passwd.getText().toString());
                }

            }
        });


        // Each new instance, including one recreated after rotation, registers its own pair of
        // callbacks.
        User.getInstance().addUserCallback(onRegistrationCallback);
        User.getInstance().addUserErrorCallback(onRegistrationErrorCallback);

        prepareTermsAndConditionsTextView();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // restore REGISTRATION SUCCESSFULL dialog visibility
        registrationSuccefullDialogVisible = savedInstanceState.getBoolean(registrationSuccefullDialogVisibleKey, false);
        if (registrationSuccefullDialogVisible) {
            registrationSuccefullDialog.show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // save REGISTRATION SUCCESSFULL dialog visibility
        outState.putBoolean(registrationSuccefullDialogVisibleKey, registrationSuccefullDialogVisible);

        super.onSaveInstanceState(outState);
    }
}
