/*
 * Shows an email and password login form, social login buttons and a password-reset link, and
 * closes itself after a successful login. The login button checks both fields locally, gathering
 * every error into one toast, and only then shows the loading dialog and calls
 * User.getInstance().login. The result comes back through the two User callbacks, registered in
 * onStart and removed in onStop, so results are handled only between those calls. On success
 * MyLeagues, MyGames and MyTeams each call addUserDataToLsid, and finish sets RESULT_OK whenever a
 * user is logged in. Activity results go first to SocialSiteLogin; any it does not handle are
 * treated as registration results, and RESULT_OK there closes this screen too.
 */
package eu.ralravik.RalraVik_cz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import eu.ralravik.RalraVik_cz.lsid.ResetPassword;
import eu.ralravik.RalraVik_cz.lsid.ResponseStatus;
import eu.ralravik.RalraVik_cz.lsid.SocialSiteLogin;
import eu.ralravik.RalraVik_cz.lsid.User;
import eu.ralravik.RalraVik_cz.utils.SharedToast;
import eu.ralravik.RalraVik_cz.utils.UserEmailManager;
import eu.ralravik.RalraVik_cz.view.actionbar.ActionBarActivityConfig;
import eu.ralravik.RalraVik_cz.view.dialog.DialogManager;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.utils.ViewListener;

public class LoginActivity extends LsidLoadingAbstractActivity {

	private EditText email;
	private ResetPassword resetPasswordDialog;

	/**
	 * Informace o providerech
	 */
	SocialSiteLogin socialSiteLogin;

	/**
	 * Left action bar button; it closes the screen, and finish still reports RESULT_OK if a user
	 * is logged in.
	 */
	protected ViewListener.OnClickListener abListener = new ViewListener.OnClickListener() {
        @Override
        public void onClick(int buttonId) {
            finish();
        }
    };

    @Override
    protected String getLoadingMessage() {
        return "Loading...";
    }

	/**
	 * Callback s udalostma na prihlaseni uzivatele.
	 */
	protected User.UserCallback onLoginCallback = new User.UserCallback() {

		/**
		 * Udalost pri uspesnem prihlaseni
		 */
        @Override
        public void onLogin() {
            super.onLogin();
            // After the toast, MyLeagues, MyGames and MyTeams each call addUserDataToLsid before
            // the screen closes.
            SharedToast.showText(Translate.get("TRANS_USER_LOGIN_SUCCESSFUL"));
            MyLeagues.addUserDataToLsid();
            MyGames.addUserDataToLsid();
            MyTeams.addUserDataToLsid();
            finish();
        }
    };

	/**
	 * Callback s udalostmi pri chybe prihlaseni.
	 */
	protected User.UserErrorCallback onLoginErrorCallback = new User.UserErrorCallback() {

        @Override
        public void onLoginError(ResponseStatus responseStatus) {
            super.onLoginError(responseStatus);
            // The login button showed the loading dialog, so it is hidden before any error toast;
            // only LOGIN_MISSMATCH and REGISTRATION_UNCONFIRMED get their own text, every other
            // status shows the server error.
            hideLoading();
            switch (responseStatus) {
                case LOGIN_MISSMATCH:
                    SharedToast.showText(Translate.get("TRANS_USER_ERROR_LOGIN_FAILED"), Toast.LENGTH_LONG);
                    break;
                case REGISTRATION_UNCONFIRMED:
                    SharedToast.showText(Translate.get("TRANS_USER_ERROR_ACCOUNT_NOT_VERIFIED"), Toast.LENGTH_LONG);
                    break;
                default:
                    SharedToast.showText(Translate.get("TRANS_USER_SERVER_ERROR"), Toast.LENGTH_LONG);
                    break;
            }
        }
    };

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarFiller()
                .setTitle(Translate.get("TRANS_USER_LOGIN")).setSubTitle("")
		    	.setBackground(ActionBarActivityConfig.LOGIN)
                .getButtonsManager().setLeftButtonListener(abListener)
		    	.setButtonState(ActionBarFiller.ButtonState.HIDE_ALL);

		setContentView( R.layout.login_activity_layout);
		// Each provider is bound to its button; the same object later receives activity results in
		// onActivityResult.
		socialSiteLogin = new SocialSiteLogin(this,
    			new SocialSiteLogin.ProviderSetup(SocialSiteLogin.Provider.FACEBOOK, (Button)findViewById(R.id.login_fb_button)),
    			new SocialSiteLogin.ProviderSetup(SocialSiteLogin.Provider.GOOGLE, (Button)findViewById(R.id.login_google_button)),
    			new SocialSiteLogin.ProviderSetup(SocialSiteLogin.Provider.TWITTER, (Button)findViewById(R.id.login_twiter_button))
    		);

