/*
 * Builds the global push-notification settings screen: a spacer and header, one toggle each for
 * the MYGAMES and MYTEAMS types, a sound on/off row, a sound selector row and a vibration row,
 * followed by per-sport rows that a sub-list filler appends. setupListView creates the three
 * general rows and the ringtone picker dialog, wires row clicks, and then asks for the shared
 * sport list. The filler and the adapter are only built when onLoadFinished delivers that list, so
 * sportAdapter stays null until then. Choosing a sound saves its URI and name to Settings.
 * Returning from the per-sport screen refreshes the adapter.
 */
package eu.ralravik.RalraVik_cz;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import eu.ralravik.RalraVik_cz.data.SportListEntity;
import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.GlobalTypes;
import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.PushNotificationSettings;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.utils.RingtoneLoaderFactory;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.RalraVik_cz.view.SportSettingsDataHolderFactory;
import eu.ralravik.RalraVik_cz.view.dialog.DialogManager;
import eu.ralravik.RalraVik_cz.view.list.CustomListView;
import eu.ralravik.RalraVik_cz.view.list.DataAdapter;
import eu.ralravik.RalraVik_cz.view.ringtone.RingtonePickerDialog;
import eu.ralravik.RalraVik_cz.view.ringtone.RingtonePickerFactory;
import eu.ralravik.RalraVik_cz.view.settings.SettingsListviewItems;
import eu.ralravik.RalraVik_cz.view.settings.notifications.NotificationCheckItem;
import eu.ralravik.RalraVik_cz.view.settings.notifications.NotificationTypeCheckItem;
import eu.ralravik.RalraVik_cz.view.settings.notifications.SelectItem;
import eu.ralravik.RalraVik_cz.view.settings.notifications.SettingsSubListFiller;
import eu.ralravik.RalraVik_cz.view.settings.notifications.SettingsSubListFillerFactory;
import eu.ralravik.RalraVik_cz.view.settings.notifications.SportItem;

import java.util.ArrayList;
import java.util.List;

public class SettingsSportNotificationsActivity extends SettingsSportAbstractActivity {

    /**
     * Request code used to start the per-sport activity. onActivityResult refreshes the adapter
     * for any request code, so this one is not checked there.
     */
    protected static final int SETTINGS_SPORT_NOTIFICATION_BY_SPORT_ACTIVITY_REQUEST_ID = 1;
    /**
     * Passed to the picker dialog. onActivityResult forwards a result to the dialog only when the
     * code matches the dialog's getActivityRequestCode().
     */
    private static final int ACTIVITY_REQUEST_ID_RINGTONE_PICKER = 2;
    /**
     * The latest shared sport list, replaced on each onLoadFinished together with subListFiller.
     */
    private SportListEntity sportListEntity;
    private SettingsSubListFiller subListFiller;
    private ListView sportListView;

    private RingtonePickerDialog ringtonePickerDialog;
    /**
     * Created lazily the first time the sound selector opens, and recycled in onDestroy if it was
     * ever created.
     */
    private RingtoneLoaderFactory.RingtoneLoader ringtoneLoader;
    /**
     * Null until the shared sport list finishes loading and onLoadFinished builds the adapter.
     */
    private DataAdapter<DataAdapter.AdapterItem> sportAdapter;

    private SettingsListviewItems.CheckItem notificationSoundEnable;
    private SelectItem notificationSoundSelect;
    private SettingsListviewItems.CheckItem notificationVibration;

    private DialogManager.DialogLock dialogLock = new DialogManager.DialogLock(getClass(), DialogManager.Types.NETWORK_ERROR);
    /**
     * Used for both the sport list fetch and the ringtone fetch. Each fetch shows it before
     * starting and hides it from its completion callbacks.
     */
    private DialogManager.DialogLock loadingDialogLock = new DialogManager.DialogLock(getClass(), DialogManager.Types.LOADING);

