/*
 * Declares a notification sound picker that acts as a ringtone loader listener, getting either a
 * loaded ringtone list or a load error. It reports the user's choice through
 * RingtoneDialogListener and takes back an activity result matched by its request code.
 */
package eu.ralravik.RalraVik_cz.view.ringtone;

import android.content.Intent;
import android.net.Uri;

import eu.ralravik.RalraVik_cz.utils.RingtoneLoaderFactory;

import java.util.List;

public interface RingtonePickerDialog extends RingtoneLoaderFactory.RingtoneLoaderListener {
    interface RingtoneDialogListener {
        Uri getSelectedUri();

        void onSelected(Uri uri, String name);

        void onError();
    }

    public int getActivityRequestCode();

    public void onActivityResult(int resultCode, Intent data);

    @Override
    public void onError();

    // this is RingtoneLoaderListener method
    @Override
    public void onFinished(List<RingtoneLoaderFactory.Ringtone> ringtoneList);
}