		email = ((EditText)findViewById(R.id.login_email_editText));
        // Prefills the stored email; onResume repeats this each time the screen returns.
        setDefaultEmail();
		final EditText passwd = ((EditText)findViewById(R.id.login_password_editText));

		Button loginButton = ((Button)findViewById(R.id.login_login_button));
		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                // Errors accumulate one per line, e.g. a bad email and a short password give both
                // messages split by a newline, and no login request is sent.
                String errMsg = "";
                String email = null;
                if (LoginActivity.this.email.getText() != null) {
                    email = LoginActivity.this.email.getText().toString();
                }

                if (!User.isValidEmail(email)) {
                    errMsg += Translate.get("TRANS_USER_ERROR_EMAIL_NOT_VALID");
                } else {
                    // A valid email is recorded via notifyLastUsedEmail even when the password
                    // check then fails.
                    UserEmailManager.notifyLastUsedEmail(email);
                }
                if (!User.isValidPassword(passwd.getText())) {
                    if (errMsg.length()>0) {
                        errMsg += "\n";
                    }
                    errMsg += Translate.get("TRANS_USER_ERROR_PASSWORD_MIN_5_CHARACTERS");
                }
                if (errMsg.length()>0) {
                    SharedToast.showText(errMsg, Toast.LENGTH_LONG);
                } else {
                    showLoading();
                    User.getInstance().login(email, passwd.getText().toString());
                }
            }
		});

		Button registrationButton = ((Button)findViewById(R.id.login_registration_button));
		registrationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Request code 0; onActivityResult treats any result SocialSiteLogin declines as
				// coming from here.
				startActivityForResult(new Intent(LoginActivity.this, RegistrationActivity.class),0);
			}
		});

		((View) findViewById(R.id.login_reset_password)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A new dialog is made on each tap; its listener shows the loading dialog on send
				// and hides it on success or failure, while an invalid email only shows a toast.
				resetPasswordDialog = ResetPassword.makeDialog(LoginActivity.this, new ResetPassword.ActionListener() {
					@Override
					public void invalidEmail() {
						SharedToast.showText(Translate.get("TRANS_USER_ERROR_EMAIL_NOT_VALID"));
					}

					@Override
					public void onRequestFailed() {
						SharedToast.showText(Translate.get("TRANS_USER_SERVER_ERROR"));
						hideDialog(loadingDialogLock);
					}

					@Override
					public void onRequestOk() {
						SharedToast.showText(Translate.get("TRANS_USER_FORGOTTEN_PASSWORD_SEND_INSTRUCTIONS_SUCCESSFUL"));
						hideDialog(loadingDialogLock);
					}

					@Override
					public void onRequestSend() {
						showDialog(loadingDialogLock);
					}
				});
				resetPasswordDialog.showDialog();
			}
		});
	}

    private void setDefaultEmail() {
        String defaultEmail = UserEmailManager.getUserEmail();
        if (defaultEmail != null && this.email != null) {
            this.email.setText(defaultEmail);
            this.email.selectAll();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setDefaultEmail();
    }

    @Override
	protected void onStart() {
		super.onStart();
		User.getInstance().addUserCallback(onLoginCallback);
		User.getInstance().addUserErrorCallback(onLoginErrorCallback);
	}

	@Override
	protected void onStop() {
		User.getInstance().removeUserCallback(onLoginCallback);
		User.getInstance().removeUserErrorCallback(onLoginErrorCallback);
		// Only the most recently created reset dialog is recycled.
		if (resetPasswordDialog != null) {
			resetPasswordDialog.recycle();
		}
		super.onStop();
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(!socialSiteLogin.processActivityResult(requestCode, resultCode, data)) {
            if (resultCode == RESULT_OK) {
                setResult(resultCode);
                finish();
            }
		}
	}

    @Override
    public void finish() {
        // Any exit while logged in, including the action bar button, reports RESULT_OK to the
        // caller.
        if (User.getInstance().loggedIn()) {
            setResult(RESULT_OK);
        }

        super.finish();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// recycleAll runs only when the activity is really ending, not when it is recreated for a
		// configuration change.
		if (!isChangingConfigurations()) {
	        SocialSiteLogin.Provider.recycleAll();
		}
    }

	/**
	 * Identifies the loading dialog for showDialog and hideDialog in the reset-password flow,
	 * keyed by this class and the LOADING type.
	 */
	private DialogManager.DialogLock loadingDialogLock = new DialogManager.DialogLock(getClass(), DialogManager.Types.LOADING);

}
