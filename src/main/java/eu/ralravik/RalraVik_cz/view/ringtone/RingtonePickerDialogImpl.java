/*
 * Lets the user choose a notification sound in one of two ways, depending on which loader callback
 * arrives. On onFinished it shows an in-app single-choice dialog over the loaded ringtones and
 * plays each entry the user taps. On onError it launches the system ringtone picker. The hosting
 * activity must pass that picker's result to onActivityResult when the request code equals
 * getActivityRequestCode. Both paths report through the RingtoneDialogListener, which also
 * supplies the currently stored URI used to preselect an entry. playingTone is the state shared
 * between the dialog's click handlers and stopPlaying.
 */
package eu.ralravik.RalraVik_cz.view.ringtone;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.app.AlertDialogBuilderCompat;
import eu.ralravik.RalraVik_cz.utils.RingtoneLoaderFactory;

import java.util.List;

public class RingtonePickerDialogImpl implements RingtonePickerDialog {

    private final int activityRequestCode;
    private final Activity activity;
    private final RingtoneDialogListener ringtoneDialogListener;

    public RingtonePickerDialogImpl(int activityRequestCode, Activity activity,
                                    RingtoneDialogListener ringtoneDialogListener) {
        this.activityRequestCode = activityRequestCode;
        this.activity = activity;
        this.ringtoneDialogListener = ringtoneDialogListener;
    }

    /**
     * The entry last tapped in the dialog. The OK button reports it, and every button press or new
     * tap stops it first.
     */
    RingtoneLoaderFactory.Ringtone playingTone;

    private void displayPicker(final List<RingtoneLoaderFactory.Ringtone> ringtones, String[] names, int selectedPosition) {
        AlertDialogBuilderCompat.create(activity).setTitle(Translate.get("TRANS_SETTINGS_NOTIFICATION_SOUND"))
                .setSingleChoiceItems(names, selectedPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stops the previous entry so only one plays at a time.
                        stopPlaying();
                        playingTone = ringtones.get(which);
                        playingTone.play();
                    }
                }).setPositiveButton(Translate.get("TRANS_OK"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Null when OK is pressed without tapping any row, so the preselected row alone is
                // never reported as a choice.
                if (playingTone != null) {
                    String name = playingTone.getName();
                    Uri uri = playingTone.getUri();
                    ringtoneDialogListener.onSelected(uri, name);
                }
                stopPlaying();
            }
        }).setNegativeButton(Translate.get("TRANS_CANCEL"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stopPlaying();
            }
        }).show();
    }

    // activity results method

    @Override
    public int getActivityRequestCode() {
        return activityRequestCode;
    }

    // callbacks

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // Any non-OK result, including the user cancelling the system picker, goes to onError
        // rather than onSelected.
        if (resultCode != Activity.RESULT_OK) {
            ringtoneDialogListener.onError();
            return;
        }
        Uri ringtoneUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
        if (ringtoneUri == null) {
            ringtoneDialogListener.onError();
            return;
        }
        Context context = activity.getApplicationContext();
        // A URI that RingtoneManager cannot resolve is also treated as an error, since no title
        // could be shown for it.
        Ringtone ringtone = RingtoneManager.getRingtone(context, ringtoneUri);
        if (ringtone == null) {
            ringtoneDialogListener.onError();
            return;
        }
        String name = ringtone.getTitle(context);
        ringtoneDialogListener.onSelected(ringtoneUri, name);
    }

    @Override
    public void onError() {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, Translate.get("TRANS_SETTINGS_NOTIFICATION_SOUND"));
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false); // in list
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true); // in list
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        // Passing the stored URI lets the system picker open with the current sound marked.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtoneDialogListener.getSelectedUri());
        activity.startActivityForResult(intent, activityRequestCode);
    }

    @Override
    public void onFinished(List<RingtoneLoaderFactory.Ringtone> ringtoneList) {
        // prepare items
        Uri selectedUri = ringtoneDialogListener.getSelectedUri();
        String[] names = new String[ringtoneList.size()];
        int i = 0;
        int selectedPosition = -1;
        for (RingtoneLoaderFactory.Ringtone ringtone: ringtoneList) {
            // && binds tighter than ||, so a row is chosen when it matches the stored URI, or,
            // when no URI is stored, when it is the default; if several match, the last one wins.
            // For [A default, B with URI x], x gives position 1 and null gives 0. With no match,
            // -1 stays and no row starts checked.
            if (selectedUri != null && selectedUri.equals(ringtone.getUri())
                    || selectedUri == null && ringtone.isDefault()) {
                selectedPosition = i;
            }
            names[i++] = ringtone.getName();
        }
        // show dialog
        displayPicker(ringtoneList, names, selectedPosition);
    }

    // stop ringtone preview

    void stopPlaying() {
        if (playingTone != null) {
            playingTone.stop();
        }
    }

}
