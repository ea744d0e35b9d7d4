package eu.ralravik.RalraVik_cz.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.util.Patterns;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;

import java.util.regex.Pattern;

/**
 * Class for managing User's email address. Use it when asking for account's email address, so the user is not look every time.
 * Here we are trying to find the user's email address or the last used address.
 */
public class UserEmailManager {

    /**
     * Looks in the Settings, if we have stored there the last used user's email address.
     * If not, looks for accounts with emails from smartphone and returns
     * the first account, that has involved the email address of the user.
     *
     * @return String - the user's email address
     */
    public static String getUserEmail() {
        final String email = Settings.getString(Settings.Keys.LAST_USED_EMAIL);
        // The stored email is returned even when it is empty. The account scan happens only when
        // nothing is stored.
        if (email == null) {
            //find the account whose name is an email address
            final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            // Account names come back in the order AccountManager returns them, and the first one
            // that is a valid email address is used. The result is not saved.
            Account[] accounts = AccountManager.get(App.getContext()).getAccounts();
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    return account.name;
                }
            }
        }
        return email;
    }

    /**
     * Saving last used user's email address to the Settings.
     *
     * @param email - user's address to be stored.
     */
    public static void notifyLastUsedEmail(String email) {
        Settings.setString(Settings.Keys.LAST_USED_EMAIL, email);
    }


}
