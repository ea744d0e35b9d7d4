/*
 * Shows the logged-in user's profile screen: an action bar whose left button closes the screen,
 * the user's display name, and counts from MyLeagues, MyGames and MyTeams. Logging out goes
 * through a confirmation dialog. On confirm, the user is logged out, RESULT_OK is returned to the
 * caller, the activity finishes and a toast is shown. All content is filled once in onCreate, so
 * the counts are not updated while the screen stays open.
 */
package eu.ralravik.RalraVik_cz;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.lsid.User;
import eu.ralravik.RalraVik_cz.utils.SharedToast;
import eu.ralravik.RalraVik_cz.view.actionbar.ActionBarActivityConfig;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.utils.ViewListener;

public class UserProfileActivity extends LsFragmentActivity{

    @Override
    public boolean actionBarAccessPermitted(Object object) {return true;}

    /**
     * abListener is a field initialized at construction, so it is already set when onCreate hands
     * it to the action bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

////////////////////////////////// BUILD AND SHOW GLOBAL ACTION BAR //////////////////////////////////
        getActionBarFiller()
                .setTitle(Translate.get("TRANS_PORTABLE_SETTINGS_LOGIN_PROFILE"))
                .setSubTitle("")
                .setBackground(ActionBarActivityConfig.SETTINGS_USER)
                .getButtonsManager()
                .setLeftButtonListener(abListener)
                .setButtonState(ActionBarFiller.ButtonState.HIDE_ALL);

///////////////////////////////////////////////////////////////////////////////////////////////////


////////////////////////////////////// BUILD CONTENT VIEW /////////////////////////////////////////
        setContentView(R.layout.activity_user_profile_layout);

        /// PROFILE DATA
        TextView userTextView = (TextView)findViewById(R.id.user_profile_user_email);
        // findViewById only finds this view after setContentView above; called earlier, it would
        // return null.
        userTextView.setText(User.getInstance().getDisplayName());

        /// PROFILE COUNT TEXTVIEWS
        ((TextView)findViewById(R.id.user_profile_popular_count)).setText("" + MyLeagues.count());
        ((TextView)findViewById(R.id.user_profile_mygames_count)).setText("" + MyGames.count());
        ((TextView)findViewById(R.id.user_profile_myteams_count)).setText("" + MyTeams.count());

        /// LOGOUT BUTTON
        findViewById(R.id.login_logout_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout itself is not done here; it only runs from the dialog's confirm
                // listener below.
                LsFragmentActivity.showAnswerDialog(UserProfileActivity.this,
                        Translate.get("TRANS_USER_LOGOUT_CONFIRMATION"),
                        Translate.get("TRANS_USER_BUTTON_LOGOUT"),
                        Translate.get("TRANS_CANCEL"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                User.getInstance().logout();
                                // The result is set before finish() so the calling activity
                                // receives RESULT_OK.
                                setResult(Activity.RESULT_OK);
                                finish();
                                // finish() does not end this method, so the toast is still shown
                                // after it.
                                SharedToast.showText(Translate.get("TRANS_USER_LOGOUT_SUCCESSFUL"));
                            }
                        }, null);
            }
        });

///////////////////////////////////////////////////////////////////////////////////////////////////

    }

///////////////////////////////////// GLOBAL ACTION BAR LISTENER /////////////////////////////////////
    protected ViewListener.OnClickListener abListener = new ViewListener.OnClickListener() {
        // Ignores buttonId, so any action bar button click closes the screen without setting a
        // result.
        @Override
        public void onClick(int buttonId) {finish();}
    };
///////////////////////////////////////////////////////////////////////////////////////////////////
}