    /**
     * Return the device default notification sound
     *
     * @return <code>null</code> if there is no default
     */
    private Ringtone getDefaultRingtone() {
        Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(),
                RingtoneManager.TYPE_NOTIFICATION);
        return ringtoneUri == null ? null : RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
    }

    /**
     * A stored name takes precedence. When none is stored (null), this falls back to the device
     * default notification sound's title, or to an empty string if the device has no default.
     */
    private String getNotificationSoundName() {
        String name = Settings.getString(Settings.Keys.PUSH_NOTIFICATION_SOUND_NAME);
        if (name == null) {
            Ringtone ringtone = getDefaultRingtone();
            name = ringtone == null ? "" : ringtone.getTitle(this);
        }
        return name;

    }

    private SettingsListviewItems.CheckItem getSoundEnabledCheckItem() {
        return new SettingsListviewItems.CheckItem() {
            @Override
            public long getId() {
                // The ids 1003, 1004 and 1005 mark the sound toggle, sound selector and vibration
                // toggle, separate from 999 and 1000, which getListItems uses for the spacer and
                // header.
                return 1003;
            }

            @Override
            public String getName() {
                return Translate.get("TRANS_SETTINGS_NOTIFICATION_SOUND");
            }

            @Override
            public boolean isChecked() {
                // Reads the flag live from PushNotificationSettings each time, so no local copy
                // can go stale.
                return PushNotificationSettings.getInstance().isSoundEnabled();
            }

            @Override
            public void onCheckedChanged(boolean b) {
                PushNotificationSettings.getInstance().setSoundEnabled(b);
            }
        };
    }

    /**
     * Follows the same pattern as the sound toggle. The state lives only in
     * PushNotificationSettings and is written through on each toggle.
     */
    private SettingsListviewItems.CheckItem getVibrationEnabledCheckItem() {
        return new SettingsListviewItems.CheckItem() {
            @Override
            public long getId() {
                return 1005;
            }

            @Override
            public String getName() {
                return Translate.get("TRANS_SETTINGS_NOTIFICATION_VIBRATION");
            }

            @Override
            public boolean isChecked() {
                return PushNotificationSettings.getInstance().isVibrationEnabled();
            }

            @Override
            public void onCheckedChanged(boolean b) {
                PushNotificationSettings.getInstance().setVibrationEnabled(b);
            }
        };
    }

    /**
     * Loads the available ringtones asynchronously behind the loading dialog. The result or error
     * is passed to ringtonePickerDialog, which setupListView must already have created. The dialog
     * is hidden in both outcomes.
     */
    private void showNotificationSoundSelector() {
        if (ringtoneLoader == null) {
            ringtoneLoader = RingtoneLoaderFactory.getInstance(App.getContext());
        }
        showDialog(loadingDialogLock);
        ringtoneLoader.load(new RingtoneLoaderFactory.RingtoneLoaderListener() {
            @Override
            public void onError() {
                ringtonePickerDialog.onError();
                hideDialog(loadingDialogLock);
            }

            @Override
            public void onFinished(List<RingtoneLoaderFactory.Ringtone> ringtones) {
                ringtonePickerDialog.onFinished(ringtones);
                hideDialog(loadingDialogLock);
            }
        });
    }

    /**
     * On success, onLoadFinished hides the loading dialog. On a network error, the callbacks show
     * the network error dialog instead.
     */
    private void updateSportListEntitySharedInstance() {
        showDialog(loadingDialogLock);
        SportListEntity.updateSharedInstance(sportListEntityCallbacks);
    }

    /**
     * onDestroy calls remove() on this object, which is why it is kept as a field rather than
     * created per call.
     */
    private final SportListEntity.SharedUpdaterCallbacks sportListEntityCallbacks
            = new SportListEntity.SharedUpdaterCallbacks() {
        @Override
        public void onRestart() {
        }

        @Override
        public void onNetworkError() {
            showDialog(dialogLock);
        }

        @Override
        public void onLoadFinished(SportListEntity sportListEntity) {
            // Each load replaces the entity and builds a fresh filler and adapter. The filler must
            // be assigned before getListItems runs, because getListItems calls subListFiller.fill.
            SettingsSportNotificationsActivity.this.sportListEntity = sportListEntity;
            SettingsSportNotificationsActivity.this.subListFiller = SettingsSubListFillerFactory
                    .makeInstance(SettingsSportNotificationsActivity.this.sportListEntity, sportFilter,
                            new NotificationCheckItem.DataChangeListener() {
                                @Override
                                public void notifyDataSetChanged() {
                                    // On the first load sportAdapter is still null until it is
                                    // assigned below, so change notifications before then are
                                    // skipped.
                                    if (sportAdapter != null) {
                                        sportAdapter.notifyDataSetChanged();
                                    }
                                }
                            }, SettingsSportNotificationsActivity.this, Sports.getDefaultSport());
            List<DataAdapter.AdapterItem> list = getListItems();
            // Passes the number of SettingsListviewItems.ViewTypes values as the view-type count,
            // one per kind of row the list can hold.
            sportAdapter = new CustomListView.Adapter<>(SettingsSportNotificationsActivity.this, list,
                    SettingsListviewItems.ViewTypes.values().length);
            sportListView.setAdapter(sportAdapter);
            hideDialog(loadingDialogLock);
        }

        @Override
        public void onRefresh() {
        }
    };


    /**
     * Returns rows in display order: spacer (id 999), header (1000), the two type toggles, the
     * three sound and vibration rows, then whatever the filler appends. It needs setupListView to
     * have created the general rows and onLoadFinished to have set subListFiller.
     */
    public List<DataAdapter.AdapterItem> getListItems() {
        List<DataAdapter.AdapterItem> list = new ArrayList<>();
        list.add(SettingsListviewItems.makeEmptyRow(getApplicationContext(), 999));
        list.add(SettingsListviewItems.makeHeader(1000, Translate.get("TRANS_NOTIFICATION_SETTINGS_GENERAL_SETTINGS")));

        list.add(new NotificationTypeCheckItem(GlobalTypes.MYGAMES));
        list.add(new NotificationTypeCheckItem(GlobalTypes.MYTEAMS));

        list.add(notificationSoundEnable);
        list.add(notificationSoundSelect);
        list.add(notificationVibration);


        subListFiller.fill(list);

        return list;
    }

    /**
     * Given to the sub-list filler, this delegates the decision about which sports it may list to
     * PushNotificationSettings. The settings singleton is fetched once, when the field is
     * initialized.
     */
    private SettingsListviewItems.SportFilter sportFilter = new SettingsListviewItems.SportFilter() {
        PushNotificationSettings pushNotificationSettings = PushNotificationSettings.getInstance();

        @Override
        public boolean isAllowed(Sport sport) {
            return pushNotificationSettings.isAllowed(sport);
        }
    };


    /**
     * Refreshes the adapter after any returning activity so that changes made on the per-sport
     * screen show up. The result is then forwarded to the picker only when its request code
     * matches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sportAdapter != null) {
            sportAdapter.notifyDataSetChanged();
        }
        // ringtonePickerDialog is assigned in setupListView, before any activity can be launched
        // from this screen.
        if (ringtonePickerDialog.getActivityRequestCode() == requestCode)
            ringtonePickerDialog.onActivityResult(resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ringtoneLoader != null) {
            ringtoneLoader.recycle();
        }
        sportListEntityCallbacks.remove();
    }

    /**
     * Order matters here: the general rows and the picker dialog are created before the sport list
     * load starts at the end, because onLoadFinished builds the list from them.
     */
    @Override
    protected void setupListView() {
        this.sportListView = (ListView) findViewById(R.id.push_notifications_listview);

        notificationSoundEnable = getSoundEnabledCheckItem();

        // The initial label is the saved or default sound name. onSelected replaces it after the
        // user picks a sound.
        notificationSoundSelect = new SelectItem(1004,
                Translate.get("TRANS_SETTINGS_NOTIFICATION_SOUND_SELECT"),
                getNotificationSoundName(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showNotificationSoundSelector();
                    }
                });

        ringtonePickerDialog = RingtonePickerFactory.makeDialog(ACTIVITY_REQUEST_ID_RINGTONE_PICKER, this,
                new RingtonePickerDialog.RingtoneDialogListener() {
                    @Override
                    public Uri getSelectedUri() {
                        // Preselects the previously saved sound in the picker, or nothing when no
                        // URI has been saved.
                        String uri = Settings.getString(Settings.Keys.PUSH_NOTIFICATION_SOUND_URI);
                        return uri != null ? Uri.parse(uri) : null;
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(getApplicationContext(),
                                Translate.get("TRANS_PORTABLE_ACTION_ERROR"),
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSelected(Uri uri, String name) {
                        // Both the URI and the display name are saved. The name is what
                        // getNotificationSoundName shows the next time the screen is set up.
                        Settings.setString(Settings.Keys.PUSH_NOTIFICATION_SOUND_URI, uri.toString());
                        Settings.setString(Settings.Keys.PUSH_NOTIFICATION_SOUND_NAME, name);

                        notificationSoundSelect.setSelectedItemLabel(name);
                        sportAdapter.notifyDataSetChanged();
                    }
                });

        notificationVibration = getVibrationEnabledCheckItem();


        prepareListView(sportListView);

        sportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Sport rows are recognised by their view holder tag. The sport id stored there is
                // what the per-sport activity uses to look up the sport.
                if (v.getTag() instanceof SportItem.SportItemViewHolder) {
                    Intent intent = new Intent(SettingsSportNotificationsActivity.this,
                            SettingsSportNotificationsBySportActivity.class);
                    SportItem.SportItemViewHolder viewHolder = (SportItem.SportItemViewHolder) v.getTag();
                    intent.putExtra("ATTRIBUTE_SPORT_ID", viewHolder.getSportId());
                    intent.putExtra("ATTRIBUTE_SETTING_TYPE",
                            SportSettingsDataHolderFactory.SettingsTypes.NOTIFICATIONS_BY_SPORT);
                    startActivityForResult(intent, SETTINGS_SPORT_NOTIFICATION_BY_SPORT_ACTIVITY_REQUEST_ID);
                } else {
                    // Non-sport rows look up their item by position. Only SelectItem rows react
                    // here, by running the item's own click listener.
                    DataAdapter.AdapterItem item = sportAdapter.getItem(position);
                    if(item instanceof SelectItem) {
                        ((SelectItem) item).getOnClickListener().onClick(v);
                    }
                }
            }
        });

        updateSportListEntitySharedInstance();
    }


}
