/*
 * Adapts one push-notification settings holder into a checkable settings row. The row's checked
 * state is read straight from the holder, and toggling it writes back through setEnabled on the
 * holder's type items. For grouped holders, checking the row opens a dialog that lists the
 * holder's types by their sport-specific names. Picking a type enables it, while cancelling with
 * the holder still unchecked disables the first type; both paths ask the DataChangeListener to
 * refresh the list. Once a grouped holder is checked, tapping the row reopens the same dialog.
 */
package eu.ralravik.RalraVik_cz.view.settings.notifications;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import eu.ralravik.RalraVik_cz.app.AlertDialogBuilderCompat;
import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.SettingsHolder;
import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.Types;
import eu.ralravik.RalraVik_cz.view.settings.SettingsListviewItems;

import java.util.ArrayList;

public class NotificationCheckItem extends SettingsListviewItems.CheckItem {
    private final SettingsHolder settingsHolder;
    private final DataChangeListener dataChangeListener;
    private final Activity activity;
    /**
     * getOnItemClickListener hands this listener out only for grouped, checked holders. The
     * isChecked test here repeats that check when the click happens, because the holder may have
     * been unchecked since the listener was handed out.
     */
    private final View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (settingsHolder.isChecked()) {
                openSelectTimeDialog(settingsHolder);
            }
        }
    };

    public NotificationCheckItem(SettingsHolder settingsHolder, DataChangeListener dataChangeListener, Activity activity) {
        this.settingsHolder = settingsHolder;
        this.dataChangeListener = dataChangeListener;
        this.activity = activity;
    }

    /**
     * The labels are built in the same order as getItems(), so the dialog's which index maps
     * straight back to an entry of typeItems.
     */
    private void openSelectTimeDialog(final SettingsHolder settingsHolder) {
        AlertDialog.Builder builder = AlertDialogBuilderCompat.create(activity);
        builder.setTitle(settingsHolder.getGroupName());
        final ArrayList<Types> typeItems = settingsHolder.getItems();
        String[] items = new String[typeItems.size()];
        int i = 0;
        for (Types type : typeItems) {
            items[i++] = type.getTypeName(settingsHolder.getSport());
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Types selectedSubItem = typeItems.get(which);
                settingsHolder.setEnabled(selectedSubItem, true);
                dataChangeListener.notifyDataSetChanged();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling rolls back only when the holder still reports unchecked, meaning no
                // type was chosen after the row was checked. The size guard keeps get(0) off an
                // empty list.
                if (typeItems.size() != 0 && !settingsHolder.isChecked()) {
                    settingsHolder.setEnabled(typeItems.get(0), false);
                    dataChangeListener.notifyDataSetChanged();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public long getId() {
        return settingsHolder.getId();
    }

    @Override
    public String getName() {
        return settingsHolder.getName();
    }

    @Override
    protected View.OnClickListener getOnItemClickListener() {
        return settingsHolder.isGrouped() && settingsHolder.isChecked() ? onItemClickListener : null;
    }

    @Override
    public boolean isChecked() {
        return settingsHolder.isChecked();
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Grouped holders leave enabling to the dialog choice, and unchecking disables them
        // through their first item and refreshes. Non-grouped holders toggle their first item
        // directly, so getItems() must not be empty here.
        if (settingsHolder.isGrouped()) {
            if (isChecked) {
                openSelectTimeDialog(settingsHolder);
            } else {
                settingsHolder.setEnabled(settingsHolder.getItems().get(0), false);
                dataChangeListener.notifyDataSetChanged();
            }
        } else {
            settingsHolder.setEnabled(settingsHolder.getItems().get(0), isChecked);
        }
    }

    public interface DataChangeListener {
        void notifyDataSetChanged();
    }
}
