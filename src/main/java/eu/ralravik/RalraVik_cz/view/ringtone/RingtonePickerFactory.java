/*
 * Builds the ringtone picker for the sport notification settings screen, returning
 * RingtonePickerDialogImpl behind the RingtonePickerDialog interface.
 */
package eu.ralravik.RalraVik_cz.view.ringtone;

import eu.ralravik.RalraVik_cz.SettingsSportNotificationsActivity;

public class RingtonePickerFactory {

    public static RingtonePickerDialog makeDialog(int requestCode, SettingsSportNotificationsActivity activity
            , RingtonePickerDialog.RingtoneDialogListener ringtoneDialogListener) {
        return new RingtonePickerDialogImpl(requestCode, activity, ringtoneDialogListener);
    }

}
